// Replacement for YXPictureManager of the unserved utility library com.rongcheng.frc.androidlib,
// written for this project from its callers: loads pictures (url, file, resource or bitmap) into
// image views through Glide 3.7, plain, circled or with rounded corners (radius in dp), showing
// the default resource (when not 0) while loading and on failure.
package com.rongcheng.frc.androidlib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.io.File;

public class YXPictureManager {

    private static final int CIRCLE = -1;

    private static final YXPictureManager instance = new YXPictureManager();

    public static YXPictureManager getInstance() {
        return instance;
    }

    public void showPic(Context context, String url, ImageView view) {
        load(context, url, view, 0, 0);
    }

    public void showPic(Context context, File file, ImageView view) {
        load(context, file, view, 0, 0);
    }

    public void showCirclePic(Context context, String url, ImageView view, int defaultRes) {
        load(context, url, view, CIRCLE, defaultRes);
    }

    public void showCirclePic(Context context, ImageView view, int res) {
        load(context, res, view, CIRCLE, res);
    }

    public void showCirclePic(Context context, Bitmap bitmap, ImageView view, int defaultRes) {
        show(context, bitmap, view, CIRCLE, defaultRes);
    }

    public void showRoundPic(Context context, String url, ImageView view, int radiusDp, int defaultRes) {
        load(context, url, view, radiusDp, defaultRes);
    }

    public void showRoundPic(Context context, int res, ImageView view, int radiusDp, int defaultRes) {
        load(context, res, view, radiusDp, defaultRes);
    }

    public void showRoundPic(Context context, File file, ImageView view) {
        load(context, file, view, 4, 0);
    }

    public void showRoundPic(Context context, Bitmap bitmap, ImageView view, int radiusDp, int defaultRes) {
        show(context, bitmap, view, radiusDp, defaultRes);
    }

    private <T> void load(final Context context, T model, final ImageView view, final int radiusDp, int defaultRes) {
        if (view == null || (context instanceof Activity && ((Activity) context).isDestroyed())) {
            return;
        }
        Glide.with(context).load(model).asBitmap().centerCrop().placeholder(defaultRes).error(defaultRes)
                .into(new BitmapImageViewTarget(view) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        if (resource == null || radiusDp == 0) {
                            super.setResource(resource);
                        } else {
                            view.setImageDrawable(shape(context, resource, radiusDp));
                        }
                    }
                });
    }

    private void show(Context context, Bitmap bitmap, ImageView view, int radiusDp, int defaultRes) {
        if (view == null) {
            return;
        }
        if (bitmap == null) {
            if (defaultRes != 0) {
                view.setImageResource(defaultRes);
            }
        } else if (radiusDp == 0) {
            view.setImageBitmap(bitmap);
        } else {
            view.setImageDrawable(shape(context, bitmap, radiusDp));
        }
    }

    private RoundedBitmapDrawable shape(Context context, Bitmap bitmap, int radiusDp) {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
        if (radiusDp == CIRCLE) {
            drawable.setCircular(true);
        } else {
            drawable.setCornerRadius(radiusDp * context.getResources().getDisplayMetrics().density);
        }
        return drawable;
    }
}
