/*
 * Binds the views of MatchDetailListActivity's layout to its fields and routes clicks to its
 * handler methods. inject runs once the layout is in place, and reset drops the field references
 * again. Each lookup throws if its view id is missing from the source, with the quoted description
 * in the message, so every listed view must exist in the layout. Click handlers are wrapped in
 * DebouncingOnClickListener, which ignores a click that arrives right after another, so a fast
 * double tap calls each handler only once.
 */
package com.tv66.tv.ac;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tv66.tv.R;
import com.tv66.tv.ctview.OverridRightMenu;

public class MatchDetailListActivity$$ViewInjector
{
    public static void inject(final ButterKnife.Finder finder, final MatchDetailListActivity target, Object source)
    {
        View view;
        // The same view is stored in a field and also given a click listener, which is why the
        // description names both. The listener captures target, so the handlers run on the
        // activity passed in here.
        view = finder.findRequiredView(source, R.id.current_time_text, "field 'current_time_text' and method 'currentTimetext'");
        target.current_time_text = (TextView) view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.currentTimetext();
            }
        });
        view = finder.findRequiredView(source, R.id.match_time_button, "field 'match_time_button' and method 'openMenu'");
        target.match_time_button = (ImageView) view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.openMenu();
            }
        });
        target.match_list = (ListView) finder.findRequiredView(source, R.id.match_list, "field 'match_list'");
        view = finder.findRequiredView(source, R.id.close_right_button, "field 'close_right_button' and method 'closeMenu'");
        // close_right_button is declared as a plain View, so no cast is needed here.
        target.close_right_button = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.closeMenu();
            }
        });
        target.time_list = (ListView) finder.findRequiredView(source, R.id.time_list, "field 'time_list'");
        view = finder.findRequiredView(source, R.id.match_return_button, "field 'match_return_button' and method 'returnButton'");
        target.match_return_button = (ImageView) view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.returnButton();
            }
        });
        target.match_title_text = (TextView) finder.findRequiredView(source, R.id.match_title_text, "field 'match_title_text'");
        target.overrid_right_menu = (OverridRightMenu) finder.findRequiredView(source, R.id.overrid_right_menu, "field 'overrid_right_menu'");
        // before_date_button and after_date_button have no fields in the activity. Only their
        // click handlers are bound, so reset has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.before_date_button, "method 'beforeButton'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.beforeButton();
            }
        });
        view = finder.findRequiredView(source, R.id.after_date_button, "method 'afterButton'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.afterButton();
            }
        });
    }

    /**
     * Nulls every field that inject assigned, so the activity no longer holds those view
     * references; the listeners already set on the views are not touched here.
     */
    public static void reset(MatchDetailListActivity target)
    {
        target.current_time_text = null;
        target.match_time_button = null;
        target.match_list = null;
        target.close_right_button = null;
        target.time_list = null;
        target.match_return_button = null;
        target.match_title_text = null;
        target.overrid_right_menu = null;
    }
}
