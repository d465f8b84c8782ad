/*
 * Gson target for one element of the "scheme" array that generateSchemeData parses. It pairs a
 * SchemeBean, which holds the finish figures a scheme sets, with a ProcessBean, which holds the
 * user's matching figures. Gson fills fields by name, so each field name must match its JSON key
 * exactly. Keys missing from the JSON leave their fields at Java defaults: false, 0 or null.
 */
package com.lanvonix.yxtrain_android.course_17;

public class SchemeBeanX {

    /**
     * Filled from the JSON key "isByCount", because Gson maps fields rather than the setByCount
     * setter.
     */
    private boolean isByCount;
    private SchemeBean scheme;
    private ProcessBean process;

    public boolean isByCount() {
        return isByCount;
    }

    public void setByCount(boolean byCount) {
        isByCount = byCount;
    }

    public SchemeBean getScheme() {
        return scheme;
    }

    public void setScheme(SchemeBean scheme) {
        this.scheme = scheme;
    }

    public ProcessBean getProcess() {
        return process;
    }

    public void setProcess(ProcessBean process) {
        this.process = process;
    }

    /**
     * finishnum is parsed as an int while finishscore keeps the JSON text as a String, so the two
     * values come back in different forms.
     */
    public static class SchemeBean {

        private String descripe;
        private String toolid;
        private int finishnum;
        private String finishscore;
        private int type;

        public String getDescripe() {
            return descripe;
        }

        public void setDescripe(String descripe) {
            this.descripe = descripe;
        }

        public String getToolid() {
            return toolid;
        }

        public void setToolid(String toolid) {
            this.toolid = toolid;
        }

        public int getFinishnum() {
            return finishnum;
        }

        public void setFinishnum(int finishnum) {
            this.finishnum = finishnum;
        }

        public String getFinishscore() {
            return finishscore;
        }

        public void setFinishscore(String finishscore) {
            this.finishscore = finishscore;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Mirrors SchemeBean's finish pair with the same types: userfinishnum is an int and
     * userfinishscore is a String.
     */
    public static class ProcessBean {

        private int userfinishnum;
        private String userfinishscore;

        public int getUserfinishnum() {
            return userfinishnum;
        }

        public void setUserfinishnum(int userfinishnum) {
            this.userfinishnum = userfinishnum;
        }

        public String getUserfinishscore() {
            return userfinishscore;
        }

        public void setUserfinishscore(String userfinishscore) {
            this.userfinishscore = userfinishscore;
        }
    }
}
