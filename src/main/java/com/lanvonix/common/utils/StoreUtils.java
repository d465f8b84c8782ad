package com.lanvonix.common.utils;

import android.os.Environment;

import com.lanvonix.common.application.LstApplication;

import java.io.File;

/**
 * Where the app keeps its files: the app's folder on external storage when it is mounted, else
 * its internal files folder. The path ends with a separator.
 */
public class StoreUtils {

    public static String getFilePath() {
        File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? LstApplication.getContext().getExternalFilesDir(null) : null;
        if (dir == null) {
            dir = LstApplication.getContext().getFilesDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
