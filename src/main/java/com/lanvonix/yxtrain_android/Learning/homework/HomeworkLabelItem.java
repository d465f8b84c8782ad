package com.lanvonix.yxtrain_android.Learning.homework;

/**
 * Discription: 作业标签
 *
 */
public class HomeworkLabelItem {
    String content;
    int marginRight;//右边间隔
    float textSize;//文字大小
    int backGroundId;//背景
    int textColor;//文字颜色
}
