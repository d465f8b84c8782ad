package com.lanvonix.yxtrain_android.model.entity.bean;

/**
 * Reply of checkAreaUpdate: the version of the current area and stage data.
 */
public class CheckAreaUpdateResponse {
    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
