package com.lanvonix.gphone.training.teacher.view.picsel;

import android.content.Context;
import android.util.AttributeSet;

import com.lanvonix.gphone.training.teacher.view.clip.ClipZoomImageView;

/**
 * A photo in the photo viewers: zoomable, with a long press to save it.
 */
public class LocalImageView extends ClipZoomImageView {

    public LocalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
