/*
 * Models the reply listing the user's trainings in three levels. The outer bean carries code, desc
 * and a TrainsBean body. The body carries the overall total and one page of Train entries. Each
 * Train carries its pid, w, name, pic, the server's status and an int clientStatus. Nothing here
 * fetches or fills the objects; values come only through the setters.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

import java.util.ArrayList;

/**
 * Reply of the user's trainings.
 */
public class MyTrainListBean implements LanvonixBaseBean {
    private String code;
    private String desc;
    /**
     * Null until set, so check it before calling getTotal or getTrains on it.
     */
    private TrainsBean body;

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

    public TrainsBean getBody() {
        return body;
    }

    public void setBody(TrainsBean body) {
        this.body = body;
    }

    /**
     * One page of trainings and how many there are.
     */
    public static class TrainsBean implements LanvonixBaseBean {
        /**
         * An int that counts all trainings, so it can be larger than the size of one page's trains
         * list; it is 0 until set.
         */
        private int total;
        private ArrayList<Train> trains;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public ArrayList<Train> getTrains() {
            return trains;
        }

        public void setTrains(ArrayList<Train> trains) {
            this.trains = trains;
        }
    }

    /**
     * A training: w "3" is a course package, others a training project; clientStatus is set by the app.
     */
    public static class Train implements LanvonixBaseBean {
        private String pid;
        private String w;
        private String name;
        private String pic;
        /**
         * The server's status, held as a string apart from clientStatus, so setting clientStatus
         * in the app never changes it.
         */
        private String status;
        /**
         * A plain int that starts at 0 and changes only through setClientStatus.
         */
        private int clientStatus;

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

        public int getClientStatus() {
            return clientStatus;
        }

        public void setClientStatus(int clientStatus) {
            this.clientStatus = clientStatus;
        }
    }
}
