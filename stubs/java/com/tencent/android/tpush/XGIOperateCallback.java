// Stand-in for Tencent XG push's XGIOperateCallback (no registry has the SDK), written for this project.
package com.tencent.android.tpush;

public interface XGIOperateCallback {

    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
