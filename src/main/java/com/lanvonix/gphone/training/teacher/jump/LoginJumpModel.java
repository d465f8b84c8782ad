package com.lanvonix.gphone.training.teacher.jump;

/**
 * 登录页：type 选择显示哪个登录碎片（见 LoginActivity 的 TO_* 常量）。
 */
public class LoginJumpModel extends BaseJumModelForResult {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
