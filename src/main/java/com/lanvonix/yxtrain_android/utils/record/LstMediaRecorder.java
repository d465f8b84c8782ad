/*
 * A MediaRecorder subclass that adds no behavior of its own.
 */
package com.lanvonix.yxtrain_android.utils.record;

import android.media.MediaRecorder;

public class LstMediaRecorder extends MediaRecorder {

    public LstMediaRecorder() {
        super();
    }
}
