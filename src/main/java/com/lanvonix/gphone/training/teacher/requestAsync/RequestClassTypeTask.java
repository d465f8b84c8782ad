/*
 * Requests a paged list of class types filtered by project, study, segment, type and stage, and
 * hands the parsed ClassTypeResult to an AsyncCallBack. The constructor only stores the
 * parameters. doInBackground passes them, all as strings, to LanvonixHttpApi.requestClassType with
 * a new ClassTypeResultParser. The result and failure hooks then map each outcome to update or to
 * dataError with a LanvonixDataHull status code, and skip the call when no callback was given.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.ClassTypeResult;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.ClassTypeResultParser;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;

public class RequestClassTypeTask extends AbstractAsyncTask<ClassTypeResult> {

    /**
     * Built from the class's simple name, so log lines follow a rename of the class.
     */
    private static final String TAG = RequestClassTypeTask.class.getSimpleName();
    private AsyncCallBack mAsyncCallBack;
    private String pid;// 项目id
    /**
     * Page size and page index are kept as Strings and sent as they are; nothing here checks that
     * they are numeric.
     */
    private String pageSize;// 课程数量
    private String pageSizeIndex;// 分页
    private String studyid;
    private String segid;
    private String type;
    private String stageid;// 阶段id

    public RequestClassTypeTask(Context context, String pid, String pageSize, String pageSizeIndex, String studyid, String segid,
            String type, String stageid, AsyncCallBack mAsyncCallBack) {
        super(context);
        this.pid = pid;
        this.pageSize = pageSize;
        this.pageSizeIndex = pageSizeIndex;
        this.studyid = studyid;
        this.segid = segid;
        this.type = type;
        this.stageid = stageid;
        this.mAsyncCallBack = mAsyncCallBack;
    }

    @Override
    public LanvonixDataHull<ClassTypeResult> doInBackground() {
        // The parser comes last here, after the seven filters in constructor order; because every
        // filter is a String, a misordered argument compiles without error.
        return LanvonixHttpApi.requestClassType(0, pid, pageSize, pageSizeIndex, studyid, segid, type, stageid,
                new ClassTypeResultParser());
    }

    @Override
    public void onPostExecute(int dataTypeId, ClassTypeResult result) {
        if (result != null) {
            if (mAsyncCallBack != null) {
                // The success log sits inside the callback check, so nothing is logged when the
                // callback is null.
                LogInfo.log(TAG, "requestClassTypeTask success");
                mAsyncCallBack.update(result);
            }
        } else {
            if (mAsyncCallBack != null) {
                // A missing result becomes DATA_NULL with no message.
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
        // The network error text goes through unchanged as the dataError message.
        if (mAsyncCallBack != null) {
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NET_ERROR, errMsg);
        }
    }

    @Override
    public void dataNull(int dataTypeId, String errMsg) {
        // An empty server reply is reported with the same DATA_NULL code, but it carries the base
        // class's message.
        if (mAsyncCallBack != null) {
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, errMsg);
        }
    }
}
