package com.lanvonix.gphone.training.teacher.jump;

/**
 * 录音界面
 */
public class RecordActivityJumpBean extends BaseJumModelForResult {
}
