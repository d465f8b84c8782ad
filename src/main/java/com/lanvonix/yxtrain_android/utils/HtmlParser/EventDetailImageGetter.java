/*
 * Supplies drawables for Html.fromHtml. Each call returns an empty placeholder at once and starts
 * a Glide load; when the bitmap arrives, the placeholder takes it and is sized, and the text is
 * set again.
 */
package com.lanvonix.yxtrain_android.utils.HtmlParser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Loads the images of an HTML text with Glide and shows each one, scaled to the text's width,
 * once it has arrived.
 */
public class EventDetailImageGetter implements Html.ImageGetter {
    private final Context context;
    private final TextView textView;

    public EventDetailImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        final LevelListDrawable drawable = new LevelListDrawable();
        // Zero bounds keep the placeholder from taking any space until the bitmap is ready.
        drawable.setBounds(0, 0, 0, 0);
        Glide.with(context).load(source).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                // Falls back to the bitmap's own width when the view is not laid out yet or the
                // image would grow more than twofold: a 300 px bitmap stays 300 wide in a 1000 px
                // view and becomes 500 wide in a 500 px view.
                if (width <= 0 || width > bitmap.getWidth() * 2) {
                    width = bitmap.getWidth();
                }
                // Keeps the aspect ratio: 300x200 scaled to 500 wide gives 200*500/300 = 333.
                int height = bitmap.getHeight() * width / bitmap.getWidth();
                drawable.addLevel(1, 1, new BitmapDrawable(context.getResources(), bitmap));
                drawable.setBounds(0, 0, width, height);
                drawable.setLevel(1);
                // Setting the same text again makes the TextView remeasure its spans with the new
                // bounds.
                textView.setText(textView.getText());
            }
        });
        return drawable;
    }
}
