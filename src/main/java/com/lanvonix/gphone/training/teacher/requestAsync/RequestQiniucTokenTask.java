/*
 * Requests a token with no caller-supplied parameters and hands the parsed QiuniucTokenBean to an
 * AsyncCallBack. The constructor only stores the callback, and doInBackground calls
 * LanvonixHttpApi.requestQiniucToken with a fixed 0 and a new QiniucTokenBeanParser. onPostExecute
 * and the three error hooks then report either the bean through update or a LanvonixDataHull
 * status through dataError.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.QiuniucTokenBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.QiniucTokenBeanParser;

public class RequestQiniucTokenTask extends AbstractAsyncTask<QiuniucTokenBean> {

    private AsyncCallBack mAsyncCallBack;

    public RequestQiniucTokenTask(Context context, AsyncCallBack asyncCallBack) {
        super(context);
        this.mAsyncCallBack = asyncCallBack;
    }

    @Override
    public LanvonixDataHull<QiuniucTokenBean> doInBackground() {
        // No request inputs are stored, so every instance sends the same request. Only the
        // response can differ.
        return LanvonixHttpApi.requestQiniucToken(0, new QiniucTokenBeanParser());
    }

    @Override
    public void onPostExecute(int dataTypeId, QiuniucTokenBean dataBean) {
        // Success needs only a non-null bean. Whether the token field inside is set is not checked
        // here.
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
        // DATA_NO_NET is reported without a message. The network-error and data hooks forward
        // errMsg.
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
        // The supplied message travels with DATA_NULL, unlike the message-less null-bean branch
        // above.
        if (mAsyncCallBack != null) {
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, errMsg);
        }
    }

}
