package com.lanvonix.yxtrain_android.network.homework;

/**
 * Reply of a homework save: the id of the saved resource.
 */
public class HomeworkModifyBean {
    private String code;
    private String resid;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getResid() {
        return resid;
    }

    public void setResid(String resid) {
        this.resid = resid;
    }
}
