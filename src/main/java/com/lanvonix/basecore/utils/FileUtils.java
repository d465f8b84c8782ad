package com.lanvonix.basecore.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Pictures kept in the app's folder on external storage (Contants.ROOT_DIR).
 */
public class FileUtils {

    private static File getFile(String name) {
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + Contants.ROOT_DIR + name);
    }

    /** The stored picture under name, or null when there is none. */
    public static Bitmap getBitmap(String name) {
        File file = getFile(name);
        if (!file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /** Stores bitmap as a JPEG under name; returns false when it could not be written. */
    public static boolean saveBitmap(Bitmap bitmap, String name) {
        if (bitmap == null) {
            return false;
        }
        File file = getFile(name);
        file.getParentFile().mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
