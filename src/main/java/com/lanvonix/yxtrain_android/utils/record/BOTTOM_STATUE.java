package com.lanvonix.yxtrain_android.utils.record;

/**
 * Declaration order fixes ordinal(), so reordering changes any ordinal-based use.
 */
public enum BOTTOM_STATUE {
    START,      // 开始录制状态
    STOP,       // 停止录制状态
    SAVE        // 保存录制状态
}
