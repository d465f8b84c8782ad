/*
 * Shows a check state as an image: the constructor starts unchecked and the two setters swap
 * between the platform's checked and unchecked box drawables; no checked flag is kept.
 */
package com.lanvonix.yxtrain_android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Check mark shown as an image: checked or unchecked box.
 */
public class ImageViewCheckBox extends ImageView {

    public ImageViewCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUnChecked();
    }

    public void setChecked() {
        setImageResource(android.R.drawable.checkbox_on_background);
    }

    public void setUnChecked() {
        setImageResource(android.R.drawable.checkbox_off_background);
    }
}
