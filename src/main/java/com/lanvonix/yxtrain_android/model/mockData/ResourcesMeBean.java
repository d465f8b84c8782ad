/*
 * Maps a per-user resource list: status fields and two offset strings, myOffset and slOffset, at
 * the top, then result holding a total and a list of items with preview, thumbnail and owner data.
 */
package com.lanvonix.yxtrain_android.model.mockData;

import java.util.List;

public class ResourcesMeBean {
    public String code;
    public String debugDesc;
    public String desc;
    public String myOffset;
    public String slOffset;
    public Mresult result;
    public String BaseBeanCreateTime;

    /**
     * Mresult and Mlist are inner, not static, classes, so creating one in code needs an enclosing
     * instance, as in outer.new Mresult().
     */
    public class Mresult {
        public String total;
        public List<Mlist> list;
        public String BaseBeanCreateTime;

        public class Mlist {
            public String aid;
            public String previewUrl;
            public String fileSize;
            public String type;
            public String pubTime;
            public String title;
            public String name;
            public String uid;
            public String isCollection;
            public String thumbnail;
            public String BaseBeanCreateTime;
        }
    }
}
