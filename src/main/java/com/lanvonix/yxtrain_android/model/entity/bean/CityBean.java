/*
 * Names a city and lists its districts; the list stays null until set, so a city without districts
 * may hold null rather than an empty list.
 */
package com.lanvonix.yxtrain_android.model.entity.bean;

import java.util.List;

public class CityBean {
    private String name;
    private List<DistrictBean> districtList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DistrictBean> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(List<DistrictBean> districtList) {
        this.districtList = districtList;
    }
}
