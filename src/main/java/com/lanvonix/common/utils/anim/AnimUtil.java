/*
 * Animates a view vertically to a given translation over a quarter second.
 */
package com.lanvonix.common.utils.anim;

import android.animation.ObjectAnimator;
import android.view.View;

public class AnimUtil {

    public static void up(View view, float h) {
        // The single value is the end translationY, not an offset, so repeating h has no visible
        // effect.
        ObjectAnimator upAnim = ObjectAnimator.ofFloat(view, "translationY", h);
        upAnim.setDuration(250);
        upAnim.start();
    }
}
