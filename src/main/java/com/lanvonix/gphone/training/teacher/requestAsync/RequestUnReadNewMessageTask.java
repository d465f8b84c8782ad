/*
 * Fetches unread message data into an UnReadMessageBean and reports it to an AsyncCallBack,
 * choosing one of two server calls by the isSystem flag fixed at construction. Both calls use
 * UnReadMessageBeanParser, so callers get the same bean type either way. onPostExecute and the
 * failure hooks then turn the outcome into update or a dataError code.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.UnReadMessageBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.UnReadMessageBeanParser;

public class RequestUnReadNewMessageTask extends
        AbstractAsyncTask<UnReadMessageBean> {
    private AsyncCallBack mAsyncCallBack;
    /**
     * This flag is set once in the constructor and never changed: true selects the system-message
     * call and false the new-message call.
     */
    private boolean isSystem;
    public RequestUnReadNewMessageTask(Context context, boolean isSystem,
            AsyncCallBack mAsyncCallBack) {
        super(context);
        this.mAsyncCallBack = mAsyncCallBack;
        this.isSystem = isSystem;
    }

    @Override
    public LanvonixDataHull<UnReadMessageBean> doInBackground() {
        // For example, new RequestUnReadNewMessageTask(ctx, true, cb) calls
        // requestUnReadSystemMessage, while passing false falls through to
        // requestUnReadNewMessage.
        if(isSystem){
            return LanvonixHttpApi.requestUnReadSystemMessage(0,new UnReadMessageBeanParser());
        }
        return LanvonixHttpApi.requestUnReadNewMessage(0,new UnReadMessageBeanParser());
    }

    @Override
    public void onPostExecute(int dataTypeId,
            UnReadMessageBean bean) {

        // A null bean from either call is reported as DATA_NULL with no message.
        if (bean != null) {
            if (mAsyncCallBack != null) {
                mAsyncCallBack.update(bean);
            }
        } else {
            if (mAsyncCallBack != null) {
                mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL,
                        null);
            }
        }
    }

    @Override
    public void netNull() {
        if (mAsyncCallBack != null) {
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NO_NET,
                    null);
        }
    }

    @Override
    public void netErr(int dataTypeId, String msg) {
        if (mAsyncCallBack != null) {
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NET_ERROR,
                    msg);
        }
    }

    @Override
    public void dataNull(int dataTypeId,String msg) {
        if (mAsyncCallBack != null) {
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL,
                    msg);
        }
    }

}
