/*
 * Parsed reply for the learner's reading list. Here code is an int, and objs and scheme sit on the
 * response with no body wrapper. The progress reuses SchemeBeanX from course_17. ObjsBean and
 * AffixBean implement Serializable, so one reading item and its attachment can be put whole into
 * an Intent or Bundle.
 */
package com.lanvonix.yxtrain_android.Learning.reading;

import com.lanvonix.yxtrain_android.course_17.SchemeBeanX;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /peixun/reading/list: the stage's reading items (objs) and the reading requirement
 * with the user's progress (scheme). code 0 is success.
 */
public class ReadListResponse {
    private int code;
    private List<ObjsBean> objs;
    private SchemeBeanX scheme;

    public int getCode() {
        return code;
    }

    public List<ObjsBean> getObjs() {
        return objs;
    }

    public SchemeBeanX getScheme() {
        return scheme;
    }

    /**
     * One reading item: its HTML content, an optional attachment, and isfinish 1 once read.
     */
    public static class ObjsBean implements Serializable {
        /**
         * id is a String here, unlike the int id of the warm-up reading item.
         */
        private String id;
        private String name;
        private String content;
        /**
         * isfinish defaults to 0 when the key is absent, and 0 is not the read value 1.
         */
        private int isfinish;
        private AffixBean affix;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public int getIsfinish() {
            return isfinish;
        }

        public AffixBean getAffix() {
            return affix;
        }

        /**
         * AffixBean must also be Serializable, because serialising an ObjsBean serialises its
         * non-transient affix field as well.
         */
        public static class AffixBean implements Serializable {
            private String resid;
            private String resname;
            private String res_type;
            private String previewurl;

            public String getResid() {
                return resid;
            }

            public String getResname() {
                return resname;
            }

            public String getRes_type() {
                return res_type;
            }

            public String getPreviewurl() {
                return previewurl;
            }
        }
    }
}
