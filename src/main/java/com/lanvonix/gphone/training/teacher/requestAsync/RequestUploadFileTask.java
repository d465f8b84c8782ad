/*
 * Stores form parameters, a String-keyed map of files and an action URL given at construction, and
 * routes outcomes to an AsyncCallBack. onPostExecute forwards a non-null UserDetailInfoBean to
 * update and reports a null one as DATA_NULL. netNull, netErr and dataNull translate each failure
 * kind into DATA_NO_NET, DATA_NET_ERROR or DATA_NULL, and each of these three checks the callback
 * for null first.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.UserDetailInfoBean;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;

import java.io.File;
import java.util.Map;

public class RequestUploadFileTask extends
        AbstractAsyncTask<UserDetailInfoBean> {
    private AsyncCallBack mAsyncCallBack;
    private String actionUrl;
    /**
     * The constructor stores both maps by reference and makes no copy.
     */
    private Map<String, String> params;
    private Map<String, File> files;
    
    public RequestUploadFileTask(Context context,
            Map<String, String> params,Map<String, File> files,String actionUrl,
            AsyncCallBack mAsyncCallBack) {
        super(context);
        this.params = params;
        this.files = files;
        this.actionUrl = actionUrl;
        this.mAsyncCallBack = mAsyncCallBack;
    }

    @Override
    public LanvonixDataHull<UserDetailInfoBean> doInBackground() {
        return null;
    }
    
    @Override
    public void onPostExecute(int dataTypeId,
            UserDetailInfoBean bean) {

        if (bean != null) {
            mAsyncCallBack.update(bean);
        } else {
            // A null bean produces DATA_NULL with no message, the same code dataNull sends along
            // with its msg.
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
        // Only this hook forwards a message with a network error; netNull always sends null.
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
