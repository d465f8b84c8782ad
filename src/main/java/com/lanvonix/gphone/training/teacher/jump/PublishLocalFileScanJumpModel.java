package com.lanvonix.gphone.training.teacher.jump;

/**
 * 本地文件浏览界面
 */

public class PublishLocalFileScanJumpModel extends BaseJumModelForResult {
}
