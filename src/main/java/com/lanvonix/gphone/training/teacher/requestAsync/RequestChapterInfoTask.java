/*
 * Fetches the chapter list for a stage, subject, version and grade, and reports the parsed
 * ChapterBean or an error status to an AsyncCallBack. doInBackground calls
 * LanvonixHttpApi.requestChapterInfo with the four ids and a ChapterBeanParser. The outcome then
 * reaches onPostExecute, netNull, netErr or dataNull, which map it to update or to dataError with
 * a LanvonixDataHull code, each skipping the call when no callback was given.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.ChapterBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.ChapterBeanParser;

/**
 * Description:请求章节列表
 */
public class RequestChapterInfoTask extends AbstractAsyncTask<ChapterBean> {

    /**
     * Forwarded unchanged, in this order, to requestChapterInfo.
     */
    private String stagetId, subjectId, versionId, gradeId;
    private AsyncCallBack mAsyncCallBack;

    public RequestChapterInfoTask(Context context, String stagetId, String subjectId, String versionId, String gradeId, AsyncCallBack asyncCallBack) {
        super(context);
        this.stagetId = stagetId;
        this.subjectId = subjectId;
        this.versionId = versionId;
        this.gradeId = gradeId;
        mAsyncCallBack = asyncCallBack;
    }

    @Override
    public LanvonixDataHull<ChapterBean> doInBackground() {
        return LanvonixHttpApi.requestChapterInfo(0, stagetId, subjectId, versionId, gradeId, new ChapterBeanParser());
    }

    @Override
    public void onPostExecute(int dataTypeId, ChapterBean data) {

        // A non-null bean goes to update; null becomes DATA_NULL with no message.
        if (data != null) {
            if (null != mAsyncCallBack) {
                mAsyncCallBack.update(data);
            }
        } else {
            if (null != mAsyncCallBack) {
                mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, null);
            }

        }

    }

    @Override
    public void netNull() {
        // No network maps to DATA_NO_NET with a null message.
        if (null != mAsyncCallBack) {
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NO_NET, null);
        }

    }

    @Override
    public void netErr(int dataTypeId, String message) {
        // The error text is passed through under DATA_NET_ERROR.
        if (null != mAsyncCallBack) {
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NET_ERROR, message);
        }

    }

    @Override
    public void dataNull(int dataTypeId, String errMsg) {
        // Empty data keeps its message under DATA_NULL, the same code the null-bean branch uses.
        if (null != mAsyncCallBack) {
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, errMsg);
        }

    }

}
