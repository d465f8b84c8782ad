package com.lanvonix.common.zxing;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.google.zxing.Result;
import com.lanvonix.common.db.UserInfo;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.utils.ToastMaster;

/**
 * Logs in with a QR code: the code is a link whose "token" parameter is a login token. The token
 * is saved as the user and the QR login chain starts (train list, user info, then the main
 * screen); that chain closes this screen when it succeeds.
 */
public class ZxingCodeLoginActivity extends ZxingScanActivity {

    @Override
    public void handleDecode(Result result, Bitmap barcode) {
        String token = Uri.parse(result.getText()).getQueryParameter("token");
        if (TextUtils.isEmpty(token)) {
            ToastMaster.showToast(this, "二维码无效");
            return;
        }
        UserInfo userInfo = new UserInfo();
        userInfo.setToken(token);
        UserInfoMrg.getInstance().saveZxingUserInfo(userInfo, this);
    }
}
