/*
 * Event message carrying a badge count and an optional module string. It is filled through one of
 * three constructors or through the setters.
 */
package com.lanvonix.common.eventbusMsg;

import com.lanvonix.common.bean.MasterBaseBean;

public class BadgeEventBean extends MasterBaseBean {
    private int count;
    private String module;
    String json = "{\n" +
            "    \"projectId\": 0,\n" +
            "    \"module\": 3,\n" +
            "    \"type\": 0,\n" +
            "    \"objectId\": 0,\n" +
            "    \"msg\": \"\",\n" +
            "    \"title\": \"\",\n" +
            "    \"extendInfo\": {\n" +
            "        \"baseUrl\": \"http://reports.example/uft/train/report/2017\"\n" +
            "    }\n" +
            "}";

    public static final int DEFAULT = -100000;
    public static final int HOTSPOTS_CLICK = -100001;

    /**
     * Leaves module null.
     */
    public BadgeEventBean(int count) {
        this.count = count;
    }

    public BadgeEventBean(int count, String module) {
        this.count = count;
        this.module = module;
    }

    /**
     * Leaves count at 0 and module null until the setters run.
     */
    public BadgeEventBean() {
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }
}
