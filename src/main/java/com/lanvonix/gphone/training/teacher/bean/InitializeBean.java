/*
 * Stores the start-up check reply as plain strings: the outcome code and desc, then the offered
 * version, its upgrade mode, the place to fetch it and the content. Each value has a getter and
 * setter pair.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

/**
 * Reply of the start-up check: the newest version, how to upgrade (upgradetype "1" forced, "2" optional) and where to get it.
 */
public class InitializeBean implements LanvonixBaseBean {
    private String code;
    private String desc;
    /**
     * Held as text; nothing here parses it or compares it with the installed version.
     */
    private String version;
    /**
     * Kept as a string, so callers compare it with "1" or "2" as text; any other value is stored
     * unchanged.
     */
    private String upgradetype;
    private String url;
    private String content;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUpgradetype() {
        return upgradetype;
    }

    public void setUpgradetype(String upgradetype) {
        this.upgradetype = upgradetype;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
