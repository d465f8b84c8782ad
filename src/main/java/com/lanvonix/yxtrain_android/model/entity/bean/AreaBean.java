package com.lanvonix.yxtrain_android.model.entity.bean;

import java.util.List;

/**
 * Reply of updateArea, kept in a file: the provinces with their cities and districts.
 */
public class AreaBean {
    private String version;
    private List<ProvinceBean> data;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<ProvinceBean> getData() {
        return data;
    }

    public void setData(List<ProvinceBean> data) {
        this.data = data;
    }
}
