/*
 * Loads one font file from the app's assets for the chosen enum value and applies that single
 * Typeface to every text view passed in.
 */
package com.lanvonix.common.utils;

import android.graphics.Typeface;
import android.widget.TextView;

import com.lanvonix.common.application.LstApplication;

/**
 * Sets the app's own fonts (assets/fonts) on text views.
 */
public class TextTypefaceUtil {

    public enum TypefaceType {
        METRO_MEDIUM("fonts/metro_medium.otf");

        private final String path;

        TypefaceType(String path) {
            this.path = path;
        }
    }

    public static void setViewTypeface(TypefaceType type, TextView... views) {
        // A new Typeface is built from the asset on each call and shared by all the given views;
        // with no views passed it is built and then dropped.
        Typeface typeface = Typeface.createFromAsset(LstApplication.getContext().getAssets(), type.path);
        for (TextView view : views) {
            view.setTypeface(typeface);
        }
    }
}
