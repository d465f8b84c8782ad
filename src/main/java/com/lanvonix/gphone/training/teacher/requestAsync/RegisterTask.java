/*
 * Sends a registration request built from mobile, password and scode, and reports the parsed
 * UserLoginBean or an error status to an AsyncCallBack. The request runs in doInBackground through
 * LanvonixHttpApi.register with a UserLoginBeanParser. The outcome then arrives in onPostExecute,
 * netNull, netErr or dataNull, each forwarding to the callback only when one was supplied.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.UserLoginBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.UserLoginBeanParser;

/**
 * Description:注册
 */
public class RegisterTask extends AbstractAsyncTask<UserLoginBean> {

    private String mobile;
    private String password;
    /**
     * Sent to register unchanged, after mobile and password.
     */
    private String scode;
    private AsyncCallBack mAsyncCallBack;

    public RegisterTask(Context context, String mobile, String password, String scode, AsyncCallBack asyncCallBack) {
        super(context);
        this.mobile = mobile;
        this.password = password;
        this.scode = scode;
        mAsyncCallBack = asyncCallBack;
    }

    @Override
    public LanvonixDataHull<UserLoginBean> doInBackground() {
        return LanvonixHttpApi.register(0, mobile, password, scode, new UserLoginBeanParser());

    }

    @Override
    public void onPostExecute(int dataTypeId, UserLoginBean data) {
        // A non-null bean goes to update; a null one becomes DATA_NULL without a message.
        if (data != null) {
            if (null != mAsyncCallBack) {
                mAsyncCallBack.update(data);
            }
        } else {
            if (null != mAsyncCallBack) {
                mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, null);
            }

        }
    }

    @Override
    public void netNull() {
        // No connection maps to DATA_NO_NET with a null message.
        if (null != mAsyncCallBack) {
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NO_NET, null);
        }
    }

    @Override
    public void netErr(int dataTypeId, String message) {
        if (null != mAsyncCallBack) {
            // The network error text is kept under DATA_NET_ERROR.
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NET_ERROR, message);
        }
    }

    @Override
    public void dataNull(int dataTypeId, String message) {
        if (null != mAsyncCallBack) {
            // Same DATA_NULL code as a null bean in onPostExecute, but carrying the message text.
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, message);
        }
    }

}
