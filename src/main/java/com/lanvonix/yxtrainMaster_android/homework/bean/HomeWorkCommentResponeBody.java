package com.lanvonix.yxtrainMaster_android.homework.bean;

import com.lanvonix.common.bean.MasterBaseBean;

import java.util.ArrayList;

/**
 * Body of a remarks reply: the total number of remarks and one page of them.
 */
public class HomeWorkCommentResponeBody extends MasterBaseBean {
    private int total;
    private ArrayList<Remark> remarks = new ArrayList<>();

    public int getTotal() {
        return total;
    }

    public ArrayList<Remark> getRemarks() {
        return remarks;
    }

    /**
     * One remark; allowDel is 1 when the current user may delete it.
     */
    public static class Remark extends MasterBaseBean {
        private String id;
        private String userName;
        private String headUrl;
        private String content;
        private String publishDate;
        private int allowDel;

        public String getId() {
            return id;
        }

        public String getUserName() {
            return userName;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getContent() {
            return content;
        }

        public String getPublishDate() {
            return publishDate;
        }

        public int getAllowDel() {
            return allowDel;
        }
    }
}
