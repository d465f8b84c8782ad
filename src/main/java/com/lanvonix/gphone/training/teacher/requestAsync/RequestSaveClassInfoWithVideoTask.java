/*
 * Sends one save request built from the rid, ext, filename, filesize and reserve values given to
 * the constructor, and reports the outcome to an AsyncCallBack. doInBackground hands these values
 * to LanvonixHttpApi with a SaveClassInfoWithVideoParser. The parsed bean then arrives in
 * onPostExecute, where a non-null bean goes to update and a null one becomes a DATA_NULL error.
 * netNull, netErr and dataNull map the failure kinds to dataError codes, and each call to the
 * callback is skipped when no callback was supplied.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.SaveClassInfoWithVideoBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.SaveClassInfoWithVideoParser;

public class RequestSaveClassInfoWithVideoTask extends
        AbstractAsyncTask<SaveClassInfoWithVideoBean> {
    private AsyncCallBack mAsyncCallBack;
    /**
     * The constructor stores the values as given, with no checks, so a null or empty string
     * reaches LanvonixHttpApi unchanged.
     */
    private String rid, ext, filename, reserve;
    private long filesize;
    
    public RequestSaveClassInfoWithVideoTask(Context context,String rid ,String ext ,String filename ,long filesize ,String reserve,
            AsyncCallBack mAsyncCallBack) {
        super(context);
        this.rid = rid;
        this.ext = ext;
        this.filename = filename;
        this.filesize = filesize;
        this.reserve = reserve;
        this.mAsyncCallBack = mAsyncCallBack;
    }

    @Override
    public LanvonixDataHull<SaveClassInfoWithVideoBean> doInBackground() {
        // After the leading 0 the argument order must be rid, ext, filename, filesize, reserve;
        // the compiler will not catch two swapped strings.
        return LanvonixHttpApi.requestSaveClassInfoWithVideo(0,rid,ext,filename,filesize,reserve, new SaveClassInfoWithVideoParser());
    }

    @Override
    public void onPostExecute(int dataTypeId,
            SaveClassInfoWithVideoBean bean) {

        // A null bean is reported as DATA_NULL with no message, while dataNull passes its msg
        // along with the same code.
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
        // netNull has no message to pass, so it sends DATA_NO_NET with null; only netErr forwards
        // a server message.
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
