/*
 * Sends a login name and password to LanvonixHttpApi.resetPassword and reports the parsed
 * UserLoginBean to an AsyncCallBack. doInBackground passes both strings with a
 * UserLoginBeanParser. onPostExecute forwards a non-null bean to update. A null bean or empty data
 * becomes DATA_NULL, no network becomes DATA_NO_NET and a network error becomes DATA_NET_ERROR.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.UserLoginBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.UserLoginBeanParser;

public class ResetPasswordTask extends
        AbstractAsyncTask<UserLoginBean> {
    private AsyncCallBack mAsyncCallBack;
    private String loginName;
    private String password;
    
    public ResetPasswordTask(Context context, String loginName,String password,
            AsyncCallBack mAsyncCallBack) {
        super(context);
        // The constructor stores both strings as given; it checks neither for null nor for
        // emptiness.
        this.loginName = loginName;
        this.password = password;
        this.mAsyncCallBack = mAsyncCallBack;
    }

    @Override
    public LanvonixDataHull<UserLoginBean> doInBackground() {
        // The login name comes before the password after the leading 0. Both are Strings, so the
        // compiler will not catch a swap.
        return LanvonixHttpApi.resetPassword(0, loginName, password, new UserLoginBeanParser());
    }

    @Override
    public void onPostExecute(int dataTypeId,
            UserLoginBean bean) {

        // A null UserLoginBean is reported as DATA_NULL with no message.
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
        // dataNull passes its msg along with DATA_NULL, unlike the null-bean case in
        // onPostExecute.
        if (mAsyncCallBack != null) {
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL,
                    msg);
        }
    }

}
