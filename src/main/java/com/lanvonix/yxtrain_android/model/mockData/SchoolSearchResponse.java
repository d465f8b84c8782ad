/*
 * Carries a school search result as two plain fields: a code string and a list of SchoolBean
 * entries, each pairing a String id with a String name. getSchools hands back the stored list
 * itself rather than a copy, and it is null until set.
 */
package com.lanvonix.yxtrain_android.model.mockData;

import java.util.List;

/**
 * Reply of the school search.
 */
public class SchoolSearchResponse {
    private String code;
    private List<SchoolBean> schools;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<SchoolBean> getSchools() {
        return schools;
    }

    public void setSchools(List<SchoolBean> schools) {
        this.schools = schools;
    }

    public static class SchoolBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
