/*
 * Loads one page of notification messages for a csuPtr and delivers the parsed
 * DynamicMessageListBean to an AsyncCallBack. doInBackground calls
 * LanvonixHttpApi.requestTalkNotifyMessageList with a new DynamicMessageListBeanParser. The hooks
 * map success to update and each failure kind to dataError with its LanvonixDataHull code. It
 * matches RequestDynamicMessageHistoryTask except for the endpoint method.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.DynamicMessageListBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.DynamicMessageListBeanParser;

/**
 * @Title: RequestDynamicMessageTask
 * @Description: RequestDynamicMessageTask(获取动态消息)
 */
public class RequestDynamicMessageTask extends AbstractAsyncTask<DynamicMessageListBean> {

    private AsyncCallBack mAsyncCallBack;
    private String csuPtr;
    /**
     * The page index is held as an int, while the page size stays a String; the API call receives
     * these types as they are.
     */
    private int pageIndex;
    private String pageSize;

    /**
     * The constructor stores its arguments without checks; null values reach the request
     * unchanged.
     */
    public RequestDynamicMessageTask(Context context, String csuPtr , int pageIndex,
                                     String pageSize,  AsyncCallBack mAsyncCallBack) {
        super(context);
        this.csuPtr = csuPtr;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.mAsyncCallBack = mAsyncCallBack;
    }

    @Override
    public LanvonixDataHull<DynamicMessageListBean> doInBackground() {
        // The 0 is the data type id. The parser is created per call, so no parser state is shared
        // between tasks.
        return LanvonixHttpApi.requestTalkNotifyMessageList(0,csuPtr,
                pageIndex,pageSize,new DynamicMessageListBeanParser());
    }

    @Override
    public void onPostExecute(int dataTypeId, DynamicMessageListBean result) {
        // The bean's inner list is not checked, so update may receive a bean with no messages.
        if (result != null) {
            if (mAsyncCallBack != null) {
                mAsyncCallBack.update(result);
            }
        } else {
            if (mAsyncCallBack != null) {
                // A missing bean becomes DATA_NULL without a message.
                mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, null);
            }
        }
    }

    @Override
    public void netNull() {
        if (mAsyncCallBack != null) {
            // Reported with DATA_NO_NET.
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NO_NET, null);
        }
    }

    @Override
    public void netErr(int dataTypeId, String errMsg) {
        if (mAsyncCallBack != null) {
            // The base class's error text is passed on.
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NET_ERROR, errMsg);
        }
    }

    @Override
    public void dataNull(int dataTypeId, String errMsg) {
        if (mAsyncCallBack != null) {
            // Uses DATA_NULL like a null bean, but carries the message.
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, errMsg);
        }
    }

}
