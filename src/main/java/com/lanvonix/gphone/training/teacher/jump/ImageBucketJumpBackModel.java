/*
 * Adds no fields; everything it carries comes from BaseJumpModel.
 */
package com.lanvonix.gphone.training.teacher.jump;

public class ImageBucketJumpBackModel extends BaseJumpModel{
}
