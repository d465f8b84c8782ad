/*
 * Fetches a recommended contact list with no caller inputs and passes the parsed CantactListBean
 * to an AsyncCallBack. The constructor stores only the callback, and doInBackground calls
 * LanvonixHttpApi.requestRecommandCantactList with a fixed 0 and a new CantactListParser. Each
 * outcome reaches the callback through onPostExecute as update or DATA_NULL, or through a hook as
 * DATA_NO_NET, DATA_NET_ERROR or DATA_NULL.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.CantactListBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.CantactListParser;

public class RequestRecommendCactactListTask extends AbstractAsyncTask<CantactListBean> {

    private AsyncCallBack mAsyncCallBack;

    public RequestRecommendCactactListTask(Context context, AsyncCallBack asyncCallBack) {
        super(context);
        this.mAsyncCallBack = asyncCallBack;
    }

    @Override
    public LanvonixDataHull<CantactListBean> doInBackground() {
        // With no parameters, repeated tasks issue identical requests. A new parser per call keeps
        // them independent.
        return LanvonixHttpApi.requestRecommandCantactList(0, new CantactListParser());
    }

    @Override
    public void onPostExecute(int dataTypeId, CantactListBean dataBean) {
        // An empty but non-null bean still counts as success. Only a null bean is reported as
        // DATA_NULL.
        if (dataBean != null) {
            if (mAsyncCallBack != null) {
                mAsyncCallBack.update(dataBean);
            }
        } else {
            if (mAsyncCallBack != null) {
                mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, null);
            }
        }
    }

    @Override
    public void netNull() {
        if (mAsyncCallBack != null) {
            // Every hook is guarded, so a null callback leaves the task running without any
            // report.
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NO_NET, null);
        }
    }

    @Override
    public void netErr(int dataTypeId, String errMsg) {
        if (mAsyncCallBack != null) {
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NET_ERROR, errMsg);
        }
    }

    @Override
    public void dataNull(int dataTypeId, String errMsg) {
        if (mAsyncCallBack != null) {
            // errMsg is passed on unchanged, so the caller can tell this path from the null-bean
            // case, which sends null.
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, errMsg);
        }
    }

}
