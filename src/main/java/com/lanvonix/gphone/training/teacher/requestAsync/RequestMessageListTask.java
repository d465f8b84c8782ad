/*
 * Loads one page of the current user's messages, filtered by read state, and delivers the
 * MessageBeanList to an AsyncCallBack. doInBackground reads the user uid from PreferencesManager
 * and calls LanvonixHttpApi.requestMessageListInfo with a new MessageBeanListParser and the page
 * values stored by the constructor. onPostExecute requires a non-null list before calling update.
 * The failure hooks report no network, network errors and empty data through dataError.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.MessageBeanList;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.MessageBeanListParser;
import com.lanvonix.gphone.training.teacher.preferences.PreferencesManager;

public class RequestMessageListTask extends AbstractAsyncTask<MessageBeanList> {

    private AsyncCallBack mAsyncCallBack;

    public static int PAGE_SIZE = 20;
    private int pageIndex = 1;
    private int readorNot = 0;
    private int pageSize;

    /**
     * All three numeric values are stored as given; the field initializers are always replaced
     * here.
     */
    public RequestMessageListTask(Context context, int pageIndex, int readorNot, int pageSize, AsyncCallBack mAsyncCallBack) {
        super(context);
        this.pageIndex = pageIndex;
        this.readorNot = readorNot;
        this.pageSize = pageSize;
        this.mAsyncCallBack = mAsyncCallBack;
    }

    @Override
    public LanvonixDataHull<MessageBeanList> doInBackground() {
        // The uid is read when the request runs, not when the task is built, so it follows the
        // user logged in at that moment. The page size sent is the constructor argument, not
        // PAGE_SIZE.
        return LanvonixHttpApi.requestMessageListInfo(0, new MessageBeanListParser(), PreferencesManager.getInstance().getUserUid(), pageIndex, pageSize,
                readorNot);
    }

    @Override
    public void onPostExecute(int dataTypeId, MessageBeanList result) {
        // Both the bean and its list must be non-null; a bean with a null list is reported as
        // DATA_NULL, while an empty list still goes to update.
        if (null != result && null != result.getList()) {
            if (mAsyncCallBack != null) {
                mAsyncCallBack.update(result);
            }
        } else {
            if (mAsyncCallBack != null) {
                mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, null);
            }
        }
    }

    @Override
    public void netNull() {
        // Reported as DATA_NO_NET with no message.
        if (mAsyncCallBack != null) {
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NO_NET, null);
        }
    }

    @Override
    public void netErr(int dataTypeId, String errMsg) {
        // The error text goes through unchanged.
        if (mAsyncCallBack != null) {
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NET_ERROR, errMsg);
        }
    }

    @Override
    public void dataNull(int dataTypeId, String errMsg) {
        // Same DATA_NULL code as the failed check in onPostExecute, but with the base class's
        // message.
        if (mAsyncCallBack != null) {
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, errMsg);
        }
    }
}
