/*
 * Receives the outcome of each CommentModel call, with one success and one error method per
 * operation.
 */
package com.lanvonix.yxtrain_android.model;

import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.yxtrain_android.model.entity.response.ReplyBean;

import java.util.List;

public interface OnCommentListener {
    void onGetCommentSuccess(List<ReplyBean> commentList, int totalPage, int totalNum);

    /**
     * CommentModelImpl sends code 4 for an empty top-level list, 5 for an unparseable body or
     * server error, and 6 for a network failure.
     */
    void onGetCommentError(int code, String msg);

    void onSendComentSuccess(ReplyBean replyBean);

    void onSendCommentError(int code, String msg);

    void onThumbsUpSuccess(ImageView thumbsUpImg, TextView upCount, ReplyBean replyBean);

    void onThumbsUpError(int code, String msg);

    void onDelComentSuccess(int index, String msg);

    void onDelCommentError(int code, String msg);
}
