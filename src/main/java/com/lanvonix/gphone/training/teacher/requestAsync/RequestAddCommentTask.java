/*
 * Submits a user comment and reports the parsed AddCommentBean or an error status to an
 * AsyncCallBack. doInBackground calls LanvonixHttpApi.addComment with the six stored strings and
 * an AddCommentParser. The outcome then reaches onPostExecute, netNull, netErr or dataNull, which
 * forward to update or to dataError with a LanvonixDataHull code, each skipping the call when no
 * callback was given.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.AddCommentBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.AddCommentParser;

/**
 * Description:用户评论内容
 */
public class RequestAddCommentTask extends AbstractAsyncTask<AddCommentBean> {
    /**
     * addComment receives these in a different order from the constructor: tocid, touid, content,
     * toparentid, pid, type.
     */
    private String tocid, touid, pid, type, content, toparentid;


    private AsyncCallBack mAsyncCallBack;

    public RequestAddCommentTask(Context context, String tocid, String touid, String pid, String type, String content, String toparentid, AsyncCallBack asyncCallBack) {
        super(context);
        this.tocid = tocid;
        this.touid = touid;
        this.pid = pid;
        this.type = type;
        this.content = content;
        this.toparentid = toparentid;
        mAsyncCallBack = asyncCallBack;
    }

    @Override
    public LanvonixDataHull<AddCommentBean> doInBackground() {
        return LanvonixHttpApi.addComment(0, tocid, touid, content, toparentid, pid, type, new AddCommentParser());
    }

    @Override
    public void onPostExecute(int dataTypeId, AddCommentBean data) {

        // A non-null bean goes to update; null becomes DATA_NULL with no message.
        if (data != null) {
            if (null != mAsyncCallBack) {
                mAsyncCallBack.update(data);
            }
        } else {
            if (null != mAsyncCallBack) {
                mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, null);
            }

        }

    }

    @Override
    public void netNull() {
        // No network maps to DATA_NO_NET with a null message.
        if (null != mAsyncCallBack) {
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NO_NET, null);
        }

    }

    @Override
    public void netErr(int dataTypeId, String message) {
        // The error text is passed through under DATA_NET_ERROR.
        if (null != mAsyncCallBack) {
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NET_ERROR, message);
        }

    }

    @Override
    public void dataNull(int dataTypeId, String errMsg) {
        // Empty data keeps its message under DATA_NULL.
        if (null != mAsyncCallBack) {
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, errMsg);
        }

    }

}
