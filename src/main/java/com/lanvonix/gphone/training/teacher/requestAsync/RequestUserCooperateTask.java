/*
 * Fetches the group list for the current user and reports it to an AsyncCallBack. doInBackground
 * reads the uid from LoginModel when it runs instead of taking it in the constructor, so the
 * request uses whatever LoginModel.getUid() returns at that moment. onPostExecute accepts the
 * result only when both the UserGroupBeanList and its group are non-null, and otherwise it raises
 * DATA_NULL.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.UserGroupBeanList;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.login.LoginModel;
import com.lanvonix.gphone.training.teacher.parser.UserGroupBeanListParser;

public class RequestUserCooperateTask extends
        AbstractAsyncTask<UserGroupBeanList> {
    private AsyncCallBack mAsyncCallBack;
    
    public RequestUserCooperateTask(Context context,
            AsyncCallBack mAsyncCallBack) {
        super(context);
        this.mAsyncCallBack = mAsyncCallBack;
    }

    @Override
    public LanvonixDataHull<UserGroupBeanList> doInBackground() {
        // In this call the parser comes before the uid argument, and that order must match
        // requestUserCooperateData.
        return LanvonixHttpApi.requestUserCooperateData(0, new UserGroupBeanListParser(),LoginModel.getUid());
    }

    @Override
    public void onPostExecute(int dataTypeId,
            UserGroupBeanList bean) {

        // For example, a list whose getGroup() returns null is treated like a missing bean and
        // sent as DATA_NULL, so update only receives lists that have a group.
        if (bean != null && bean.getGroup()!=null) {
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
        // A network error carries netErr's msg, while no network sends DATA_NO_NET with null.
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
