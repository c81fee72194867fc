/*
 * Flips a view around its X axis with NineOldAndroids animators: it turns to -90 degrees in half
 * the duration, then back to 0 in the other half.
 */
package com.tv66.tv.anim;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class AnimatorTools {
    public static void playXroate(View view, AnimatorListenAdpater listenerAdpater, int duration,
            AnimatorListenAdpater endListenerAdpater) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotationX", -90);
        // This listener hears only the first half, so its end callback fires when the view is
        // edge-on at -90 degrees.
        animator.addListener(listenerAdpater);
        // Integer division: a 301 ms duration gives two 150 ms halves.
        animator.setDuration(duration / 2);

        ObjectAnimator animationAfter = ObjectAnimator.ofFloat(view, "rotationX", 0);
        animationAfter.setDuration(duration / 2);
        AnimatorSet set = new AnimatorSet();
        if (null != endListenerAdpater) {
            set.addListener(endListenerAdpater);
        }
        // The return turn starts only after the first one ends; a listener on the set fires once
        // both have run.
        set.play(animationAfter).after(animator);
        set.start();
    }
}
