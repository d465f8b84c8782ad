/*
 * Holds one page of comments as a text code and message, two counts and the list of
 * CommentGroupBean groups on the page, with plain getters and setters.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import java.util.ArrayList;

/**
 * One page of comments: totalComments counts comments and replies, total the groups.
 */
public class CommentListBean implements LanvonixBaseBean {
    private String code;
    private String desc;
    /**
     * Both counts are text, so any arithmetic needs parsing first, e.g. Integer.parseInt("12")
     * gives 12, while null or non-digit text throws NumberFormatException.
     */
    private String total;
    private String totalComments;
    /**
     * Null until set, so check it before iterating.
     */
    private ArrayList<CommentGroupBean> commentGroupList;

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

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTotalComments() {
        return totalComments;
    }

    public void setTotalComments(String totalComments) {
        this.totalComments = totalComments;
    }

    public ArrayList<CommentGroupBean> getCommentGroupList() {
        return commentGroupList;
    }

    public void setCommentGroupList(ArrayList<CommentGroupBean> commentGroupList) {
        this.commentGroupList = commentGroupList;
    }
}
