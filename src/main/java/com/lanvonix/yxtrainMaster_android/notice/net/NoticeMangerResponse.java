/*
 * Parsed reply for a page of managed notices. body and its notices list are both initialised to
 * empty objects, so a freshly constructed response has neither a null body nor a null list.
 */
package com.lanvonix.yxtrainMaster_android.notice.net;

import com.lanvonix.common.bean.NoticeMangerItemBeanMaster;
import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseResponse;

import java.util.ArrayList;

/**
 * One page of notices with the total count.
 */
public class NoticeMangerResponse extends MasterBaseResponse {
    private BodyBean body = new BodyBean();

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private int total;
        private ArrayList<NoticeMangerItemBeanMaster> notices = new ArrayList<>();

        public int getTotal() {
            return total;
        }

        public ArrayList<NoticeMangerItemBeanMaster> getNotices() {
            return notices;
        }
    }
}
