/*
 * Loads one page of comments for a project and comment type, and gives the callback a
 * CommentListBean only when it holds a group list. doInBackground calls
 * LanvonixHttpApi.requestCommentList with a new CommentListParser. onPostExecute checks the parsed
 * bean. The failure hooks report no network, network errors and empty data as LanvonixDataHull
 * codes through dataError.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.CommentListBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.CommentListParser;

public class RequestCommentListTask extends AbstractAsyncTask<CommentListBean> {

    private AsyncCallBack mAsyncCallBack;
    private String pid;
    private String type;
    private String pageIndex;
    private String pageSize;

    /**
     * The constructor takes type before pageIndex and pageSize, but the API call puts type after
     * them, so callers must follow this constructor's order.
     */
    public RequestCommentListTask(Context context, String pid, String type, String pageIndex, String pageSize, AsyncCallBack mAsyncCallBack) {
        super(context);
        this.pid = pid;
        this.type = type;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.mAsyncCallBack = mAsyncCallBack;
    }

    @Override
    public LanvonixDataHull<CommentListBean> doInBackground() {
        // The 0 is the data type id; paging values are sent as the Strings they arrived as.
        return LanvonixHttpApi.requestCommentList(0, pid, pageIndex, pageSize, type, new CommentListParser());
    }

    @Override
    public void onPostExecute(int dataTypeId, CommentListBean result) {
        // Both the bean and its group list must be non-null, so update can read
        // getCommentGroupList without a null check. An empty list still counts as success.
        if (null != result && null != result.getCommentGroupList()) {
            if (mAsyncCallBack != null) {
                mAsyncCallBack.update(result);
            }
        } else {
            if (mAsyncCallBack != null) {
                mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, null);
            }
        }
    }

    @Override
    public void netNull() {
        // Reported as DATA_NO_NET with a null message.
        if (mAsyncCallBack != null) {
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NO_NET, null);
        }
    }

    @Override
    public void netErr(int dataTypeId, String errMsg) {
        // Carries the base class's error text to the callback.
        if (mAsyncCallBack != null) {
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NET_ERROR, errMsg);
        }
    }

    @Override
    public void dataNull(int dataTypeId, String errMsg) {
        // Uses DATA_NULL, the same code as a null bean in onPostExecute, but this path carries a
        // message.
        if (mAsyncCallBack != null) {
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, errMsg);
        }
    }

}
