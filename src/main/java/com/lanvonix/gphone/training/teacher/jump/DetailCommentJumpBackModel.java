/*
 * BaseJumpModel subclass carrying one CommentBean, held in newCommentBean, on the return path of a
 * detail comment jump.
 */
package com.lanvonix.gphone.training.teacher.jump;

import com.lanvonix.gphone.training.teacher.bean.CommentBean;

public class DetailCommentJumpBackModel extends BaseJumpModel{

    private CommentBean newCommentBean;

    public CommentBean getNewCommentBean() {
        return newCommentBean;
    }

    public void setNewCommentBean(CommentBean newCommentBean) {
        this.newCommentBean = newCommentBean;
    }
}
