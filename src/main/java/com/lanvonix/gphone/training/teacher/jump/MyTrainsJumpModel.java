package com.lanvonix.gphone.training.teacher.jump;

/**
 * 我的培训
 */

public class MyTrainsJumpModel extends BaseJumpModel{
}
