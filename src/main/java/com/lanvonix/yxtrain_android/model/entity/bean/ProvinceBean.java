/*
 * Top of the province, city, district tree: a name plus its CityBean list, and each city holds its
 * own DistrictBean list.
 */
package com.lanvonix.yxtrain_android.model.entity.bean;

import java.util.List;

public class ProvinceBean {
    private String name;
    private List<CityBean> cityList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityBean> cityList) {
        this.cityList = cityList;
    }
}
