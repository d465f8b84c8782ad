/*
 * Opens the upload page with one task pid and can also carry a requestCode for the result.
 */
package com.lanvonix.gphone.training.teacher.jump;

/**
 * 上传我的成果页：pid 为任务 id。
 */
public class PublishUploadMyJumpModel extends BaseJumModelForResult {
    private String pid;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
