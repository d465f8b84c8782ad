/*
 * Animates a ProgressBar's "progress" property from start to end over duration milliseconds at
 * constant speed, with integer interpolation between the two values. Each call builds and starts a
 * new, independent animator.
 */
package com.lanvonix.yxtrain_android.utils;

import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

public class AnimationUtils {
    /**
     * 进度条动画
     */
    public static void startProgressAnimation(ProgressBar mProgressBar,int start, int end,int duration) {
        ValueAnimator progressAnimator = ObjectAnimator.ofInt(mProgressBar,"progress",start, end);
        progressAnimator.setDuration(duration);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.setEvaluator(new IntEvaluator());
        progressAnimator.start();
    }

}
