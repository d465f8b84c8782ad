package com.lanvonix.gphone.training.teacher.jump;

/**
 * 选择文件界面
 */

public class PublishSelectJumpModel extends BaseJumModelForResult {
}
