/*
 * Loads one page of the talk list and delivers the parsed MyTalkListBean to an AsyncCallBack. The
 * page index and size from the constructor are the only request inputs, and doInBackground sends
 * them to LanvonixHttpApi.requestMyTalkList with a fresh MyTalkListBeanParser. onPostExecute and
 * the three error hooks map each outcome to update or to dataError with a LanvonixDataHull status.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.MyTalkListBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.MyTalkListBeanParser;

public class RequestMyTalkListTask extends AbstractAsyncTask<MyTalkListBean> {

    private int pageindex;
    private int pagesize;
    private AsyncCallBack mAsyncCallBack;

    public RequestMyTalkListTask(Context context, int pageindex, int pagesize, AsyncCallBack asyncCallBack) {
        super(context);
        this.pageindex = pageindex;
        this.pagesize = pagesize;
        this.mAsyncCallBack = asyncCallBack;
    }

    @Override
    public LanvonixDataHull<MyTalkListBean> doInBackground() {
        // A new parser is built for each request, so parsing state is never shared between tasks.
        // The leading 0 is a fixed argument.
        return LanvonixHttpApi.requestMyTalkList(0, pageindex, pagesize, new MyTalkListBeanParser());
    }

    @Override
    public void onPostExecute(int dataTypeId, MyTalkListBean dataBean) {
        // Any non-null bean counts as success and its contents are not inspected, so an empty page
        // still reaches update.
        if (dataBean != null) {
            if (mAsyncCallBack != null) {
                mAsyncCallBack.update(dataBean);
            }
        } else {
            if (mAsyncCallBack != null) {
                // A null bean is reported as DATA_NULL with a null message. Here there is no
                // isLocalSucceed() check.
                mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, null);
            }
        }
    }

    @Override
    public void netNull() {
        // Each hook is guarded against a null callback, so such a task stays silent on every path.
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
        if (mAsyncCallBack != null) {
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, errMsg);
        }
    }

}
