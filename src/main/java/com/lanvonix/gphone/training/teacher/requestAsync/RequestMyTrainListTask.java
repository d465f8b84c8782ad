/*
 * Requests one page of the training list and passes the parsed MyTrainListBean to an
 * AsyncCallBack. The constructor keeps the page index and size, and doInBackground forwards them
 * to LanvonixHttpApi.requestMyTrainList with a new MyTrainListParser. The result then goes out
 * through onPostExecute, which sends data or DATA_NULL, or through a hook reporting DATA_NO_NET,
 * DATA_NET_ERROR or DATA_NULL.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.MyTrainListBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.MyTrainListParser;

public class RequestMyTrainListTask extends AbstractAsyncTask<MyTrainListBean> {

    private int pageindex;
    private int pagesize;
    private AsyncCallBack mAsyncCallBack;

    public RequestMyTrainListTask(Context context, int pageindex, int pagesize, AsyncCallBack asyncCallBack) {
        super(context);
        this.pageindex = pageindex;
        this.pagesize = pagesize;
        this.mAsyncCallBack = asyncCallBack;
    }

    @Override
    public LanvonixDataHull<MyTrainListBean> doInBackground() {
        // The page values are sent exactly as the caller gave them, with no bounds check here. A
        // zero or negative size is passed through as-is.
        return LanvonixHttpApi.requestMyTrainList(0, pageindex, pagesize,new MyTrainListParser());
    }

    @Override
    public void onPostExecute(int dataTypeId, MyTrainListBean dataBean) {
        // Success means only that the bean is non-null. What it holds is left to the callback.
        if (dataBean != null) {
            if (mAsyncCallBack != null) {
                mAsyncCallBack.update(dataBean);
            }
        } else {
            if (mAsyncCallBack != null) {
                // The null-bean case carries no message, unlike dataNull, which forwards errMsg.
                mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, null);
            }
        }
    }

    @Override
    public void netNull() {
        if (mAsyncCallBack != null) {
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NO_NET, null);
        }
    }

    @Override
    public void netErr(int dataTypeId, String errMsg) {
        if (mAsyncCallBack != null) {
            // The server or transport message is passed on unchanged so the caller can show or log
            // it.
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NET_ERROR, errMsg);
        }
    }

    @Override
    public void dataNull(int dataTypeId, String errMsg) {
        if (mAsyncCallBack != null) {
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, errMsg);
        }
    }

}
