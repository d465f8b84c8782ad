package com.lanvonix.gphone.training.teacher.jump;

/**
 * 本地相册预览界面
 */

public class LocalPhotoViewJumpBackModel extends BaseJumpModel {
}
