/*
 * Holds the reply to MyResourceListRequest. Besides the status fields, it echoes back myOffset and
 * slOffset, which a caller can send again to fetch the next page.
 */
package com.lanvonix.yxtrain_android.network.resource;

import java.util.List;

public class MyResourceListBean {

    public String BaseBeanCreateTime;

    public String code;

    public String debugDesc;

    public String desc;

    /**
     * The offset fields are returned as strings, matching the String fields of the request.
     */
    public String myOffset;

    public Mresult result;

    public String slOffset ;

    /**
     * Mresult wraps the total count and the list of resources; each Mlist entry is one file with
     * its preview and thumbnail URLs and its collection flag.
     */
    public class Mresult {

        public String BaseBeanCreateTime;

        public String total;

        public List<Mlist> list;

        public class Mlist {

            public String BaseBeanCreateTime;

            public String previewUrl;

            public String name;

            public String fileSize;

            public String aid;

            public String isCollection;

            public String pubTime;

            public String type;

            public String title;

            public String thumbnail;

            public String uid;

        }

    }

}
