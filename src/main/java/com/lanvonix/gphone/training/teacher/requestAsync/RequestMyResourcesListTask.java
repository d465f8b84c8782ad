/*
 * Fetches a paged resource list and hands the parsed DataFragmentBeanList to an AsyncCallBack. The
 * constructor stores the sort order, paging values and two offset strings, and doInBackground
 * sends them to LanvonixHttpApi.requestMyResourcesList with a new DataFragmentBeanListParser.
 * onPostExecute and the three error hooks each turn an outcome into either update or dataError on
 * the callback, tagged with a LanvonixDataHull status code.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.DataFragmentBeanList;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.DataFragmentBeanListParser;

public class RequestMyResourcesListTask extends AbstractAsyncTask<DataFragmentBeanList> {

    private String order;
    private int pageIndex;
    private int pageSize;
    private int tab;
    private String myOffse;
    private String slOffset;
    private AsyncCallBack mAsyncCallBack;

    public RequestMyResourcesListTask(Context context, String order, int pageIndex, int pageSize, String myOffse, String slOffset, AsyncCallBack asyncCallBack) {
        super(context);
        this.order = order;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.order = order;
        this.myOffse = myOffse;
        this.slOffset = slOffset;
        this.mAsyncCallBack = asyncCallBack;
    }

    @Override
    public LanvonixDataHull<DataFragmentBeanList> doInBackground() {
        // The API takes its arguments in a different order from the constructor: a fixed leading
        // 0, then page index, page size, order and the two offsets.
        return LanvonixHttpApi.requestMyResourcesList(0, pageIndex, pageSize, order, myOffse, slOffset, new DataFragmentBeanListParser());
    }

    @Override
    public void onPostExecute(int dataTypeId, DataFragmentBeanList dataBean) {
        // A result counts as success only when the bean and its result list are both non-null. An
        // empty but non-null list still counts and goes to update.
        if (dataBean != null && dataBean.getResult().getList() != null) {
            if (mAsyncCallBack != null) {
                mAsyncCallBack.update(dataBean);
            }
        } else {
            // When the list is missing, DATA_NULL with no message is sent only if isLocalSucceed()
            // is false. A local success therefore suppresses the error report.
            if (mAsyncCallBack != null && !isLocalSucceed()) {
                mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, null);
            }
        }
    }

    @Override
    public void netNull() {
        // Every hook checks the callback first. A task built with a null callback still makes the
        // request but reports nothing.
        if (mAsyncCallBack != null) {
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NO_NET, null);
        }
    }

    @Override
    public void netErr(int dataTypeId, String errMsg) {
        // The error message is passed on unchanged with DATA_NET_ERROR.
        if (mAsyncCallBack != null) {
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NET_ERROR, errMsg);
        }
    }

    @Override
    public void dataNull(int dataTypeId, String errMsg) {
        // Unlike the missing-list path in onPostExecute, this hook does not consult
        // isLocalSucceed(). It reports DATA_NULL whenever a callback exists.
        if (mAsyncCallBack != null) {
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, errMsg);
        }
    }

}
