/*
 * Fetches class-center stage details for a cid, pid and stageId and reports the outcome to an
 * AsyncCallBack. doInBackground sends the request through LanvonixHttpApi with a new
 * NTDetailsBeanListParser. onPostExecute and the three failure hooks turn each outcome into one of
 * two calls: update with the parsed bean, or dataError with a LanvonixDataHull status code. The
 * callback may be null, and each hook then does nothing.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.NTDetailsBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.NTDetailsBeanListParser;

/**
 * @Title: RequestClassCenterDetailsTask
 * @Description: RequestClassCenterDetailsTask(班级中心阶段详情)
 */
public class RequestClassCenterDetailsTask extends AbstractAsyncTask<NTDetailsBean> {

    /**
     * Receiver of every outcome; it may be null, so each hook checks it before calling.
     */
    private AsyncCallBack mAsyncCallBack;
    private String cid;
    private String pid;
    private String stageId;

    public RequestClassCenterDetailsTask(Context context, String cid, String pid, String stageId, AsyncCallBack mAsyncCallBack) {
        super(context);
        this.cid = cid;
        this.pid = pid;
        this.stageId = stageId;
        this.mAsyncCallBack = mAsyncCallBack;
    }

    @Override
    public LanvonixDataHull<NTDetailsBean> doInBackground() {
        // The leading 0 is the data type id. The three ids go in constructor order, cid, pid,
        // stageId; all are Strings, so swapping them still compiles but changes the query.
        return LanvonixHttpApi.requestClassCenterDetails(0, new NTDetailsBeanListParser(), cid, pid, stageId);
    }

    @Override
    public void onPostExecute(int dataTypeId, NTDetailsBean result) {
        // A null bean is reported as DATA_NULL with a null message, the same code dataNull uses,
        // so the callback tells the two apart only by the message.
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
        // No network is reported as DATA_NO_NET with no message.
        if (mAsyncCallBack != null) {
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NO_NET, null);
        }
    }

    @Override
    public void netErr(int dataTypeId, String errMsg) {
        // The base class's error text is passed on unchanged.
        if (mAsyncCallBack != null) {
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
