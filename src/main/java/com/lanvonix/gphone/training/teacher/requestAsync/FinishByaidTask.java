/*
 * Sends one finish request identified by an aid and a pid from a background thread. It reports the
 * parsed CommonBean, or a DATA_* error code, to an optional AsyncCallBack.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.CommonBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.CommonParser;

public class FinishByaidTask extends AbstractAsyncTask<CommonBean> {

    private String aid;
    private String pid;
    private AsyncCallBack mAsyncCallBack;

    public FinishByaidTask(Context ctx, String aid, String pid, AsyncCallBack mAsyncCallBack) {
        super(ctx);
        this.mAsyncCallBack = mAsyncCallBack;
        this.aid = aid;
        this.pid = pid;
    }

    @Override
    public LanvonixDataHull<CommonBean> doInBackground() {
        // The argument order differs from the other tasks here: aid and pid come first and the 0
        // comes third.
        return LanvonixHttpApi.requestFinishTask(aid, pid, 0, new CommonParser());
    }

    @Override
    public void onPostExecute(int updateId, CommonBean result) {
        // A null parsed result maps to DATA_NULL with a null message; when no callback was given,
        // the outcome is dropped silently.
        if (result != null) {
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
        if (mAsyncCallBack != null) {
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NO_NET, null);
        }
    }

    @Override
    public void netErr(int updateId, String errMsg) {
        if (mAsyncCallBack != null) {
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NET_ERROR, errMsg);
        }
    }

    @Override
    public void dataNull(int updateId, String errMsg) {
        if (mAsyncCallBack != null) {
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, errMsg);
        }
    }

}
