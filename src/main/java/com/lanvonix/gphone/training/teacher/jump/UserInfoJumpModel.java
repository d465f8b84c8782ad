package com.lanvonix.gphone.training.teacher.jump;

/**
 * 个人信息
 */

public class UserInfoJumpModel extends BaseJumpModel {
}
