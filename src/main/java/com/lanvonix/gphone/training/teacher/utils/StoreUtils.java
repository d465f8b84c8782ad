package com.lanvonix.gphone.training.teacher.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;

public class StoreUtils {

    /** Writes text as UTF-8 into the app's files under name; returns the path, or null on failure. */
    public static String saveTxtData(Context context, String name, String text) {
        File file = new File(context.getFilesDir(), name);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(text.getBytes("UTF-8"));
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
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
