package com.lanvonix.yxtrain_android.utils;

import android.hardware.Camera;

import java.util.List;

/**
 * Picks camera sizes for the screen.
 */
public class CamParaUtil {
    private static final CamParaUtil instance = new CamParaUtil();

    public static CamParaUtil getInstance() {
        return instance;
    }

    /** The size whose aspect ratio is closest to width/height, the larger one on a tie. */
    public Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int width, int height) {
        double ratio = (double) Math.max(width, height) / Math.min(width, height);
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            double diff = Math.abs((double) size.width / size.height - ratio);
            double bestDiff = best == null ? Double.MAX_VALUE : Math.abs((double) best.width / best.height - ratio);
            if (diff < bestDiff || (diff == bestDiff && size.width > best.width)) {
                best = size;
            }
        }
        return best;
    }
}
