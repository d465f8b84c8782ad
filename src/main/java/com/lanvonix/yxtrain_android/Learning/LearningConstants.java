/*
 * Constants for the learning screens. EventListActivity_17 uses the unsupported source string and
 * the closed status code when it handles a tapped activity.
 */
package com.lanvonix.yxtrain_android.Learning;

public class LearningConstants {
    public static final String SOURCE_TYPE_JIAOYAN = "zgjiaoyan";  // 不支持的活动来源sourceType
    public static final String LEARNING_EXAMINE_DETAIL = "learning_examine_detail";
    public static final int WHAT_DOWNLOAD_SUCCESS = 4;

    public  static final int SOURCE_TYPE_YIGUANBI  = -1;      // 活动状态已关闭


    public static final int INTENT_FROM_HOMEWORKLIST = 1020;
}
