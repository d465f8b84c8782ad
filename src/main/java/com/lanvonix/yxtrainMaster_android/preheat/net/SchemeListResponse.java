/*
 * Parsed reply for the warm-up reading list. objs and scheme sit on the response itself, with no
 * body wrapper. ObjsBean and AffixBean extend MasterBaseBean, so they also carry whatever that
 * base class adds.
 */
package com.lanvonix.yxtrainMaster_android.preheat.net;

import com.lanvonix.common.bean.MasterBaseBean;
import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseResponse;

import java.util.List;

/**
 * The warm-up stage's reading items (objs) and its scheme: how many items must be read
 * (scheme.scheme.finishnum) and how many the user has read (scheme.process.userfinishnum).
 */
public class SchemeListResponse extends MasterBaseResponse {
    private List<ObjsBean> objs;
    private SchemeBean scheme;

    public List<ObjsBean> getObjs() {
        return objs;
    }

    public SchemeBean getScheme() {
        return scheme;
    }

    public static class SchemeBean {
        private ProcessBean process;
        private SchemeDetailBean scheme;

        public ProcessBean getProcess() {
            return process;
        }

        public SchemeDetailBean getScheme() {
            return scheme;
        }

        public static class ProcessBean {
            /**
             * For example, with finishnum 4 and userfinishnum 3, one item remains. The two counts
             * sit in sibling objects, so scheme.process and scheme.scheme must both be non-null
             * before they can be compared.
             */
            private int userfinishnum;

            public int getUserfinishnum() {
                return userfinishnum;
            }
        }

        public static class SchemeDetailBean {
            private int finishnum;

            public int getFinishnum() {
                return finishnum;
            }
        }
    }

    /**
     * One reading item: its HTML content, an optional attachment, and isfinish 1 once read.
     */
    public static class ObjsBean extends MasterBaseBean {
        /**
         * id is an int here, whereas ReadListResponse.ObjsBean keeps it as a String, so the two
         * item types are not interchangeable.
         */
        private int id;
        private String name;
        private String content;
        /**
         * isfinish defaults to 0 when the key is absent, and 0 is not the read value 1.
         */
        private int isfinish;
        /**
         * affix has no initialiser and stays null for an item without an attachment.
         */
        private AffixBean affix;

        public int getId() {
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

        public static class AffixBean extends MasterBaseBean {
            private String resid;
            private String resname;
            /**
             * res_type keeps the underscore of its JSON key, so Gson maps it by field name without
             * an annotation.
             */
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
