/*
 * Models the user detail info response in two parts: info, a DetailInfoBean, and result, a nested
 * page of HomeSubDynamicBean entries with a count.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

import java.util.ArrayList;

/**
 * <user-detail-info上拉返回的实体>
 *
 */
public class UserDetailInfoBean implements LanvonixBaseBean {
    private UserDetailInfoResultBean result;
    private DetailInfoBean info;

    public DetailInfoBean getInfo() {
        return this.info;
    }

    public void setInfo(DetailInfoBean info) {
        this.info = info;
    }

    public UserDetailInfoResultBean getResult() {
        return this.result;
    }

    public void setResult(UserDetailInfoResultBean result) {
        this.result = result;
    }

    /**
     * Nested page object: result holds this page's entries and total holds an overall count.
     * Extending SrtBaseBean lets it be stored through LitePal. Until set, total stays 0 and result
     * stays null.
     */
    public static class UserDetailInfoResultBean extends SrtBaseBean{
        private ArrayList<HomeSubDynamicBean> result;
        private int total;

        public ArrayList<HomeSubDynamicBean> getResult() {
            return this.result;
        }

        public void setResult(ArrayList<HomeSubDynamicBean> result) {
            this.result = result;
        }

        public int getTotal() {
            return this.total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

    }

}
