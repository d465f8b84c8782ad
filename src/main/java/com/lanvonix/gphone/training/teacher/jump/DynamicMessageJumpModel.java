/*
 * For-result jump model that carries a single csuPtr string, null until set.
 */
package com.lanvonix.gphone.training.teacher.jump;

public class DynamicMessageJumpModel extends BaseJumModelForResult {
    private String csuPtr;

    public String getCsuPtr() {
        return csuPtr;
    }

    public void setCsuPtr(String csuPtr) {
        this.csuPtr = csuPtr;
    }
}
