package com.lanvonix.common.bean;

import java.io.Serializable;

/**
 * A document to show: its name, url and the page the reader stopped at.
 */
public class PdfBean implements Serializable {
    private String name;
    private String url;
    private int record;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getRecord() {
        return record;
    }

    public void setRecord(int record) {
        this.record = record;
    }
}
