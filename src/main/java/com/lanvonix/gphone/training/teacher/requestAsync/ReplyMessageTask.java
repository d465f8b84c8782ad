/*
 * Posts a reply to a message and reports the parsed MessageCodeBean or an error status to an
 * AsyncCallBack. doInBackground calls LanvonixHttpApi.replyMessages with a MessageCodeParser and
 * the four stored strings. The outcome then reaches onPostExecute, netNull, netErr or dataNull,
 * which map it to update or to dataError with a LanvonixDataHull code, each skipping the call when
 * no callback is set.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.MessageCodeBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.MessageCodeParser;

/**
 * Description:回复消息
 */
public class ReplyMessageTask extends AbstractAsyncTask<MessageCodeBean> {
    /**
     * Sent as-is; in the HTTP call the parser comes before these four values, ordered uid,
     * replyuid, replymid, content.
     */
    private String uid, replyuid, replymid, content;

    private AsyncCallBack mAsyncCallBack;

    public ReplyMessageTask(Context context, String uid, String replyuid, String replymid, String content,
                            AsyncCallBack asyncCallBack) {
        super(context);
        mAsyncCallBack = asyncCallBack;
        this.replyuid = replyuid;
        this.uid = uid;
        this.replymid = replymid;
        this.content = content;
    }

    @Override
    public LanvonixDataHull<MessageCodeBean> doInBackground() {
        return LanvonixHttpApi.replyMessages(0, new MessageCodeParser(), uid, replyuid, replymid, content);
    }

    @Override
    public void onPostExecute(int dataTypeId, MessageCodeBean data) {

        // A non-null bean goes to update; null is reported as DATA_NULL with no message.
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
        // Empty data keeps its message under DATA_NULL, the same code the null-bean branch uses.
        if (null != mAsyncCallBack) {
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, errMsg);
        }

    }

}
