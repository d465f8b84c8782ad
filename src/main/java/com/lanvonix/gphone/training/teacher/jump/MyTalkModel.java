/*
 * Adds no fields; all its state comes from BaseJumModelForResult.
 */
package com.lanvonix.gphone.training.teacher.jump;

public class MyTalkModel  extends  BaseJumModelForResult{
}
