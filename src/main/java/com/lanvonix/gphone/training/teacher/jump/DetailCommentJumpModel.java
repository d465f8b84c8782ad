/*
 * Carries the comment being replied to, the dynamic's type and its pid to the comment-writing
 * page. Because it extends BaseJumModelForResult, it can also carry a requestCode.
 */
package com.lanvonix.gphone.training.teacher.jump;

import com.lanvonix.gphone.training.teacher.bean.CommentBean;

/**
 * 写评论页：回复的评论、动态类型和 pid。
 */
public class DetailCommentJumpModel extends BaseJumModelForResult {
    /**
     * The bean is stored whole, so CommentBean must itself be Serializable for this model to
     * travel.
     */
    private CommentBean commentBean;
    private String type;
    private String pid;

    public CommentBean getCommentBean() {
        return commentBean;
    }

    public void setCommentBean(CommentBean commentBean) {
        this.commentBean = commentBean;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
