package com.lanvonix.gphone.training.teacher.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    /**
     * Turns a photo upright by its EXIF orientation. With save the turned picture replaces the
     * file at path. Returns the upright bitmap (the same one when no turn is needed).
     */
    public static Bitmap reviewPicRotate(Bitmap bitmap, String path, boolean save) throws IOException {
        if (bitmap == null) {
            return null;
        }
        int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
        int degree = 0;
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            degree = 90;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            degree = 180;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            degree = 270;
        }
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (save) {
            FileOutputStream out = new FileOutputStream(path);
            try {
                rotated.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        }
        return rotated;
    }
}
