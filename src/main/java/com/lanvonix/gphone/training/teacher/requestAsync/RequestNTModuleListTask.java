/*
 * Fetches the module list for the mid, pid and ntW strings and delivers the parsed NTModulesBean
 * to an AsyncCallBack. The constructor takes mid first, even though the fields declare it last,
 * and doInBackground passes mid, pid, ntW in that order to LanvonixHttpApi.requestNTModuleListData
 * with a new NTModulesBeanParser. onPostExecute and the three error hooks turn every outcome into
 * update or into dataError with a LanvonixDataHull status.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.NTModulesBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.NTModulesBeanParser;

public class RequestNTModuleListTask extends AbstractAsyncTask<NTModulesBean> {

    private String ntW;
    private String pid;
    private AsyncCallBack mAsyncCallBack;
    private String mid;

    /**
     * Parameter order is mid, pid, ntW. Callers must follow it, because all three are strings and
     * the compiler cannot catch a mix-up.
     */
    public RequestNTModuleListTask(Context context, String mid, String pid, String ntW, AsyncCallBack asyncCallBack) {
        super(context);
        this.pid = pid;
        this.ntW = ntW;
        this.mid = mid;
        this.mAsyncCallBack = asyncCallBack;
    }

    @Override
    public LanvonixDataHull<NTModulesBean> doInBackground() {
        // A fresh parser is created for each call, and the leading 0 is fixed.
        return LanvonixHttpApi.requestNTModuleListData(0, new NTModulesBeanParser(), mid, pid, ntW);
    }

    @Override
    public void onPostExecute(int dataTypeId, NTModulesBean dataBean) {
        // Success only requires a non-null bean. The list inside may be empty.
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
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NO_NET, null);
        }
    }

    @Override
    public void netErr(int dataTypeId, String errMsg) {
        // The network error text is forwarded as received, together with DATA_NET_ERROR.
        if (mAsyncCallBack != null) {
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NET_ERROR, errMsg);
        }
    }

    @Override
    public void dataNull(int dataTypeId, String errMsg) {
        if (mAsyncCallBack != null) {
            mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, errMsg);
        }
    }

}
