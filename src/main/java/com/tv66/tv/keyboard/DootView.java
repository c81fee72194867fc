/*
 * Draws a horizontal row of page-indicator dots, one highlighted as the current position. `init`
 * must run first: it builds one square cell per dot, each holding a centered `ImageView`. `playTo`
 * can then move the highlight to another dot and play a short grow animation on it. Both methods
 * set the one shared `currentIndex`, which `getCurrentIndex` exposes so a caller can save it and
 * later pass it back to `init(int, int)`.
 */
package com.tv66.tv.keyboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.tv66.tv.R;
import com.tv66.tv.keyboard.tools.Utils;

import java.util.ArrayList;

/**
 * 如何使用：
 * sxt_dootview.init(dootViewList.size());
 *
 *savedInstanceState.putInt("currentIndex", sxt_dootview.getCurrentIndex());
 *int currentIndex = savedInstanceState.getInt("currentIndex");
 *  sxt_dootview.init(dootViewList.size(),currentIndex);
 */
public class DootView extends LinearLayout {
    private int currentIndex;
    private int mMaxHeight;
    /**
     * Side of each dot's square cell in dp; it is converted to pixels once, in the constructor.
     */
    private static final int MAX_HEIGHT = 16;
    private AnimatorSet mPlayToAnimatorSet;
    private ArrayList<ImageView> mImageViews = new ArrayList<>(0);
    private boolean inited = false;
    /**
     * Both bitmaps are decoded once and then shared by every dot's `ImageView`, so rebuilding or
     * moving the highlight never decodes again.
     */
    private Bitmap bmpSelect;
    private Bitmap bmpNomal;
    private Context mContext;
    public DootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        setOrientation(LinearLayout.HORIZONTAL);
        mMaxHeight = Utils.dip2px(mContext, MAX_HEIGHT);
        bmpSelect = BitmapFactory.decodeResource(getResources(), R.drawable.doot_point_select);
        bmpNomal = BitmapFactory.decodeResource(getResources(), R.drawable.doot_point_nomal);

    }

    /**
     * Selects the first dot.
     */
    public void init(int totalCount) {
       init(totalCount,0);
    }

    public int getCurrentIndex(){
      return  currentIndex;
    }
    public void init(int totalCount,int currentIndex) {
        // An index equal to `totalCount` passes this check, but no dot matches it, so every dot is
        // drawn unselected.
        if (currentIndex>totalCount||currentIndex<0) {
            throw new RuntimeException("currentSelect<totalCount或者currentSelect<1");
        }
        this.currentIndex  =  currentIndex;
        // Both the tracked list and the child views are cleared, so calling `init` again replaces
        // the dots instead of appending to them.
        mImageViews.clear();
        removeAllViews();
        for (int i = 0; i < totalCount; i++) {
            RelativeLayout  rl = new RelativeLayout(mContext);
            // The outer cell is a fixed square of `mMaxHeight` pixels, while the image inside
            // wraps its bitmap and is centered, so dot spacing does not depend on the bitmap size.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mMaxHeight, mMaxHeight);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            ImageView imageView = new ImageView(mContext);
            if (i == currentIndex) {
                imageView.setImageBitmap(bmpSelect);
                rl.addView(imageView,layoutParams);
            } else {
                imageView.setImageBitmap(bmpNomal);
                rl.addView(imageView,layoutParams);
            }
            addView(rl, params);
            mImageViews.add(imageView);
        }
        inited = true;
    }

    public void playTo(int currentIndex) {
        // Before `init` the list is empty, so the `get` calls below would fail; returning early
        // makes this a no-op.
        if (!inited) {

            return;
        }
        this.currentIndex = currentIndex;
        for (ImageView iv : mImageViews) {
            iv.setImageBitmap(bmpNomal);
        }
        mImageViews.get(currentIndex).setImageBitmap(bmpSelect);
        ImageView imageViewStrat = mImageViews.get(currentIndex);
        // Grows the newly selected dot from a quarter of its size to full size on both axes
        // together over 100 ms.
        ObjectAnimator animIn1 = ObjectAnimator.ofFloat(imageViewStrat, "scaleX", 0.25f, 1f);
        ObjectAnimator animIn2 = ObjectAnimator.ofFloat(imageViewStrat, "scaleY", 0.25f, 1f);
        // A running animation is cancelled first, so two rapid calls don't leave an earlier dot
        // scaling while a new one starts.
        if (mPlayToAnimatorSet != null && mPlayToAnimatorSet.isRunning()) {
            mPlayToAnimatorSet.cancel();
            mPlayToAnimatorSet = null;
        }
        mPlayToAnimatorSet = new AnimatorSet();
        mPlayToAnimatorSet.play(animIn1).with(animIn2);
        mPlayToAnimatorSet.setDuration(100);
        mPlayToAnimatorSet.start();
    }

}
