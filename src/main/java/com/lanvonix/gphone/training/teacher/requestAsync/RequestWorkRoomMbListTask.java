/*
 * Fetches one page of work room members for a barid and reports the WorkRoomMemberList to an
 * AsyncCallBack. The three ints from the constructor go to requestWorkRoomDetaiList after a
 * leading 0, parsed by WorkRoomMemberListParser. onPostExecute forwards a non-null list to update
 * or raises DATA_NULL, and the failure hooks map each error kind to its dataError code.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.WorkRoomMemberList;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.WorkRoomMemberListParser;

public class RequestWorkRoomMbListTask extends
        AbstractAsyncTask<WorkRoomMemberList> {
    private AsyncCallBack mAsyncCallBack;
    /**
     * All three are plain ints, so the compiler will not catch a mixed-up order. The constructor
     * and the server call both take them as pageSize, pageindex, barid.
     */
    private int pageSize, pageindex, barid;
    
    public RequestWorkRoomMbListTask(Context context, int pageSize,
            int pageindex, int barid, AsyncCallBack mAsyncCallBack) {
        super(context);
        this.mAsyncCallBack = mAsyncCallBack;
        this.pageSize = pageSize;
        this.pageindex = pageindex;
        this.barid = barid;
    }

    @Override
    public LanvonixDataHull<WorkRoomMemberList> doInBackground() {
        return LanvonixHttpApi.requestWorkRoomDetaiList(0, pageSize, pageindex, barid, new WorkRoomMemberListParser());
    }

    @Override
    public void onPostExecute(int dataTypeId,
            WorkRoomMemberList dataBean) {

        // A list object with no members is still non-null and goes to update; only a null list
        // becomes DATA_NULL.
        if (dataBean != null) {
            if (mAsyncCallBack != null) {
                mAsyncCallBack.update(dataBean);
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
        if (mAsyncCallBack != null) {
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NO_NET,
                    null);
        }
    }

    @Override
    public void netErr(int dataTypeId, String msg) {
        // netErr forwards its msg with DATA_NET_ERROR, while netNull sends null with DATA_NO_NET.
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
