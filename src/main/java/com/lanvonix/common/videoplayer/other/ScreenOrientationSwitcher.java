/*
 * Maps the sensor angle to three orientations with 40-degree bands around 0, 90 and 270 degrees
 * and ignores angles in between, so small wobbles and diagonal holds cause no switch. Only real
 * changes are reported, starting from portrait; as with any OrientationEventListener, readings
 * arrive only after enable().
 */
package com.lanvonix.common.videoplayer.other;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * Follows how the device is held and reports each change between portrait, landscape and reverse
 * landscape as the orientation an activity should request.
 */
public class ScreenOrientationSwitcher extends OrientationEventListener {
    private OnChangeListener changeListener;
    /**
     * Starts as portrait, so a first portrait reading is not reported.
     */
    private int currentOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public interface OnChangeListener {
        void onChanged(int requestedOrientation);
    }

    public ScreenOrientationSwitcher(Activity activity) {
        super(activity);
    }

    public void setChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public void onOrientationChanged(int degrees) {
        int orientation;
        if (degrees == ORIENTATION_UNKNOWN) {
            return;
        } else if (degrees >= 340 || degrees <= 20) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (degrees >= 70 && degrees <= 110) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else if (degrees >= 250 && degrees <= 290) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            // Readings between bands, e.g. 45, keep the last orientation.
            return;
        }
        if (orientation != currentOrientation) {
            currentOrientation = orientation;
            if (changeListener != null) {
                changeListener.onChanged(orientation);
            }
        }
    }
}
