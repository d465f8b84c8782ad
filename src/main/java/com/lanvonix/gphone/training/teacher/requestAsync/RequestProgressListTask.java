/*
 * Loads a page of task progress for the group type and pid and hands the parsed UserTaskListBean
 * to an AsyncCallBack. The constructor stores page index, page size, group type and pid.
 * doInBackground reorders them as pid, page index, page size, type for
 * LanvonixHttpApi.requestProgressList, after a new TaskProgressParser. onPostExecute and the error
 * hooks map results to update or to dataError with a LanvonixDataHull code.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.UserTaskListBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.TaskProgressParser;

public class RequestProgressListTask extends AbstractAsyncTask<UserTaskListBean> {

    /**
     * The initial 1 is always overwritten by the constructor, so the page index sent is whatever
     * the caller passed.
     */
    private int pageIndex = 1;
    private String type;
    private AsyncCallBack mAsyncCallBack;
    private int pageSize;
    private String pid;

    /**
     * groupType is stored under the field name type and sent as the last API argument.
     */
    public RequestProgressListTask(Context context, int pageIndex, String groupType,
            int pageSize, String pid, AsyncCallBack asyncCallBack) {
        super(context);
        this.pageIndex = pageIndex;
        this.type = groupType;
        this.pageSize = pageSize;
        this.pid = pid;
        this.mAsyncCallBack = asyncCallBack;
    }

    @Override
    public LanvonixDataHull<UserTaskListBean> doInBackground() {
        // API order is parser, pid, pageIndex, pageSize, type, which differs from the constructor
        // order of pageIndex, groupType, pageSize, pid.
        return LanvonixHttpApi.requestProgressList(0,new TaskProgressParser(),pid,pageIndex,pageSize,type);
    }

    @Override
    public void onPostExecute(int dataTypeId, UserTaskListBean dataBean) {
        // Any non-null bean counts as success. A null bean is reported as DATA_NULL without a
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
        if (mAsyncCallBack != null) {
            // Every hook tests the callback for null first, so a task built without one does
            // nothing visible.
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
        if (mAsyncCallBack != null) {
            // The parse failure message is forwarded, unlike the message-less DATA_NULL in
            // onPostExecute.
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, errMsg);
        }
    }

}
