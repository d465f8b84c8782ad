package com.lanvonix.gphone.training.teacher.jump;

/**
 * 置顶界面
 */

public class TopTalkJumpModel  extends BaseJumModelForResult{
}
