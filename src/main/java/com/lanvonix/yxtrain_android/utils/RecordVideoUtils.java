package com.lanvonix.yxtrain_android.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.FileOutputStream;

/**
 * Pictures of recorded videos.
 */
public class RecordVideoUtils {

    /** The first frame of a video, also saved as a JPEG at picPath; null when it can't be read. */
    public static Bitmap getBitmapsFromVideo(String videoPath, String picPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap bitmap = retriever.getFrameAtTime();
            if (bitmap != null) {
                try (FileOutputStream out = new FileOutputStream(picPath)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // nothing more to free
            }
        }
    }
}
