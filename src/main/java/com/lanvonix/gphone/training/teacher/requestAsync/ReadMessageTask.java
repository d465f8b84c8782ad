/*
 * Marks a message as read on the server and routes the outcome to an AsyncCallBack. doInBackground
 * calls LanvonixHttpApi.readMessages with the stored message id and a MessageCodeParser; the
 * result then reaches onPostExecute, netNull, netErr or dataNull, each mapping it to update or to
 * dataError with a LanvonixDataHull status code. Every callback does nothing when no AsyncCallBack
 * was given.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.MessageCodeBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.MessageCodeParser;

/**
 * Description:标记消息读取
 */
public class ReadMessageTask extends AbstractAsyncTask<MessageCodeBean> {
    /**
     * Message id passed unchanged to readMessages.
     */
    private String mid;

    private AsyncCallBack mAsyncCallBack;

    public ReadMessageTask(Context context, String mid, AsyncCallBack asyncCallBack) {
        super(context);

        mAsyncCallBack = asyncCallBack;
        this.mid = mid;
    }

    @Override
    public LanvonixDataHull<MessageCodeBean> doInBackground() {
        return LanvonixHttpApi.readMessages(0, mid, new MessageCodeParser());
    }

    @Override
    public void onPostExecute(int dataTypeId, MessageCodeBean data) {

        // A null parsed bean is reported as DATA_NULL with no text, the same code dataNull uses
        // when a message is available.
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
        if (null != mAsyncCallBack) {
            // The error text is passed through under DATA_NET_ERROR.
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NET_ERROR, message);
        }

    }

    @Override
    public void dataNull(int dataTypeId, String errMsg) {
        if (null != mAsyncCallBack) {
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, errMsg);
        }

    }

}
