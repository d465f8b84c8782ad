/*
 * Deletes one resource by its resid and reports the parsed DeleteResourcesBean to an
 * AsyncCallBack. doInBackground sends the id through LanvonixHttpApi.requestDeleteResourcesNew
 * with a new DeleteResourcesParser. The result and failure hooks then map the outcome to update or
 * to dataError with a LanvonixDataHull code, and skip the call when the callback is null.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.DeleteResourcesBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.DeleteResourcesParser;

/**
 * @Title: RequestDeleteResourcesNewTask
 * @Description: RequestDeleteResourcesNewTask(删除资源)
 */
public class RequestDeleteResourcesNewTask extends AbstractAsyncTask<DeleteResourcesBean> {

    private AsyncCallBack mAsyncCallBack;
    /**
     * The only request parameter; it is passed as given, with no null or empty check.
     */
    private String resid;

    public RequestDeleteResourcesNewTask(Context context, String resid, AsyncCallBack mAsyncCallBack) {
        super(context);
        this.resid = resid;
        this.mAsyncCallBack = mAsyncCallBack;
    }

    @Override
    public LanvonixDataHull<DeleteResourcesBean> doInBackground() {
        // The 0 is the data type id. This calls requestDeleteResourcesNew, the only difference in
        // the request path from RequestDeleteResourcesTask besides the id field.
        return LanvonixHttpApi.requestDeleteResourcesNew(0, new DeleteResourcesParser(), resid);
    }

    @Override
    public void onPostExecute(int dataTypeId, DeleteResourcesBean result) {
        // Any non-null bean is treated as success; its contents are not checked here.
        if (result != null) {
            if (mAsyncCallBack != null) {
                mAsyncCallBack.update(result);
            }
        } else {
            if (mAsyncCallBack != null) {
                // A null bean becomes DATA_NULL with a null message.
                mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, null);
            }
        }
    }

    @Override
    public void netNull() {
        if (mAsyncCallBack != null) {
            // No network becomes DATA_NO_NET with no message.
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NO_NET, null);
        }
    }

    @Override
    public void netErr(int dataTypeId, String errMsg) {
        if (mAsyncCallBack != null) {
            // The error text from the base class is passed on.
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NET_ERROR, errMsg);
        }
    }

    @Override
    public void dataNull(int dataTypeId, String errMsg) {
        if (mAsyncCallBack != null) {
            // Empty data gives the same DATA_NULL code as a null bean, plus the base class's
            // message.
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, errMsg);
        }
    }

}
