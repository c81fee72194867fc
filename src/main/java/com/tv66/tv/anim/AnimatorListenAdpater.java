package com.tv66.tv.anim;

import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Empty Animator.AnimatorListener: subclasses override only the callbacks they need.
 */
public class AnimatorListenAdpater extends AnimatorListenerAdapter {
}
