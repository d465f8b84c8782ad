/*
 * Holds a label's text, size, color, background id and right margin as public fields.
 */
package com.lanvonix.common.bean;

public class HomeworkLabelItem {
    public String content;
    public float textSize;
    public int textColor;
    public int backGroundId;
    public int marginRight;
}
