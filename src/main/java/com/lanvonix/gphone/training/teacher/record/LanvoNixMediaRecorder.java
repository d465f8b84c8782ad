/*
 * Empty subclass of MediaRecorder that behaves exactly like the platform recorder.
 */
package com.lanvonix.gphone.training.teacher.record;

import android.media.MediaRecorder;

public class LanvoNixMediaRecorder extends MediaRecorder {

}
