/*
 * Fetches the category list for a flag and code, stores a successful result on the application
 * singleton and reports it to an AsyncCallBack. doInBackground calls
 * LanvonixHttpApi.requestCategoryList with a CategoryBeanParser. The outcome then reaches
 * onPostExecute, netNull, netErr or dataNull, which map it to update or to dataError with a
 * LanvonixDataHull code.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.LanvonixApplication;
import com.lanvonix.gphone.training.teacher.bean.CategoryBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.CategoryBeanParser;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;

/**
 * Description:请求分类列表
 */
public class RequestCategoryListTask extends AbstractAsyncTask<CategoryBean> {

    private AsyncCallBack mAsyncCallBack;
    private String code;
    /**
     * flag and code are forwarded unchanged to requestCategoryList.
     */
    private int flag;

    public RequestCategoryListTask(Context context, int flag, String code, AsyncCallBack asyncCallBack) {
        super(context);
        this.flag = flag;
        this.code = code;
        mAsyncCallBack = asyncCallBack;
    }

    @Override
    public LanvonixDataHull<CategoryBean> doInBackground() {
        return LanvonixHttpApi.requestCategoryList(0, flag, code, new CategoryBeanParser());
    }

    @Override
    public void onPostExecute(int dataTypeId, CategoryBean data) {
        if (data != null) {
            LogInfo.log("king", "RequestCategoryListTask save data");
            // The bean is stored application-wide before update runs, and it is stored even when
            // no callback was given.
            LanvonixApplication.getInstance().setmCategoryBean(data);
            if (null != mAsyncCallBack) {
                mAsyncCallBack.update(data);
            }
        } else {
            // A null bean becomes DATA_NULL with no message, and the stored application value is
            // left as it was.
            if (null != mAsyncCallBack) {
                mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, null);
            }

        }

    }

    @Override
    public void netNull() {
        // No network maps to DATA_NO_NET with a null message.
        if (null != mAsyncCallBack) {
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NO_NET, null);
        }

    }

    @Override
    public void netErr(int dataTypeId, String message) {
        // The error text is passed through under DATA_NET_ERROR.
        if (null != mAsyncCallBack) {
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
