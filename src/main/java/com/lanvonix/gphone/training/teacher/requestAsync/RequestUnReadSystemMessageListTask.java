/*
 * Fetches one page of system messages and reports the parsed UnReadMessageBean to an
 * AsyncCallBack. The page index and page size given to the constructor are sent unchanged through
 * requestUnReadSystemMessageList. onPostExecute forwards a non-null bean to update or raises
 * DATA_NULL, and the failure hooks map no network, network errors and empty data to their
 * dataError codes.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.UnReadMessageBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.UnReadMessageBeanParser;

public class RequestUnReadSystemMessageListTask extends
        AbstractAsyncTask<UnReadMessageBean> {
    private AsyncCallBack mAsyncCallBack;
    /**
     * pageIndex is an int but pageSize is a String. Both are fixed per task, so fetching the next
     * page needs a new task built with the next index.
     */
    private int pageIndex;
    private String pageSize;
    
    public RequestUnReadSystemMessageListTask(Context context, int pageIndex,
            String pageSize, AsyncCallBack mAsyncCallBack) {
        super(context);
        this.mAsyncCallBack = mAsyncCallBack;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public LanvonixDataHull<UnReadMessageBean> doInBackground() {
        // After the leading 0 the call takes pageIndex and then pageSize, the same order as the
        // constructor.
        return LanvonixHttpApi.requestUnReadSystemMessageList(0,pageIndex,pageSize,new UnReadMessageBeanParser());
    }

    @Override
    public void onPostExecute(int dataTypeId,
            UnReadMessageBean bean) {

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
        // The msg from netErr goes through as is, unlike netNull, which has no message and sends
        // null.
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
