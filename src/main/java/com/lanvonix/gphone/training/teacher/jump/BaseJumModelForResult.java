package com.lanvonix.gphone.training.teacher.jump;

/**
 * A jump model for pages started for a result; requestCode comes back in the caller's
 * onActivityResult. It is 0 unless set.
 */
public class BaseJumModelForResult extends BaseJumpModel {

    private int requestCode;

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
