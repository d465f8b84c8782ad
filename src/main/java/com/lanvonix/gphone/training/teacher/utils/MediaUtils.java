package com.lanvonix.gphone.training.teacher.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * The file that the system camera writes a photo into.
 */
public class MediaUtils {
    private static Uri lastUri;

    /** With create, a new file under the app folder; else the one created last (or null). */
    public static Uri getOutputMediaFileUri(boolean create) {
        if (create) {
            File dir = new File(LanvoNixConstant.SDCARD_ROOT_PATH + "LanvonixCameraImg/");
            dir.mkdirs();
            lastUri = Uri.fromFile(new File(dir, System.currentTimeMillis() + ".png"));
        }
        return lastUri;
    }

    public static void openSystemCamera(Activity activity, String imageUri, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse(imageUri));
        activity.startActivityForResult(intent, requestCode);
    }
}
