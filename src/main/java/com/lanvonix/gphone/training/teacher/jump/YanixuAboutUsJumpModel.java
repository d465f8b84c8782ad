package com.lanvonix.gphone.training.teacher.jump;

/**
 * 关于燕修
 */

public class YanixuAboutUsJumpModel extends BaseJumpModel{
}
