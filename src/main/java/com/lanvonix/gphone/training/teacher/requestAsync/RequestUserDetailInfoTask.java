/*
 * Fetches detail info for one uid, a page at a time, and reports the UserDetailInfoBean to an
 * AsyncCallBack. The constructor stores the uid, page size and page index, and doInBackground
 * passes them to requestUserDetailInfo with a UserDetailInfoParser. onPostExecute and the failure
 * hooks then turn the result into update or a DATA_NULL, DATA_NO_NET or DATA_NET_ERROR error.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.UserDetailInfoBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.UserDetailInfoParser;

public class RequestUserDetailInfoTask extends
        AbstractAsyncTask<UserDetailInfoBean> {
    private AsyncCallBack mAsyncCallBack;
    private String uid;
    private int pageSize, pageindex;
    
    /**
     * The constructor takes pageSize before pageindex, but the server call takes pageindex first.
     * Both are ints, so swapping them at a call site compiles without complaint.
     */
    public RequestUserDetailInfoTask(Context context,String uid,int pageSize,int pageindex,
            AsyncCallBack mAsyncCallBack) {
        super(context);
        this.uid = uid;
        this.pageSize = pageSize;
        this.pageindex = pageindex;
        this.mAsyncCallBack = mAsyncCallBack;
    }

    @Override
    public LanvonixDataHull<UserDetailInfoBean> doInBackground() {
        // pageindex goes first, then pageSize, then uid, with no leading 0 in this call.
        return LanvonixHttpApi.requestUserDetailInfo(pageindex, pageSize, uid, new UserDetailInfoParser());
    }

    @Override
    public void onPostExecute(int dataTypeId,
            UserDetailInfoBean bean) {

        // A null bean sends DATA_NULL with no message.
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
