package com.lanvonix.gphone.training.teacher.jump;

/**
 * 设置界面
 */

public class SettingJumpModel extends BaseJumpModel {
}
