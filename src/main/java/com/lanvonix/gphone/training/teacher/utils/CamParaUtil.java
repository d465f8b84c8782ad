/*
 * Picks a camera preview size through one lazily created shared instance. Sizes are compared by
 * long side over short side, so portrait and landscape sizes match alike.
 */
package com.lanvonix.gphone.training.teacher.utils;

import android.hardware.Camera;

import java.util.List;

public class CamParaUtil {
    private static CamParaUtil instance;

    public static synchronized CamParaUtil getInstance() {
        if (instance == null) {
            instance = new CamParaUtil();
        }
        return instance;
    }

    /** The preview size whose aspect is nearest to width:height, the larger one on a tie. */
    public Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null || sizes.isEmpty()) {
            // A null or empty list gives null.
            return null;
        }
        // The target ratio ignores orientation: 1080x1920 and 1920x1080 both give about 1.778.
        // Math.max(1, …) keeps a zero side from dividing by zero.
        double target = (double) Math.max(width, height) / Math.max(1, Math.min(width, height));
        Camera.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratio = (double) Math.max(size.width, size.height) / Math.max(1, Math.min(size.width, size.height));
            double diff = Math.abs(ratio - target);
            // Differences within 0.001 of the best count as a tie, and the larger area wins the
            // tie. For a 16:9 target, 1280x720 and 1920x1080 tie, so 1920x1080 is chosen.
            if (best == null || diff < bestDiff - 0.001
                    || (Math.abs(diff - bestDiff) <= 0.001 && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }
}
