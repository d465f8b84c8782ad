/*
 * Recording states; their ordinals run from 0 for PRE to 3 for SAVE.
 */
package com.lanvonix.yxtrain_android.utils.record;

public enum RECORD_STATUE {
    PRE,
    START,
    STOP,
    SAVE
}
