/*
 * Loads one page of the full resource list, with a local cache step alongside the network request.
 * loadLocalData and loadLocalDataComplete delegate to the AsyncLocalCallBack. doInBackground
 * fetches the page through requestResourcesListNew and, when the hull is complete, asks the
 * callback to save the raw source data. onPostExecute reports empty online data as an error only
 * if the local load did not succeed, while network errors are always reported.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.DataFragmentBeanList;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncLocalCallBack;
import com.lanvonix.gphone.training.teacher.parser.AllDataFragmentBeanListParser;

/**
 * Description:请求全部数据列表
 */
public class RequestAllResourcesListTask extends AbstractAsyncTask<DataFragmentBeanList> {

    private AsyncLocalCallBack mAsyncCallBack;
    /**
     * Page position and size are forwarded unchanged to requestResourcesListNew.
     */
    private int pageIndex;
    private int pageSize;
    private String keyWord;
    private String condition;

    public RequestAllResourcesListTask(Context context, int pageIndex, int pageSize, String condition, String keyWord, AsyncLocalCallBack asyncCallBack) {
        super(context);
        this.condition = condition;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.keyWord = keyWord;
        mAsyncCallBack = asyncCallBack;
    }

    @Override
    public DataFragmentBeanList loadLocalData() {
        // The callback's local data is returned only when it is a DataFragmentBeanList; no
        // callback or any other type yields null.
        DataFragmentBeanList beanList = null;
        if (mAsyncCallBack != null) {
            LanvonixBaseBean localBean = mAsyncCallBack.loadLocalData();
            if (localBean != null && localBean instanceof DataFragmentBeanList) {
                beanList = (DataFragmentBeanList) mAsyncCallBack.loadLocalData();
            }
        }
        return beanList;
    }

    @Override
    public boolean loadLocalDataComplete(DataFragmentBeanList dataFragmentBeanList) {
        // False when there is no data or no callback; otherwise the callback's answer.
        if (dataFragmentBeanList != null && mAsyncCallBack != null) {
            return mAsyncCallBack.loadLocalDataComplete(dataFragmentBeanList);
        }
        return false;
    }

    @Override
    public LanvonixDataHull<DataFragmentBeanList> doInBackground() {
        LanvonixDataHull<DataFragmentBeanList> hull = LanvonixHttpApi.requestResourcesListNew(0, pageIndex, pageSize, keyWord, condition, new AllDataFragmentBeanListParser());
        // Only a hull marked DATA_IS_INTEGRITY has its source data saved as the new local copy;
        // other hulls leave it as it was. This runs on the background thread.
        if (hull != null && hull.getDataType() == LanvonixDataHull.DATA_IS_INTEGRITY && mAsyncCallBack != null) {
            mAsyncCallBack.saveNewLocalData(hull.getSourceData());
        }
        return hull;
    }


    @Override
    public void onPostExecute(int dataTypeId, DataFragmentBeanList data) {
        // Data counts as present only when the bean and its result list are non-null; getResult()
        // must be non-null whenever the bean is.
        if (data != null && data.getResult().getList() != null) {
            if (null != mAsyncCallBack) {
                mAsyncCallBack.update(data);
            }
        } else {
            // 如果在线数据为空，并且本地数据没有加载成功，则回调数据为空错误
            if (null != mAsyncCallBack && !isLocalSucceed()) {
                mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, null);
            }
        }
    }

    @Override
    public void netNull() {
        // Unlike the empty-data branch above, no connection is reported even if local data already
        // loaded.
        if (null != mAsyncCallBack) {
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NO_NET, null);
        }

    }

    @Override
    public void netErr(int dataTypeId, String message) {
        if (null != mAsyncCallBack) {
            // The error text is passed through under DATA_NET_ERROR.
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NET_ERROR, message);
        }

    }

    @Override
    public void dataNull(int dataTypeId, String errMsg) {
        // Empty data keeps its message under DATA_NULL.
        if (null != mAsyncCallBack) {
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, errMsg);
        }
    }

}
