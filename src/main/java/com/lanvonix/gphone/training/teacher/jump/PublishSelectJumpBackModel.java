package com.lanvonix.gphone.training.teacher.jump;

/**
 * 选择文件界面
 */

public class PublishSelectJumpBackModel extends BaseJumpModel{
}
