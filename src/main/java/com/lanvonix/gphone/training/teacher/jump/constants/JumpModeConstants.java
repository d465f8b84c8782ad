/*
 * Defines a single shared string constant used as a lookup key, with no other behavior.
 */
package com.lanvonix.gphone.training.teacher.jump.constants;

public class JumpModeConstants {
    public static final String JUMP_MODEL_KEY = "jump_model_key";
}
