/*
 * Declares the comment operations: load, post, thumbs-up and delete. Each takes a request
 * parameter map and reports its outcome through OnCommentListener callbacks rather than a return
 * value; thumbsUp also takes views and a reply that come back on success.
 */
package com.lanvonix.yxtrain_android.model;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.yxtrain_android.model.entity.response.ReplyBean;

import java.util.HashMap;

public interface CommentModel {
    void getComment(Context context, HashMap<String, String> params, OnCommentListener listener);

    void sendComment(Context context, HashMap<String, String> params, OnCommentListener listener);

    void thumbsUp(Context context, HashMap<String, String> params, OnCommentListener listener, ImageView thumbsUpImg, TextView upCount, ReplyBean replyBean);

    void deleteComment(Context context, HashMap<String, String> params, OnCommentListener listener);
}
