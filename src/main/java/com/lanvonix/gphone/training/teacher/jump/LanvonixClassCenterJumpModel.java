/*
 * Carries pid and w to the course center page. It extends BaseJumpModel, not the for-result
 * variant, so it has no requestCode.
 */
package com.lanvonix.gphone.training.teacher.jump;

/**
 * 课程中心页。
 */
public class LanvonixClassCenterJumpModel extends BaseJumpModel {
    private String pid;
    private String w;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getW() {
        return w;
    }

    public void setW(String w) {
        this.w = w;
    }
}
