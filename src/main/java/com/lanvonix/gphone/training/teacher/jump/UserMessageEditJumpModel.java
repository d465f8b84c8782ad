/*
 * from reads 0 when setFrom is never called, so an unset model counts as the after-registration
 * case.
 */
package com.lanvonix.gphone.training.teacher.jump;

/**
 * 完善资料页：from 为 0 表示注册后进入。
 */
public class UserMessageEditJumpModel extends BaseJumpModel {
    private int from;

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }
}
