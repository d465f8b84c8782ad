/*
 * Carries pid and ntWl to the watch history page. These are the same two fields as
 * LanvonixNationalTrainingProgramJumpModel, but there is no requestCode because this model extends
 * BaseJumpModel.
 */
package com.lanvonix.gphone.training.teacher.jump;

/**
 * 观看记录页。
 */
public class WatchClassHistoryJumpModel extends BaseJumpModel {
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
