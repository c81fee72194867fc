/*
 * Connects the login layout to LoginActivity: every view id that the activity needs is looked up
 * in source, cast to the type of its field, and stored on the target. Every clickable control gets
 * a DebouncingOnClickListener that forwards to the single openRegPage handler. reset clears the
 * same fields afterwards. findRequiredView receives a text naming the field or method, and that
 * text is reported when the id is absent. The lookups therefore need a source that already holds
 * the login layout.
 */
package com.tv66.tv.ac;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gc.materialdesign.views.ButtonRectangle;
import com.tv66.tv.R;
import com.tv66.tv.ctview.CircularProgressView;

/**
 * Static pair of calls: inject fills the LoginActivity fields and listeners, and reset releases
 * the fields.
 */
public class LoginActivity$$ViewInjector {
    /**
     * Each lookup overwrites the shared local view before it is cast and assigned. A listener
     * attached right after a lookup therefore always belongs to the view just found, so a lookup
     * and its setOnClickListener must stay adjacent.
     */
    public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.txt_login_tit_one, "field 'txt_tit_one'");
        target.txt_tit_one = (TextView) view;
        view = finder.findRequiredView(source, R.id.layout_login_login_fast, "field 'linear_login_fast'");
        target.linear_login_fast = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.txt_login_tit_three, "field 'txt_tit_three'");
        target.txt_tit_three = (TextView) view;
        view = finder.findRequiredView(source, R.id.txt_login_tit_four, "field 'txt_tit_four'");
        target.txt_tit_four = (TextView) view;
        // The login button is both stored and wired to openRegPage, which tells the actions apart
        // by view id rather than by listener.
        view = finder.findRequiredView(source, R.id.btn_login_login, "field 'btn_login_login' and method 'openRegPage'");
        target.btn_login_login = (ButtonRectangle) view;
        // Debouncing makes ButterKnife drop clicks that arrive in quick succession. A double tap
        // therefore starts one login request, not two.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.openRegPage(p0);
                }
            });
        // This view needs no listener, so the result is cast and assigned directly, without
        // passing through view.
        target.linear_username = (LinearLayout) finder.findRequiredView(source, R.id.layout_login_username, "field 'linear_username'");
        view = finder.findRequiredView(source, R.id.tv_login_not_login, "field 'txt_notlogin' and method 'openRegPage'");
        target.txt_notlogin = (TextView) view;
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.openRegPage(p0);
                }
            });
        target.relative_thrid_login = (RelativeLayout) finder.findRequiredView(source, R.id.layout_login_thrid_login, "field 'relative_thrid_login'");
        view = finder.findRequiredView(source, R.id.txt_login_tit_two, "field 'txt_tit_two'");
        target.txt_tit_two = (TextView) view;
        view = finder.findRequiredView(source, R.id.layout_login_pwd_forget, "field 'linear_pwd_forget'");
        target.linear_pwd_forget = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.et_login_user_phone_number, "field 'et_login_user_phone_number'");
        target.et_login_user_phone_number = (EditText) view;
        view = finder.findRequiredView(source, R.id.layout_login_login, "field 'relative_login'");
        target.relative_login = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.et_login_user_password, "field 'et_login_user_password'");
        target.et_login_user_password = (EditText) view;
        view = finder.findRequiredView(source, R.id.layout_login_pwd, "field 'linear_pwd'");
        target.linear_pwd = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.cpv_login_login, "field 'cProgressView'");
        target.cProgressView = (CircularProgressView) view;
        // These controls only receive clicks and have no field on the activity, so reset has
        // nothing to clear for them.
        view = finder.findRequiredView(source, R.id.tv_login_forget_pw, "method 'openRegPage'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.openRegPage(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.tv_login_register_user, "method 'openRegPage'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.openRegPage(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.imgbtn_login_weixin, "method 'openRegPage'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.openRegPage(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.imgbtn_login_twitter, "method 'openRegPage'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.openRegPage(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.imgbtn_login_qq, "method 'openRegPage'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.openRegPage(p0);
                }
            });
    }

    /**
     * Only the stored references are nulled. The click listeners already set on the views are left
     * in place, and they still hold the target through their captured reference.
     */
    public static void reset(LoginActivity target) {
        target.txt_tit_one = null;
        target.linear_login_fast = null;
        target.txt_tit_three = null;
        target.txt_tit_four = null;
        target.btn_login_login = null;
        target.linear_username = null;
        target.txt_notlogin = null;
        target.relative_thrid_login = null;
        target.txt_tit_two = null;
        target.linear_pwd_forget = null;
        target.et_login_user_phone_number = null;
        target.relative_login = null;
        target.et_login_user_password = null;
        target.linear_pwd = null;
        target.cProgressView = null;
    }

}
