/*
 * Sends a request keyed by an integer projectId and hands the parsed ProjectListBean to an
 * AsyncCallBack. The constructor only stores the id and callback. doInBackground passes them to
 * LanvonixHttpApi.requestHwrVideo with a new ProjectListBeanParser, so the response is read as a
 * project list. onPostExecute and the three error hooks turn each outcome into update or into
 * dataError with a LanvonixDataHull status.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.ProjectListBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.ProjectListBeanParser;

public class RequestProjectListTask extends AbstractAsyncTask<ProjectListBean> {

    private int projectId;
    private AsyncCallBack mAsyncCallBack;

    public RequestProjectListTask(Context context, int projectId, AsyncCallBack asyncCallBack) {
        super(context);
        this.projectId = projectId;
        this.mAsyncCallBack = asyncCallBack;
    }

    @Override
    public LanvonixDataHull<ProjectListBean> doInBackground() {
        // The call goes through requestHwrVideo. The parser, not the method name, decides that the
        // response becomes a ProjectListBean.
        return LanvonixHttpApi.requestHwrVideo(0, projectId, new ProjectListBeanParser());
    }

    @Override
    public void onPostExecute(int dataTypeId, ProjectListBean dataBean) {
        // A non-null bean goes to update as-is. A null one is reported as DATA_NULL with a null
        // message.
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
        // The callback is null-checked on every path, so omitting it makes the task silent.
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
        // DATA_NULL here keeps errMsg, which distinguishes a failed parse from the null-bean case.
        if (mAsyncCallBack != null) {
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, errMsg);
        }
    }

}
