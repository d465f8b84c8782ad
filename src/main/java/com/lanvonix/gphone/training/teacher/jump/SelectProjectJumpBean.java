package com.lanvonix.gphone.training.teacher.jump;

/**
 * 选择项目
 */

public class SelectProjectJumpBean extends BaseJumModelForResult {
}
