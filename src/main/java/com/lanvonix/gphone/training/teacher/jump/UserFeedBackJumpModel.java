package com.lanvonix.gphone.training.teacher.jump;

/**
 * 问题反馈
 */

public class UserFeedBackJumpModel extends BaseJumpModel {
}
