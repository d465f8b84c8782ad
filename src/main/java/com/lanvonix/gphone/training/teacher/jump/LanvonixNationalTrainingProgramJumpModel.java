/*
 * Opens the program page with pid and ntWl, both plain Strings. Because it extends
 * BaseJumModelForResult, the caller can also set a requestCode.
 */
package com.lanvonix.gphone.training.teacher.jump;

/**
 * 项目页：项目 id 和 w 参数。
 */
public class LanvonixNationalTrainingProgramJumpModel extends BaseJumModelForResult {
    private String pid;
    private String ntWl;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getNtWl() {
        return ntWl;
    }

    public void setNtWl(String ntWl) {
        this.ntWl = ntWl;
    }
}
