package com.lanvonix.common.zxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.google.zxing.Result;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.utils.ToastMaster;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens a course from a QR code: the code is a link with action=lookCourse, courseId, projectId
 * and optionally cInx (chapter). The course is kept in UserInfoMrg and this screen closes; the
 * main screen it returns to opens that course.
 */
public class ZxingCodeLookCourseActivity extends ZxingScanActivity {

    @Override
    public void handleDecode(Result result, Bitmap barcode) {
        Uri uri = Uri.parse(result.getText());
        Map<String, String> queryMap = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            queryMap.put(name, uri.getQueryParameter(name));
        }
        if (!TextUtils.equals(queryMap.get("action"), "lookCourse") || TextUtils.isEmpty(queryMap.get("courseId"))) {
            ToastMaster.showToast(this, "二维码无效");
            return;
        }
        UserInfoMrg.getInstance().saveLookCourseInfo(queryMap);
        finish();
    }

    public static void invoke(Activity activity) {
        activity.startActivity(new Intent(activity, ZxingCodeLookCourseActivity.class));
    }
}
