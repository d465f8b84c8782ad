/*
 * Stores one comment with its list of replies, plus two display flags, through plain getters and
 * setters.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

import java.util.ArrayList;

/**
 * 评论组对象：看成一个主贴和多个回复的组合
 */
public class CommentGroupBean implements LanvonixBaseBean {

    private CommentBean comment;
    /**
     * Stored and returned as the same ArrayList, and null until setReplyes is called.
     */
    private ArrayList<CommentBean> replyes;

    /**
     * Both flags start false and change only through their setters; nothing here derives them from
     * the reply list.
     */
    private boolean isExpandAllReplys = false;
    private boolean isBig3Replys = false;

    public CommentBean getComment() {
        return comment;
    }

    public void setComment(CommentBean comment) {
        this.comment = comment;
    }

    public ArrayList<CommentBean> getReplyes() {
        return replyes;
    }

    public void setReplyes(ArrayList<CommentBean> replyes) {
        this.replyes = replyes;
    }

    public boolean isExpandAllReplys() {
        return isExpandAllReplys;
    }

    public void setIsExpandAllReplys(boolean isExpandAllReplys) {
        this.isExpandAllReplys = isExpandAllReplys;
    }

    public boolean isBig3Replys() {
        return isBig3Replys;
    }

    public void setIsBig3Replys(boolean isBig3Replys) {
        this.isBig3Replys = isBig3Replys;
    }
}
