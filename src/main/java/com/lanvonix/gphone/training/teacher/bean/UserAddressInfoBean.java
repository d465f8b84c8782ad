package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

/**
 * A region picked by the user: province, city and district names, and the district's code.
 */
public class UserAddressInfoBean implements LanvonixBaseBean {
    private String mProvince;
    private String mCity;
    private String mDistrict;
    private String mZipCode;

    public UserAddressInfoBean(String mProvince, String mCity, String mDistrict, String mZipCode) {
        this.mProvince = mProvince;
        this.mCity = mCity;
        this.mDistrict = mDistrict;
        this.mZipCode = mZipCode;
    }

    public String getmZipCode() {
        return mZipCode;
    }

    /** The region as shown: "province/city/district". */
    @Override
    public String toString() {
        return mProvince + "/" + mCity + "/" + mDistrict;
    }
}
