/*
 * Carries one boot image path string on top of SrtBaseBean, with a plain getter and setter.
 */
package com.lanvonix.gphone.training.teacher.bean;

public class BootImageBean extends SrtBaseBean {

    private String bootImagePath;

    public String getBootImagePath() {
        return bootImagePath;
    }

    public void setBootImagePath(String bootImagePath) {
        this.bootImagePath = bootImagePath;
    }
}
