/*
 * For-result jump model carrying selPos, an int that stays 0 when never set.
 */
package com.lanvonix.gphone.training.teacher.jump;

public class ImagePicSelJumpModel extends BaseJumModelForResult {
    private int selPos;

    public int getSelPos() {
        return selPos;
    }

    public void setSelPos(int selPos) {
        this.selPos = selPos;
    }
}
