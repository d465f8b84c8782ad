/*
 * Models the reply listing the user's workshops: the inherited code plus a body holding a list of
 * id and name pairs. body and bars start empty, so before they are filled they read as empty
 * rather than null.
 */
package com.lanvonix.yxtrainMaster_android.main.net;

import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The workshops (bars) the user belongs to.
 */
public class GetMyBarsResponse extends MasterBaseResponse {
    private BodyBean body = new BodyBean();

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private List<BarsBean> bars = new ArrayList<>();

        public List<BarsBean> getBars() {
            return bars;
        }

        public static class BarsBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
