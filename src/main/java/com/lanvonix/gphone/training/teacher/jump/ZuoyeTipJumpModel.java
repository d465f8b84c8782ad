/*
 * Passes the explanation text to the assignment tips page. content stays null if it is never set.
 */
package com.lanvonix.gphone.training.teacher.jump;

/**
 * 作业说明页。
 */
public class ZuoyeTipJumpModel extends BaseJumModelForResult {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
