/*
 * Submits a new task to the server built from ids, content, recipient groups and users, a reason,
 * a result type, a priority, an end time, a title and a type. The parsed CreateTaskBean goes to an
 * AsyncCallBack. The constructor stores every value. doInBackground passes them to
 * LanvonixHttpApi.requestCreateTask with a new CreateTaskParser. The hooks then turn success or
 * failure into update or a dataError status code, and call nothing when the callback is null.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.CreateTaskBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.CreateTaskParser;

public class RequestCreateTask extends AbstractAsyncTask<CreateTaskBean> {

    private AsyncCallBack mAsyncCallBack;
    private String token;
    /**
     * The array is kept by reference, so changes the caller makes before doInBackground runs are
     * sent with the request.
     */
    private String[] aids ;
    private String content ;
    private String publishToGroups;
    private String publishToUsers;
    private String reason ;
    private String resultType;
    private String priority;
    /**
     * Like the other values, the end time is a String and is sent without parsing or checks.
     */
    private String endTime;
    private String title;
    private String type;

    /**
     * Every parameter but the array is a String, so the order here must match what callers pass;
     * the compiler cannot catch a swap between, for example, title and type.
     */
    public RequestCreateTask(Context context, String[] aids, String content ,String publishToGroups, String publishToUsers, String reason,
                             String resultType, String priority, String endTime, String
                                 title,String type, AsyncCallBack mAsyncCallBack) {
        super(context);
        this.mAsyncCallBack = mAsyncCallBack;
        this.aids = aids;
        this.content = content;
        this.publishToGroups = publishToGroups;
        this.publishToUsers = publishToUsers;
        this.reason = reason;
        this.resultType = resultType;
        this.priority = priority;
        this.endTime = endTime;
        this.title = title;
        this.type = type;
    }

    @Override
    public LanvonixDataHull<CreateTaskBean> doInBackground() {
        // Unlike the sibling tasks, this call puts the data type id 0 and the parser last, after
        // the ten content arguments, which keep constructor order.
        return LanvonixHttpApi.requestCreateTask(aids, content, publishToGroups, publishToUsers, reason, resultType, priority,
                endTime, title, type, 0, new CreateTaskParser());
    }

    @Override
    public void onPostExecute(int dataTypeId, CreateTaskBean result) {
        // Any non-null bean counts as success; this method does not look inside it.
        if (result != null) {
            if (mAsyncCallBack != null) {
                mAsyncCallBack.update(result);
            }
        } else {
            if (mAsyncCallBack != null) {
                // A null bean is reported as DATA_NULL with no message.
                mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, null);
            }
        }
    }

    @Override
    public void netNull() {
        if (mAsyncCallBack != null) {
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NO_NET, null);
        }
    }

    @Override
    public void netErr(int dataTypeId, String errMsg) {
        // Passes on the network error text.
        if (mAsyncCallBack != null) {
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NET_ERROR, errMsg);
        }
    }

    @Override
    public void dataNull(int dataTypeId, String errMsg) {
        // Same DATA_NULL code as the null-bean branch, but with the base class's message attached.
        if (mAsyncCallBack != null) {
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, errMsg);
        }
    }

}
