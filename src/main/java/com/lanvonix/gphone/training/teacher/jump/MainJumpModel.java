/*
 * Adds no fields; all its state comes from BaseJumpModel.
 */
package com.lanvonix.gphone.training.teacher.jump;

public class MainJumpModel extends BaseJumpModel {
}
