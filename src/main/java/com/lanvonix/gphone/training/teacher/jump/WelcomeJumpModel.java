/*
 * type reads 0 when unset, so only a caller that sets 1 marks an expired login.
 */
package com.lanvonix.gphone.training.teacher.jump;

/**
 * 欢迎页：type 为 1 时表示登录失效后回到欢迎页。
 */
public class WelcomeJumpModel extends BaseJumpModel {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
