package com.lanvonix.common.db;

import java.util.ArrayList;

/**
 * The ids of contents that need no waiting, stored as JSON in the preferences.
 */
public class ContentIdInfo {
    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }

    public void setData(ArrayList<Data> data) {
        this.data = data;
    }

    public static class Data {
        private String contentId;

        public String getContentId() {
            return contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }
    }
}
