package com.lanvonix.gphone.training.teacher.jump;

/**
 * 输入文字界面
 */

public class PublishTxtAttachJumpModel extends BaseJumModelForResult{
}
