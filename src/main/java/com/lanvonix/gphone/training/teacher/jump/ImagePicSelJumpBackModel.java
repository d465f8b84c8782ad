/*
 * Return-path jump model carrying one flag, isAddList, which is false until set.
 */
package com.lanvonix.gphone.training.teacher.jump;

public class ImagePicSelJumpBackModel  extends BaseJumpModel {
    private boolean isAddList;

    public boolean isAddList() {
        return isAddList;
    }

    public void setIsAddList(boolean isAddList) {
        this.isAddList = isAddList;
    }
}
