/*
 * Holds a district's name and zip code as strings, with no check on the code's format.
 */
package com.lanvonix.yxtrain_android.model.entity.bean;

public class DistrictBean {
    private String name;
    private String zipcode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }
}
