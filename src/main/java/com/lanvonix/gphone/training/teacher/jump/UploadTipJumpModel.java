package com.lanvonix.gphone.training.teacher.jump;

/**
 * 上传提示界面
 */

public class UploadTipJumpModel extends BaseJumModelForResult{
}
