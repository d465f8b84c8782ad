/*
 * Fetches a course list keyed by the pid and ntW strings and delivers the parsed NTBean to an
 * AsyncCallBack. The constructor only stores the two strings and the callback, and doInBackground
 * passes them to LanvonixHttpApi.requestNTCourseListData with a new NTBeanListParser.
 * onPostExecute and the three error hooks then call either update or dataError with a
 * LanvonixDataHull status.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.NTBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.NTBeanListParser;

public class RequestNTCourseListTask extends AbstractAsyncTask<NTBean> {

    private String pid;
    private String ntW;
    private AsyncCallBack mAsyncCallBack;

    public RequestNTCourseListTask(Context context, String pid, String ntW, AsyncCallBack asyncCallBack) {
        super(context);
        this.pid = pid;
        this.ntW = ntW;
        this.mAsyncCallBack = asyncCallBack;
    }

    @Override
    public LanvonixDataHull<NTBean> doInBackground() {
        // Here the parser comes before the two keys, the reverse of the paging tasks. The strings
        // are forwarded without null or empty checks.
        return LanvonixHttpApi.requestNTCourseListData(0, new NTBeanListParser(), pid, ntW);
    }

    @Override
    public void onPostExecute(int dataTypeId, NTBean dataBean) {
        // A non-null bean goes to update unchanged. A null bean becomes DATA_NULL with no message.
        if (dataBean != null) {
            if (mAsyncCallBack != null) {
                mAsyncCallBack.update(dataBean);
            }
        } else {
            if (mAsyncCallBack != null) {
                mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, null);
            }
        }
    }

    @Override
    public void netNull() {
        // Each error hook first checks that the callback exists, so a task without one only
        // performs the request.
        if (mAsyncCallBack != null) {
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NO_NET, null);
        }
    }

    @Override
    public void netErr(int dataTypeId, String errMsg) {
        if (mAsyncCallBack != null) {
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NET_ERROR, errMsg);
        }
    }

    @Override
    public void dataNull(int dataTypeId, String errMsg) {
        // The message from the failed parse is kept, which separates this path from the null-bean
        // branch in onPostExecute.
        if (mAsyncCallBack != null) {
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, errMsg);
        }
    }

}
