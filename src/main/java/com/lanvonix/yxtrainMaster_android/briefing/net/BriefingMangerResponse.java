/*
 * Models the reply for one page of briefings: the code inherited from MasterBaseResponse, then a
 * body with the total count, the scheme and the page's briefings. body and briefs start as empty
 * objects, so until they are set they read as empty rather than null; scheme has no default and
 * starts null.
 */
package com.lanvonix.yxtrainMaster_android.briefing.net;

import com.lanvonix.common.bean.NoticeMangerItemBeanMaster;
import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseResponse;

import java.util.ArrayList;

/**
 * One page of briefings with the total count and the assessment scheme for briefings.
 */
public class BriefingMangerResponse extends MasterBaseResponse {
    private BodyBean body = new BodyBean();

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private int total;
        private Scheme scheme;
        private ArrayList<NoticeMangerItemBeanMaster> briefs = new ArrayList<>();

        public int getTotal() {
            return total;
        }

        public Scheme getScheme() {
            return scheme;
        }

        public ArrayList<NoticeMangerItemBeanMaster> getBriefs() {
            return briefs;
        }

        /**
         * amount: briefings required; userfinishnum: briefings made; descripe: the rule text.
         */
        public static class Scheme {
            /**
             * amount is text while userfinishnum is an int, so comparing made against required
             * takes a parse.
             */
            private String amount;
            private String descripe;
            private int userfinishnum;

            public String getAmount() {
                return amount;
            }

            public String getDescripe() {
                return descripe;
            }

            public int getUserfinishnum() {
                return userfinishnum;
            }
        }
    }
}
