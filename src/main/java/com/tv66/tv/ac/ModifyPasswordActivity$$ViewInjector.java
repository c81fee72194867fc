/*
 * Binds ModifyPasswordActivity's three password fields and its submit button, and routes the
 * button's clicks to getVerification with the clicked view. The clicks are debounced, so a quick
 * double tap submits once. reset clears these field references again, and each lookup throws if
 * its view id is absent from the source.
 */
package com.tv66.tv.ac;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gc.materialdesign.views.ButtonRectangle;
import com.tv66.tv.R;

public class ModifyPasswordActivity$$ViewInjector
{
    public static void inject(final ButterKnife.Finder finder, final ModifyPasswordActivity target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.commit_button, "field 'commit_button' and method 'getVerification'");
        target.commit_button = (ButtonRectangle) view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.getVerification(p0);
            }
        });
        target.re_new_pwd_et = (EditText) finder.findRequiredView(source, R.id.re_new_pwd_et, "field 're_new_pwd_et'");
        target.old_pwd_et = (EditText) finder.findRequiredView(source, R.id.old_pwd_et, "field 'old_pwd_et'");
        target.new_pwd_et = (EditText) finder.findRequiredView(source, R.id.new_pwd_et, "field 'new_pwd_et'");
    }

    /**
     * Only the four fields set by inject are cleared.
     */
    public static void reset(ModifyPasswordActivity target)
    {
        target.commit_button = null;
        target.re_new_pwd_et = null;
        target.old_pwd_et = null;
        target.new_pwd_et = null;
    }
}
