package com.lanvonix.gphone.training.teacher.jump;

/**
 * 资源搜索
 */

public class ResourceSearchJumpModel extends BaseJumModelForResult {
}
