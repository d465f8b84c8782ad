package com.lanvonix.yxtrain_android.utils.record;

/**
 * Not recorded, then three SD-card outcomes, then three upload outcomes.
 */
public enum RECORDED_VIDEO_STATUE {
    DONNOT_RECORD, // 未录制
    RECORDED_DONNOT_UPLOAD_SD, // 已录制未上传SD卡
    RECORDED_UPLOAD_FAILURE_SD, // 已录制上传SD卡失败
    RECORDED_UPLOAD_SUCCESS_SD, // 已录制上传SD卡成功
    RECORDED_DONNOT_UPLOAD, // 已录制未上传
    RECORDED_UPLOAD_FAILURE, // 已录制上传失败
    RECORDED_UPLOAD_SUCCESS // 已录制上传成功
}
