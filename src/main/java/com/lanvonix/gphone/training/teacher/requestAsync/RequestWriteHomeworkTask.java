/*
 * Requests homework data for a pid and hwid pair and reports the HomeworkBean to an AsyncCallBack.
 * doInBackground passes both ids to requestWriteHwrInfo with a HomeWorkBeanParse. onPostExecute
 * forwards a non-null bean to update or raises DATA_NULL, while netNull, netErr and dataNull send
 * DATA_NO_NET, DATA_NET_ERROR or DATA_NULL.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.HomeworkBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.HomeWorkBeanParse;

public class RequestWriteHomeworkTask extends AbstractAsyncTask<HomeworkBean> {
    private AsyncCallBack mAsyncCallBack;
    private int hwid, pid;
    
    /**
     * The constructor takes pid before hwid, the reverse of the field declaration. Both are ints,
     * so swapped arguments still compile.
     */
    public RequestWriteHomeworkTask(Context context,int pid,int hwid,
            AsyncCallBack mAsyncCallBack) {
        super(context);
        this.pid = pid;
        this.hwid = hwid;
        this.mAsyncCallBack = mAsyncCallBack;
    }

    @Override
    public LanvonixDataHull<HomeworkBean> doInBackground() {
        // After the leading 0 the call takes pid and then hwid, the same order as the constructor.
        return LanvonixHttpApi.requestWriteHwrInfo(0,pid,hwid, new HomeWorkBeanParse());
    }

    @Override
    public void onPostExecute(int dataTypeId,
            HomeworkBean bean) {

        if (bean != null) {
            if (mAsyncCallBack != null) {
                mAsyncCallBack.update(bean);
            }
        } else {
            // A null bean sends DATA_NULL with no message, while dataNull sends the same code with
            // its msg.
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
