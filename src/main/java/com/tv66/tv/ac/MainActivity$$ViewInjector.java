/*
 * Copies the two views the activity needs from a view source into its fields and later clears
 * them. findRequiredView fails if a view is missing, and reset nulls the same two fields so the
 * views can be released.
 */
package com.tv66.tv.ac;

import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.tv66.tv.R;

public class MainActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.tv66.tv.ac.MainActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, android.R.id.tabhost, "field 'mTabHost'");
        target.mTabHost = (FragmentTabHost) view;

        view = finder.findRequiredView(source, R.id.blank, "field 'blank'");
        target.blank = (RelativeLayout) view;
    }

    public static void reset(com.tv66.tv.ac.MainActivity target) {
        target.mTabHost = null;
        target.blank = null;
    }
}
