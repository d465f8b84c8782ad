package com.lanvonix.gphone.training.teacher.jump;

/**
 * 消息盒子
 */

public class MessageBoxJumpBackModel extends BaseJumModelForResult {
}
