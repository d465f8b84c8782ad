/*
 * Holds one page of resources: a text code and message, two offset values, and a Result with the
 * page's resources and their total. The offsets are text and are only stored here, so any paging
 * arithmetic must parse them first.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

import java.util.ArrayList;

/**
 * One page of resources; myOffset and slOffset say where the next page of my resources starts.
 */
public class DataFragmentBeanList implements LanvonixBaseBean {
    private String code;
    private String desc;
    private String myOffset;
    private String slOffset;
    /**
     * Null until set, so check it before calling getTotal or getList.
     */
    private Result result;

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

    public String getMyOffset() {
        return myOffset;
    }

    public void setMyOffset(String myOffset) {
        this.myOffset = myOffset;
    }

    public String getSlOffset() {
        return slOffset;
    }

    public void setSlOffset(String slOffset) {
        this.slOffset = slOffset;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * The resources of the page and how many there are in all.
     */
    public class Result implements LanvonixBaseBean {
        /**
         * Result is an inner class, not a static one, so creating it needs an enclosing instance,
         * e.g. page.new Result(); total is an int and reads 0 when never set.
         */
        private int total;
        private ArrayList<DataFragmentBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public ArrayList<DataFragmentBean> getList() {
            return list;
        }

        public void setList(ArrayList<DataFragmentBean> list) {
            this.list = list;
        }
    }
}
