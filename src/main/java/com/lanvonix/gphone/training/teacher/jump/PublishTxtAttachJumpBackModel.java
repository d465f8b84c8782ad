/*
 * Sent back by the text attachment page. It extends BaseJumpModel, so it carries no requestCode of
 * its own.
 */
package com.lanvonix.gphone.training.teacher.jump;

/**
 * 文本附件页返回保存的文件路径。
 */
public class PublishTxtAttachJumpBackModel extends BaseJumpModel {
    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
