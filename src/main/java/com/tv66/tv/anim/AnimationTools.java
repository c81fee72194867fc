/*
 * Builds a layout animation in which each child of a container fades in from 20% opacity while
 * sliding in from the right, both over the given duration in milliseconds.
 */
package com.tv66.tv.anim;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

public class AnimationTools {
    public static LayoutAnimationController alphaTransAnimation(int duratoin) {
        AnimationSet set = new AnimationSet(true);
        Animation animation = new AlphaAnimation(0.2f, 1.0f);
        animation.setDuration(duratoin);
        set.addAnimation(animation);

        // The slide starts three times the child's own width to the right (fromXDelta 3,
        // RELATIVE_TO_SELF) and ends at the child's place; Y does not move.
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 3f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(duratoin);
        // 设置此控制器快速划出
        animation.setInterpolator(new DecelerateInterpolator());
        set.addAnimation(animation);

        // With a delay of 0.0 every child starts at the same moment instead of one after another,
        // so the ORDER_NORMAL setting makes no visible difference.
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.0f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return controller;
    }
}
