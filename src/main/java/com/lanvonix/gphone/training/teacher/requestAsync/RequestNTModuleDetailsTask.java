/*
 * Requests the details for one module identified by the cid, pid and ntW strings and hands the
 * parsed NTDetailsBean to an AsyncCallBack. The constructor stores the three strings, and
 * doInBackground sends them in that same order to LanvonixHttpApi.requestNTModuleDetailData after
 * a new NTDetailsBeanListParser. Each outcome then reaches the callback as update or as dataError
 * with a LanvonixDataHull code.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.NTDetailsBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.NTDetailsBeanListParser;

public class RequestNTModuleDetailsTask extends AbstractAsyncTask<NTDetailsBean> {

    private String cid;
    private String pid;
    private String ntW;
    private AsyncCallBack mAsyncCallBack;

    public RequestNTModuleDetailsTask(Context context, String cid, String pid, String ntW, AsyncCallBack asyncCallBack) {
        super(context);
        this.cid = cid;
        this.pid = pid;
        this.ntW = ntW;
        this.mAsyncCallBack = asyncCallBack;
    }

    @Override
    public LanvonixDataHull<NTDetailsBean> doInBackground() {
        // The argument order cid, pid, ntW matches the constructor. Swapping caller arguments
        // would silently query the wrong item, because all three are plain strings.
        return LanvonixHttpApi.requestNTModuleDetailData(0, new NTDetailsBeanListParser(), cid, pid, ntW);
    }

    @Override
    public void onPostExecute(int dataTypeId, NTDetailsBean dataBean) {
        // Any non-null bean is passed through. Only a null bean triggers the DATA_NULL report
        // below.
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
        // DATA_NO_NET carries no message. DATA_NET_ERROR and dataNull forward errMsg.
        if (mAsyncCallBack != null) {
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
        // DATA_NULL is reported here with the supplied message, not the null used in
        // onPostExecute.
        if (mAsyncCallBack != null) {
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, errMsg);
        }
    }

}
