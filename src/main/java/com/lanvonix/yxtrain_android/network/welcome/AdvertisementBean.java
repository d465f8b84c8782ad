/*
 * Holds the start-page advertisement reply: a code string and a list of RotateBean entries, null
 * rather than empty when the reply has no rotates field.
 */
package com.lanvonix.yxtrain_android.network.welcome;

import com.lanvonix.yxtrain_android.model.entity.bean.RotateBean;
import java.util.List;

/**
 * Reply of the start-page advertisement: the pictures to show.
 */
public class AdvertisementBean {
    private String code;
    private List<RotateBean> rotates;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<RotateBean> getRotates() {
        return rotates;
    }

    public void setRotates(List<RotateBean> rotates) {
        this.rotates = rotates;
    }
}
