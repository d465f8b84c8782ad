/*
 * Requests the hot topic list, which takes no parameters, and passes the parsed HotTopBean to an
 * AsyncCallBack. doInBackground calls LanvonixHttpApi with a TopHotBeanParser. onPostExecute sends
 * a non-null bean to update and reports a null one as DATA_NULL. netNull, netErr and dataNull map
 * the failure kinds to DATA_NO_NET, DATA_NET_ERROR or DATA_NULL, and a null callback makes each of
 * these a no-op.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.HotTopBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.TopHotBeanParser;

public class RequestTopicHotTopTask extends AbstractAsyncTask<HotTopBean> {
    private AsyncCallBack mAsyncCallBack;
    
    public RequestTopicHotTopTask(Context context,
            AsyncCallBack mAsyncCallBack) {
        super(context);
        this.mAsyncCallBack = mAsyncCallBack;
    }

    @Override
    public LanvonixDataHull<HotTopBean> doInBackground() {
        return LanvonixHttpApi.requestTopicHotList(0,new TopHotBeanParser());
    }

    @Override
    public void onPostExecute(int dataTypeId,
            HotTopBean bean) {

        // A null bean sends DATA_NULL with no message, which is the same code dataNull sends with
        // its msg.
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
        // netNull receives no message, so null goes with DATA_NO_NET.
        if (mAsyncCallBack != null) {
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NO_NET,
                    null);
        }
    }

    @Override
    public void netErr(int dataTypeId, String msg) {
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
