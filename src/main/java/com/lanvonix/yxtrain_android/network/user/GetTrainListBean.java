/*
 * Holds the train list reply after mapping: a code string, then a body with a total count and the
 * list of trains, each train with its own fields. The setters store values unchanged; ints and
 * booleans fall back to 0 and false when absent, while strings and the list fall back to null.
 */
package com.lanvonix.yxtrain_android.network.user;

import java.util.List;

/**
 * Reply of trainlist: the projects (trains) of the user.
 */
public class GetTrainListBean {
    private String code;
    private BodyBean body;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        /**
         * Total as reported by the reply; it is a number separate from trains.size(), and nothing
         * here keeps the two equal.
         */
        private int total;
        /**
         * Trains in reply order; null when the reply has no trains field.
         */
        private List<TrainsBean> trains;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<TrainsBean> getTrains() {
            return trains;
        }

        public void setTrains(List<TrainsBean> trains) {
            this.trains = trains;
        }

        /**
         * One train entry; pid, w, status, roles and both dates are strings, so any numeric or
         * date meaning in them has to be parsed by the caller.
         */
        public static class TrainsBean {
            private String pid;
            private String w;
            private String name;
            private String pic;
            private String status;
            private String roles;
            /**
             * These boolean fields already begin with is, so their getters read
             * isIsContainsTeacher, isIsOpenLayer and isIsOpenTheme; renaming a field changes the
             * accessor names that other code calls.
             */
            private boolean isContainsTeacher;
            private boolean isOpenLayer;
            /**
             * layerId, themeId and special are ints that are 0 when the reply leaves them out, so
             * a 0 cannot be told apart from a missing value.
             */
            private int layerId;
            private boolean isOpenTheme;
            private int themeId;
            private String startDate;
            private String endDate;
            private int special;

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public String getW() {
                return w;
            }

            public void setW(String w) {
                this.w = w;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getRoles() {
                return roles;
            }

            public void setRoles(String roles) {
                this.roles = roles;
            }

            public boolean isIsContainsTeacher() {
                return isContainsTeacher;
            }

            public void setIsContainsTeacher(boolean isContainsTeacher) {
                this.isContainsTeacher = isContainsTeacher;
            }

            public boolean isIsOpenLayer() {
                return isOpenLayer;
            }

            public void setIsOpenLayer(boolean isOpenLayer) {
                this.isOpenLayer = isOpenLayer;
            }

            public int getLayerId() {
                return layerId;
            }

            public void setLayerId(int layerId) {
                this.layerId = layerId;
            }

            public boolean isIsOpenTheme() {
                return isOpenTheme;
            }

            public void setIsOpenTheme(boolean isOpenTheme) {
                this.isOpenTheme = isOpenTheme;
            }

            public int getThemeId() {
                return themeId;
            }

            public void setThemeId(int themeId) {
                this.themeId = themeId;
            }

            public String getStartDate() {
                return startDate;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public String getEndDate() {
                return endDate;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public int getSpecial() {
                return special;
            }

            public void setSpecial(int special) {
                this.special = special;
            }
        }
    }
}
