/*
 * Holds two Strings, canshare and a reason, on top of SrtBaseBean with plain accessors; because
 * canshare is text, compare it with equals.
 */
package com.lanvonix.gphone.training.teacher.bean;

public class IsShareBean extends SrtBaseBean {
    private String canshare;
    private String reason;

    public String getCanshare() {
        return canshare;
    }

    public void setCanshare(String canshare) {
        this.canshare = canshare;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
