/*
 * Tells the local image preview where to start and whether to hide delete. pos is an index into a
 * list not carried here, and it reads 0 when unset.
 */
package com.lanvonix.gphone.training.teacher.jump;

/**
 * 本地图片预览页：从第 pos 张开始；notShowDel 为 true 时不显示删除。
 */
public class LocalPhotoViewJumpModel extends BaseJumModelForResult {
    private int pos;
    private boolean notShowDel;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public boolean isNotShowDel() {
        return notShowDel;
    }

    public void setNotShowDel(boolean notShowDel) {
        this.notShowDel = notShowDel;
    }
}
