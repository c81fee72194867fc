/*
 * Binds every view field of RegActivity to its layout view and wires five click handlers, then
 * clears those fields again in reset. inject looks up each view by its layout id inside source,
 * casts it to the field's declared type and stores it on the target. For views that have handlers,
 * it attaches a DebouncingOnClickListener that forwards the click to the matching RegActivity
 * method. reset only nulls the fields; it leaves the click listeners on the views. Until inject
 * runs, every field stays null, and RegActivity reads several of them in onCreate right after
 * setContentView.
 */
package com.tv66.tv.ac;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gc.materialdesign.views.ButtonRectangle;
import com.tv66.tv.R;

public class RegActivity$$ViewInjector {
  /**
   * Each lookup reuses the single local view, so every cast and setOnClickListener call must come
   * right after its own findRequiredView. The anonymous listeners capture the final target, which
   * is why that parameter is declared final.
   */
  public static void inject(final ButterKnife.Finder finder, final RegActivity target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from source instead of returning null, and the
    // quoted text names the field and method to make that failure readable. A layout missing any
    // of these ids therefore breaks injection rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.layout_register_phone_number, "field 'relative_phone_num'");
    target.relative_phone_num = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_reg_tit_btm, "field 'tit_btm'");
    target.tit_btm = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.txt_register_web_login, "field 'txt_weibo_login' and method 'webLogin'");
    target.txt_weibo_login = (TextView) view;
    // DebouncingOnClickListener drops further clicks that arrive before the current one has been
    // handled. Repeated taps on this link therefore do not start several login attempts at once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view) {
          target.webLogin(view);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_register_tit_three, "field 'txt_tit_three'");
    target.txt_tit_three = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_register, "field 'view_register'");
    target.view_register = (Button) view;
    view = finder.findRequiredView(source, R.id.btn_register_register, "field 'btn_register' and method 'commintButton'");
    target.btn_register = (ButtonRectangle) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view) {
          // commintButton takes a ButtonRectangle, so the clicked view is cast back here. This
          // works because the same view was cast to ButtonRectangle for btn_register above.
          target.commintButton((com.gc.materialdesign.views.ButtonRectangle) view);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_register_input_validate, "field 'relative_input_validate'");
    target.relative_input_validate = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_register_input_pwd, "field 'relative_input_pwd'");
    target.relative_input_pwd = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.btn_register_send_validate_code, "field 'btn_register_send_validate_code' and method 'getVerification'");
    target.btn_register_send_validate_code = (ButtonRectangle) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view) {
          target.getVerification(view);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_register_tit_one, "field 'txt_tit_one'");
    target.txt_tit_one = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_register_agree, "field 'linear_agree'");
    target.linear_agree = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.et_register_setting_password, "field 'et_register_setting_password'");
    target.et_register_setting_password = (EditText) view;
    view = finder.findRequiredView(source, R.id.txt_register_backlogin, "field 'txt_backlogin' and method 'backLogin'");
    target.txt_backlogin = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view) {
          // backLogin takes no arguments, so the clicked view is not passed on.
          target.backLogin();
        }
      });
    view = finder.findRequiredView(source, R.id.et_register_phone_number, "field 'et_register_phone_number'");
    target.et_register_phone_number = (EditText) view;
    view = finder.findRequiredView(source, R.id.txt_register_tit_two, "field 'txt_tit_two'");
    target.txt_tit_two = (TextView) view;
    view = finder.findRequiredView(source, R.id.reg_agree_checkbox, "field 'reg_agree_checkbox' and method 'checkBoxClick'");
    target.reg_agree_checkbox = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view) {
          target.checkBoxClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.et_register_validate, "field 'et_register_validate'");
    target.et_register_validate = (EditText) view;
    view = finder.findRequiredView(source, R.id.service_deal_text, "field 'service_deal_text' and method 'serviceDealClick'");
    target.service_deal_text = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view) {
          target.serviceDealClick(view);
        }
      });
  }

  /**
   * Nulls only the fields that inject set, in no required order. The views keep their click
   * listeners, and those listeners still call methods on target.
   */
  public static void reset(RegActivity target) {
    target.relative_phone_num = null;
    target.tit_btm = null;
    target.txt_weibo_login = null;
    target.txt_tit_three = null;
    target.view_register = null;
    target.btn_register = null;
    target.relative_input_validate = null;
    target.relative_input_pwd = null;
    target.btn_register_send_validate_code = null;
    target.txt_tit_one = null;
    target.linear_agree = null;
    target.et_register_setting_password = null;
    target.txt_backlogin = null;
    target.et_register_phone_number = null;
    target.txt_tit_two = null;
    target.reg_agree_checkbox = null;
    target.et_register_validate = null;
    target.service_deal_text = null;
  }
}
