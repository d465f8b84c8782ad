/*
 * Shared strings for attachment viewing: FROM_AFFIX is an extra key, and the rest are source-page
 * labels passed as its value.
 */
package com.lanvonix.common.userevent.util;

public class EventConstans {
    public static String FROM_AFFIX = "from";
    public static String FROM_AFFIX_HOMEWORK = "作业附件浏览页面";
    public static String FROM_AFFIX_HOMEWORKSET = "作品集附件浏览页面";
    public static String FROM_AFFIX_QZRW = "前置任务附件浏览页面";
    public static String FROM_AFFIX_OFFLINE = "线下活动附件浏览页面";
    public static String FROM_AFFIX_NOTICE = "通知附件浏览页面";
}
