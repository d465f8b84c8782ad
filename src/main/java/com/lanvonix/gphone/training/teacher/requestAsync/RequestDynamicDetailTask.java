/*
 * Loads the detail record for one pid, logs the raw response, and delivers the parsed
 * DynamicDetailBean to an AsyncCallBack. doInBackground calls LanvonixHttpApi.requestDynamicDetail
 * with a new DynamicDetailParser and returns the resulting hull to the base class. The hooks then
 * map success and each failure kind to update or to dataError with a LanvonixDataHull code, and
 * skip the call when the callback is null.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.DynamicDetailBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.DynamicDetailParser;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;

/**
 * @Title: RequestDynamicDetailTask
 * @Description: RequestDynamicDetailTask(加载详情)
 */
public class RequestDynamicDetailTask extends AbstractAsyncTask<DynamicDetailBean> {

    /**
     * The only request parameter; it is sent as given.
     */
    private String pid;
    private AsyncCallBack mAsyncCallBack;

    public RequestDynamicDetailTask(Context context, String pid, AsyncCallBack mAsyncCallBack) {
        super(context);
        this.pid = pid;
        this.mAsyncCallBack = mAsyncCallBack;
    }

    @Override
    public LanvonixDataHull<DynamicDetailBean> doInBackground() {
        // The 0 is the data type id, as in the other tasks in this package.
        LanvonixDataHull<DynamicDetailBean> dataHull = LanvonixHttpApi.requestDynamicDetail(0, pid, new DynamicDetailParser());
        // This line calls getSourceData on the hull, so requestDynamicDetail must return a
        // non-null hull or this line throws.
        LogInfo.log("king", "详情接口data = "+ dataHull.getSourceData());
        return dataHull;
    }

    @Override
    public void onPostExecute(int dataTypeId, DynamicDetailBean result) {
        // Any non-null bean goes to update without further checks.
        if (result != null) {
            if (mAsyncCallBack != null) {
                mAsyncCallBack.update(result);
            }
        } else {
            if (mAsyncCallBack != null) {
                // A null bean is reported as DATA_NULL with no message.
                mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, null);
            }
        }
    }

    @Override
    public void netNull() {
        if (mAsyncCallBack != null) {
            // No network maps to DATA_NO_NET.
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NO_NET, null);
        }
    }

    @Override
    public void netErr(int dataTypeId, String errMsg) {
        if (mAsyncCallBack != null) {
            // Passes on the network error text.
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NET_ERROR, errMsg);
        }
    }

    @Override
    public void dataNull(int dataTypeId, String errMsg) {
        if (mAsyncCallBack != null) {
            // DATA_NULL again, but with the base class's message.
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, errMsg);
        }
    }
}
