/*
 * Sends a collection state change for one item, given by aid, type and iscollection, and reports
 * the parsed CommonBean to an AsyncCallBack. doInBackground calls LanvonixHttpApi.requestIsCollect
 * with a new CommonParser. The result and failure hooks turn each outcome into update or dataError
 * with a LanvonixDataHull code, and call nothing when the callback is null.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.CommonBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.CommonParser;

/**
 * @Title: RequestIsCollectionTask
 * @Description: RequestIsCollectionTask(是否收藏)
 */
public class RequestIsCollectionTask extends AbstractAsyncTask<CommonBean> {

    private AsyncCallBack mAsyncCallBack;
    private String aid;
    /**
     * Sent to the server as a String; no allowed values are checked here.
     */
    private String iscollection;
    private String type;

    /**
     * The constructor takes type before iscollection, and the API call uses the same order after
     * aid; all three are Strings, so a swapped argument still compiles.
     */
    public RequestIsCollectionTask(Context context, String aid, String type, String iscollection,
                                   AsyncCallBack mAsyncCallBack) {
        super(context);
        this.mAsyncCallBack = mAsyncCallBack;
        this.aid = aid;
        this.iscollection = iscollection;
        this.type = type;
    }

    @Override
    public LanvonixDataHull<CommonBean> doInBackground() {
        // The data type id 0 and the parser come before the three values.
        return LanvonixHttpApi.requestIsCollect(0, new CommonParser(), aid,type,iscollection);
    }

    @Override
    public void onPostExecute(int dataTypeId, CommonBean result) {
        // Any non-null bean counts as success; whatever status it holds is for the callback to
        // read.
        if (result != null) {
            if (mAsyncCallBack != null) {
                mAsyncCallBack.update(result);
            }
        } else {
            if (mAsyncCallBack != null) {
                // A null bean becomes DATA_NULL with no message.
                mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, null);
            }
        }
    }

    @Override
    public void netNull() {
        if (mAsyncCallBack != null) {
            // No network maps to DATA_NO_NET.
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NO_NET, null);
        }
    }

    @Override
    public void netErr(int dataTypeId, String errMsg) {
        if (mAsyncCallBack != null) {
            // Passes on the network error text.
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NET_ERROR, errMsg);
        }
    }

    @Override
    public void dataNull(int dataTypeId, String errMsg) {
        if (mAsyncCallBack != null) {
            // Same DATA_NULL code as a null bean, but with the base class's message.
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, errMsg);
        }
    }

}
