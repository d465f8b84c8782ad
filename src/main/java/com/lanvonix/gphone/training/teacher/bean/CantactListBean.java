/*
 * Holds the result of a contact search or recommendation: a numeric code, a message and a list of
 * users. Each user is a nested CantactBean with text profile values and a friend flag. Both types
 * are plain holders with getters and setters and check nothing, so userList stays null until set
 * and must be checked before it is iterated.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import java.util.ArrayList;

/**
 * Users found by a search or recommended to add as contacts.
 */
public class CantactListBean implements LanvonixBaseBean {
    /**
     * code is an int here, so it reads 0 when never set and is compared as a number, not as text.
     */
    private int code;
    private String desc;
    private ArrayList<CantactBean> userList;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public ArrayList<CantactBean> getUserList() {
        return userList;
    }

    public void setUserList(ArrayList<CantactBean> userList) {
        this.userList = userList;
    }

    /**
     * A user that can be added as a contact; isFriend when already one.
     */
    public static class CantactBean implements LanvonixBaseBean {
        /**
         * CantactBean is a static nested class, so it can be built without a CantactListBean
         * instance, e.g. new CantactListBean.CantactBean().
         */
        private String uid;
        private String nickName;
        private String realName;
        private String head;
        private String headDetail;
        private String school;
        private String area;
        /**
         * Defaults to false, so a user whose flag was never set reads as not a friend; the setter
         * is named setIsFriend while the getter is isFriend.
         */
        private boolean isFriend;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getHeadDetail() {
            return headDetail;
        }

        public void setHeadDetail(String headDetail) {
            this.headDetail = headDetail;
        }

        public String getSchool() {
            return school;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public boolean isFriend() {
            return isFriend;
        }

        public void setIsFriend(boolean isFriend) {
            this.isFriend = isFriend;
        }
    }
}
