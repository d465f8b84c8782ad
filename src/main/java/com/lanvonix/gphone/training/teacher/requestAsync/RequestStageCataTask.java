/*
 * Fetches stage catalogue filter data for one stageId and pairs it with a stored copy kept by an
 * AsyncLocalCallBack. loadLocalData and loadLocalDataComplete read and confirm the stored bean
 * through that callback. doInBackground requests fresh data from LanvonixHttpApi, and when the
 * hull is marked DATA_IS_INTEGRITY it passes the hull's source data back to the callback to be
 * saved. onPostExecute sends a non-null bean to update, but it reports DATA_NULL only when
 * isLocalSucceed() returns false.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.StageCataFilterBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncLocalCallBack;
import com.lanvonix.gphone.training.teacher.parser.StageCataParser;

public class RequestStageCataTask extends
        AbstractAsyncTask<StageCataFilterBean> {
    private AsyncLocalCallBack mAsyncCallBack;
    private String stageId;
    
    public RequestStageCataTask(Context context,String stageId,
            AsyncLocalCallBack mAsyncCallBack) {
        super(context);
        this.mAsyncCallBack = mAsyncCallBack;
        this.stageId = stageId;
    }

    @Override
    public LanvonixDataHull<StageCataFilterBean> doInBackground() {
        // The hull may be null, so the condition below checks it before calling getDataType.
        LanvonixDataHull<StageCataFilterBean> dataHull = LanvonixHttpApi.requestStageCata(0,stageId,new StageCataParser());
        // keep the fresh response as local data
        if (dataHull != null && dataHull.getDataType() == LanvonixDataHull.DATA_IS_INTEGRITY && mAsyncCallBack != null) {
            mAsyncCallBack.saveNewLocalData(dataHull.getSourceData());
        }
        return dataHull;
    }

    @Override
    public void onPostExecute(int dataTypeId,
            StageCataFilterBean bean) {

        if (bean != null) {
            if (mAsyncCallBack != null) {
                mAsyncCallBack.update(bean);
            }
        } else {
            if (mAsyncCallBack != null) {
                // When the local load succeeded, a null fresh bean sends no dataError at all.
                if(!isLocalSucceed()){
                    mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL,
                            null);
                }                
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

    @Override
    public StageCataFilterBean loadLocalData() {
        if(mAsyncCallBack!=null){
            LanvonixBaseBean localBean=mAsyncCallBack.loadLocalData();
            // The stored bean is returned only if it is a StageCataFilterBean. A bean of another
            // type saved through the same callback yields null here rather than a
            // ClassCastException.
            if(localBean!=null && localBean instanceof StageCataFilterBean){
                return (StageCataFilterBean) mAsyncCallBack.loadLocalData();
            }
        }
        return null;
    }

    @Override
    public boolean loadLocalDataComplete(StageCataFilterBean stageCataBean) {
        // With a null bean or no callback this returns false, so absent local data is never
        // reported as loaded.
        if(stageCataBean!=null && mAsyncCallBack!=null){
            return mAsyncCallBack.loadLocalDataComplete(stageCataBean);
        }
        return false;
    }

}
