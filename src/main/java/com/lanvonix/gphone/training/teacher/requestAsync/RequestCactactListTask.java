/*
 * Fetches the contact list, filtered by a search name, and reports the parsed CantactListBean or
 * an error status to an AsyncCallBack. doInBackground calls LanvonixHttpApi.requestCantactList
 * with the search text and a CantactListParser. The outcome then reaches onPostExecute, netNull,
 * netErr or dataNull, which map it to update or to dataError with a LanvonixDataHull code, each
 * skipping the call when no callback is set.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.CantactListBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.CantactListParser;

/**
 * Description:请求联系人列表,有查询请求
 */
public class RequestCactactListTask extends AbstractAsyncTask<CantactListBean> {

    private AsyncCallBack mAsyncCallBack;
    /**
     * Search text passed unchanged to requestCantactList.
     */
    private String searchName;

    public RequestCactactListTask(Context context, String searchName, AsyncCallBack asyncCallBack) {
        super(context);
        this.searchName = searchName;
        mAsyncCallBack = asyncCallBack;
    }

    @Override
    public LanvonixDataHull<CantactListBean> doInBackground() {
        return LanvonixHttpApi.requestCantactList(0, searchName, new CantactListParser());
    }

    @Override
    public void onPostExecute(int dataTypeId, CantactListBean data) {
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
