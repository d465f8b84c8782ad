/*
 * Fetches a resource list filtered by type, order and tab and hands the parsed
 * DataFragmentBeanList to an AsyncCallBack. The constructor stores the inputs and logs type, page
 * index and order. doInBackground sends them to LanvonixHttpApi.requestResourcesList with a new
 * DataFragmentBeanListParser and, unlike the other tasks here, no leading 0. onPostExecute accepts
 * only a non-null result list, and a missing list is reported unless isLocalSucceed() is true.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.DataFragmentBeanList;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.DataFragmentBeanListParser;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;

public class RequestResourcesListTask extends AbstractAsyncTask<DataFragmentBeanList> {

    private String type;
    private String order;
    private int pageIndex;
    private int pageSize;
    private int tab;
    private AsyncCallBack mAsyncCallBack;

    public RequestResourcesListTask(Context context, String type, String order, int pageIndex, int pageSize, int tab,
            AsyncCallBack asyncCallBack) {
        super(context);
        this.order = order;
        this.type = type;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.order = order;
        this.tab = tab;
        this.mAsyncCallBack = asyncCallBack;
        // The log line reads type---pageIndex----order; for type "a", page 2 and order "new" it is
        // a---2----new.
        LogInfo.log("resList", type + "---" + pageIndex + "----" + order);
    }

    @Override
    public LanvonixDataHull<DataFragmentBeanList> doInBackground() {
        // Arguments go as type, order, pageIndex, pageSize, tab, then the parser, matching the
        // constructor order except for the callback.
        return LanvonixHttpApi.requestResourcesList(type, order, pageIndex,
                pageSize, tab, new DataFragmentBeanListParser());
    }

    @Override
    public void onPostExecute(int dataTypeId, DataFragmentBeanList dataBean) {
        // Both the bean and its result list must be non-null for update. An empty list still
        // passes.
        if (dataBean != null && dataBean.getResult().getList() != null) {
            if (mAsyncCallBack != null) {
                mAsyncCallBack.update(dataBean);
            }
        } else {
            // DATA_NULL is suppressed when isLocalSucceed() is true, so a local success hides a
            // missing network list.
            if (mAsyncCallBack != null && !isLocalSucceed()) {
                mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, null);
            }
        }
    }

    @Override
    public void netNull() {
        if (mAsyncCallBack != null) {
            // Each hook null-checks the callback, so a task without one only performs the request.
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
            // This path reports DATA_NULL regardless of isLocalSucceed(), unlike the missing-list
            // branch in onPostExecute.
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, errMsg);
        }
    }

}
