/*
 * Runs the phone-number registration screen. On start it slides the title and input rows in from
 * the right, fills the phone field from the SIM when a number is available, and prepares a Weibo
 * single sign-on handler whose result returns through onActivityResult. The user first requests an
 * SMS code, which on success starts TimerDown to lock the button for DELAY_GET seconds. They then
 * submit phone, password and code. A response code of 511 is stored as the current user, and the
 * screen moves on to SetNikeNameActivity. Every request shows a progress bar that both response
 * callbacks hide before checking the body.
 */
package com.tv66.tv.ac;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.gc.materialdesign.views.ButtonRectangle;
import com.loopj.android.http.RequestHandle;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tv66.tv.ImabarApp;
import com.tv66.tv.R;
import com.tv66.tv.entity.UserEntity;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.pojo.UserLoginBean;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.RegexTools;
import com.tv66.tv.util.SIMCardInfo;
import com.tv66.tv.util.ViewUtils;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;
import com.tv66.tv.util.login.AuthListener;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class RegActivity extends BaseActivity {

	@InjectView(R.id.et_register_phone_number)
	protected EditText et_register_phone_number;// 手机号输入框
	@InjectView(R.id.et_register_setting_password)
	protected EditText et_register_setting_password;// 设置密码输入框
	@InjectView(R.id.et_register_validate)
	protected EditText et_register_validate; // 验证码

	@InjectView(R.id.layout_register_phone_number)
	protected RelativeLayout relative_phone_num; // 手机号容器
	@InjectView(R.id.layout_register_input_validate)
	protected RelativeLayout relative_input_validate;// 输入验证码容器
	@InjectView(R.id.layout_register_input_pwd)
	protected RelativeLayout relative_input_pwd; // 输入密码容器
	@InjectView(R.id.layout_register_agree)
	protected LinearLayout linear_agree; // 隐私协议容器
	@InjectView(R.id.layout_reg_tit_btm)
	protected FrameLayout tit_btm; // 标题下方容器
	@InjectView(R.id.service_deal_text)
	protected TextView service_deal_text; // 服务条款文本
	@InjectView(R.id.txt_register_tit_one)
	protected TextView txt_tit_one;// 头部标题1
	@InjectView(R.id.txt_register_tit_two)
	protected TextView txt_tit_two;// 头部标题2
	@InjectView(R.id.txt_register_tit_three)
	protected TextView txt_tit_three;// 头部标题3
	@InjectView(R.id.txt_register_backlogin)
	protected TextView txt_backlogin;// 返回登录
	@InjectView(R.id.txt_register_web_login)
	protected TextView txt_weibo_login;// 微博登录
	@InjectView(R.id.reg_agree_checkbox)
	protected ImageView reg_agree_checkbox; // 隐私协议选择框
	@InjectView(R.id.btn_register_send_validate_code)
	protected ButtonRectangle btn_register_send_validate_code; // 获取验证码
	@InjectView(R.id.btn_register_register)
	protected ButtonRectangle btn_register; // 注册
	/**
	 * Hidden from onCreate on, and shown only by the AuthListener unableClick callback, which also
	 * takes focus and disables the action bar return button.
	 */
	@InjectView(R.id.view_register)
	protected Button view_register; // 点击注册后，一些控件不可点击
	/**
	 * Starting horizontal offset, in pixels, for most entry animations. It is set in inAnimtion to
	 * twice the screen width.
	 */
	private int move_lengh = 0; // 移动的距离
	private AnimatorSet tit_aniSet;
	private AnimatorSet btm_aniSet;
	/**
	 * Lock time in seconds for the code button. It is multiplied by 1000 because CountDownTimer
	 * works in milliseconds.
	 */
	private static final int DELAY_GET = 60;
	/**
	 * Kept for commintButton, which reads the device identifier from it for the imie parameter.
	 */
	private SIMCardInfo cardInfo;

	private AuthInfo mAuthInfo;

	/**
	 * @see {@link #onActivityResult}
	 */
	private SsoHandler mSsoHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_reg);

		// Stays hidden until an authorization in progress needs to block input.
		view_register.setVisibility(View.GONE);

		// The agreement box starts out checked, so commintButton passes its first check unless the
		// user clears it.
		reg_agree_checkbox.setSelected(true);

		getActionBarSp().enableReturn();
		getActionBarSp().setTitle("注册账号");
		getActionBarSp().getReturnButton().setClickable(true);
		SIMCardInfo smCardInfo = new SIMCardInfo(RegActivity.this);
		String phoneNumber = smCardInfo.getNativePhoneNumber();
		if (!StringUtils.isBlank(phoneNumber)) {
                    // A leading +86 is stripped so the field holds only the local number that
                    // RegexTools checks later. Numbers without that prefix are left as they are.
                    phoneNumber = StringUtils.removeStart(phoneNumber, "+86");
			et_register_phone_number.setText(phoneNumber);
		}
		cardInfo = new SIMCardInfo(this);
		// inAnimtion builds and assigns both AnimatorSet fields, so it must run before the two
		// start calls or they would hit null.
		inAnimtion();
		tit_aniSet.start();
		btm_aniSet.start();
		btn_register_send_validate_code.setTextSize(12);
		btn_register.setTextSize(16);
		
		mAuthInfo = new AuthInfo(this,
				"YOUR_WEIBO_APP_KEY",
				"http://test.appsite.example/api/Sso/login/channel/sina",
				"email,direct_messages_read,direct_messages_write,"
						+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
						+ "follow_app_official_microblog,invitation_write");
		// The handler built from mAuthInfo is shared: webLogin starts authorization with it, and
		// onActivityResult forwards the result back into it.
		mSsoHandler = new SsoHandler(this, mAuthInfo);
		
		/**
		 * 注册登录页面回调
		 */
		AuthListener.getInstants(RegActivity.this).setClosePageListener(
				new AuthListener.ClosePageListener() {
					@Override
					public void closePage() {
						RegActivity.this.finish();
					}

					@Override
					public void unableClick() {
						view_register
								.setVisibility(android.view.View.VISIBLE);
						view_register.setFocusable(true);
						view_register.requestFocus();
						getActionBarSp().getReturnButton().setClickable(false);
					}
				});
	}

	/**
	 * 入场动画
	 */
	private void inAnimtion() {
		// For example, a 1080-pixel-wide screen gives 2160, so each view starts 2160 px to the
		// right and ends at its layout position (offset 0).
		move_lengh = ViewUtils.getScreenWidth(RegActivity.this) * 2;
		// 动画
		// 标题的
		ObjectAnimator animator_tit_one = ObjectAnimator.ofFloat(txt_tit_one,
				"translationX", move_lengh, 0);
		animator_tit_one.setDuration(700);
		animator_tit_one.setInterpolator(new LinearInterpolator());

		ObjectAnimator animator_tit_two = ObjectAnimator.ofFloat(txt_tit_two,
				"translationX", move_lengh, 0);
		animator_tit_two.setDuration(800);
		animator_tit_two.setInterpolator(new LinearInterpolator());

		// txt_tit_three starts only one screen width away, so it covers half the distance of its
		// neighbours in the same 800 ms.
		ObjectAnimator animator_tit_btm = ObjectAnimator.ofFloat(
				txt_tit_three, "translationX",
				ViewUtils.getScreenWidth(RegActivity.this), 0);
		animator_tit_btm.setDuration(800);
		animator_tit_btm.setInterpolator(new LinearInterpolator());

		ObjectAnimator animator_tit_three = ObjectAnimator.ofFloat(tit_btm,
				"translationX", move_lengh, 0);
		animator_tit_three.setDuration(1000);
		animator_tit_three.setInterpolator(new LinearInterpolator());

		// All four title animators start together. The set lasts as long as its longest child, the
		// 1000 ms move of tit_btm.
		tit_aniSet = new AnimatorSet();
		tit_aniSet.playTogether(animator_tit_one, animator_tit_two,
				animator_tit_three,animator_tit_btm);
		tit_aniSet.setInterpolator(new LinearInterpolator());

		// 输入框都跟着进来吧

		ObjectAnimator animator_phone_num = ObjectAnimator.ofFloat(
				relative_phone_num, "translationX", move_lengh, 0);
		animator_phone_num.setDuration(600);
		animator_phone_num.setInterpolator(new LinearInterpolator());

		ObjectAnimator animator_validate = ObjectAnimator.ofFloat(
				relative_input_validate, "translationX", move_lengh, 0);
		animator_validate.setDuration(600);
		animator_validate.setInterpolator(new LinearInterpolator());

		ObjectAnimator animator_pwd = ObjectAnimator.ofFloat(relative_input_pwd,
				"translationX", move_lengh, 0);
		animator_pwd.setDuration(700);
		animator_pwd.setInterpolator(new LinearInterpolator());

		ObjectAnimator animator_agree = ObjectAnimator.ofFloat(linear_agree,
				"translationX", move_lengh, 0);
		animator_agree.setDuration(800);
		animator_agree.setInterpolator(new LinearInterpolator());

		ObjectAnimator animator_register = ObjectAnimator.ofFloat(btn_register,
				"translationX", move_lengh, 0);
		animator_register.setDuration(900);
		animator_register.setInterpolator(new LinearInterpolator());

		ObjectAnimator animator_back = ObjectAnimator.ofFloat(txt_backlogin,
				"translationX", move_lengh, 0);
		animator_back.setDuration(1000);
		animator_back.setInterpolator(new LinearInterpolator());
		
		ObjectAnimator animator_weibo_login = ObjectAnimator.ofFloat(txt_weibo_login,
				"translationX", move_lengh, 0);
		animator_weibo_login.setDuration(1000);
		animator_weibo_login.setInterpolator(new LinearInterpolator());

		// The input rows, agreement row and buttons start together with staggered durations from
		// 600 to 1000 ms, so the rows lower on the screen settle last.
		btm_aniSet = new AnimatorSet();
		btm_aniSet.playTogether(animator_phone_num, animator_validate,
				animator_pwd, animator_agree, animator_register,animator_weibo_login,
				animator_back);
	}
	
	@OnClick(R.id.txt_register_web_login)
	protected void webLogin(View v){
		// Starts mobile Weibo registration or login with the shared AuthListener as the callback.
		// The result is delivered later through onActivityResult.
		mSsoHandler.registerOrLoginByMobile("新浪快速注册", AuthListener.getInstants(RegActivity.this));
	}
	
	 /**
     * 当 SSO 授权 Activity 退出时，该函数被调用。
     * 
     * @see {@link Activity#onActivityResult}
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // SSO 授权回调
        if (mSsoHandler != null) {
            // The SSO handler needs this result to finish authorization. Without the forward, the
            // AuthListener would never be called.
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

	/**
	 * 勾勾点击
	 * 
	 * @param v
	 *            勾勾
	 */
	@OnClick(R.id.reg_agree_checkbox)
	protected void checkBoxClick(View v) {
		// The selected state doubles as the checkbox value, and commintButton reads it before
		// sending anything.
		reg_agree_checkbox.setSelected(!reg_agree_checkbox.isSelected());
	}

	/**
	 * 返回登陆
	 * 
	 */
	@OnClick(R.id.txt_register_backlogin)
	protected void backLogin() {
		Intent intent = new Intent(RegActivity.this, LoginActivity.class);
		startActivity(intent);
		// Finishing here keeps the registration screen off the back stack once the login screen is
		// open.
		finish();
	}

	/**
	 * 服务条款点击
	 * 
	 * @param v
	 *            服务条款
	 */
	@OnClick(R.id.service_deal_text)
	protected void serviceDealClick(View v) {
		Intent intent = new Intent(RegActivity.this, WebViewActivty.class);
		intent.putExtra("TAG_URL",
				"http://www.appsite.example/Home/Index/agreement.html");
		startActivity(intent);
	}

	/**
	 * 验证码点击
	 * 
	 * @param v
	 *            验证码按钮
	 */
	@OnClick(R.id.btn_register_send_validate_code)
	protected void getVerification(View v) {
		String phoneNumber = et_register_phone_number.getText().toString()
				.trim();
		if (StringUtils.isBlank(phoneNumber)) {
			showToast("手机号不能为空");
		} else if (!RegexTools.mobilePhoneInvidate(phoneNumber)) {
			showToast("您输入的手机号格式不正确");
		} else {
			params = new HashMap<>();
			params.put("mobile", phoneNumber);
			RequestHandle handle = HttpUtil.newIntance().post(RegActivity.this,
					"http://www.appsite.example/Api/Visitor/sendSms", params,
					new ImJsonReqHandler(params) {
						@Override
						public void ReqYes(Object reqObject, String object) {
							hiddenProgressBar();
							ImbarJsonResp resp = Json.StringToObj(object,
									ImbarJsonResp.class);
							// A body that cannot be parsed into ImbarJsonResp is reported as a
							// generic failure. Only code 200 starts the countdown; any other code
							// just shows the server's info text.
							if (resp == null) {
								showToast("请求失败，请重试");
							} else {
								if (resp.getCode() == 200) {
									showToast(resp.getInfo());
									// For example, DELAY_GET = 60 gives 60000 ms in 1000 ms steps,
									// so the button stays disabled for about a minute.
									TimerDown down = new TimerDown(
											btn_register_send_validate_code,
											DELAY_GET * 1000, 1000);
									down.start();
								} else {
									showToast(resp.getInfo());
								}
							}
						}

						@Override
						public void ReqNo(Object reqObject, SPException slException) {
							hiddenProgressBar();
							showToast(slException.getMessage());
						}

					});
			// The progress bar is shown after post returns and receives the request handle. Both
			// callbacks hide it before anything else.
			showProgressBar("正在发送...", handle, 0);
		}

	}

	/**
	 * 完成按钮
	 * 
	 * @param v
	 *            完成按钮
	 */
	@OnClick(R.id.btn_register_register)
	protected void commintButton(ButtonRectangle v) {
		// The checks run in a fixed order and stop at the first failure: agreement, then phone
		// (blank, then format), then password, then code. No request is sent unless all of them
		// pass.
		if (!reg_agree_checkbox.isSelected()) {
			showToast("请先同意隐私协议");
			return;
		}
		final String userName = et_register_phone_number.getText().toString()
				.trim();
		if (StringUtils.isBlank(userName)) {
			showToast("用户名不能为空");
			return;
		}
		if (!RegexTools.mobilePhoneInvidate(userName)) {
			showToast("您输入的手机号格式不正确");
			return;
		}
		String pwd = et_register_setting_password.getText().toString().trim();
		if (StringUtils.isBlank(pwd)) {
			showToast("密码不能为空");
			return;
		}
		String vCode = et_register_validate.getText().toString().trim();
		if (vCode.isEmpty()) {
			showToast("验证码不能为空");
			return;
		} else if (vCode.length() != 6) {
			showToast("验证码长度必须为6");
			return;
		}
		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", userName);
		params.put("password", pwd);
		params.put("verify", vCode);
		params.put("imie", cardInfo.getIMIE());
		RequestHandle handle = HttpUtil.newIntance().post(RegActivity.this,
				"http://www.appsite.example/Api/Visitor/register", params, new ImJsonReqHandler(params) {
					@Override
					public void ReqYes(Object reqObject, String object) {
						hiddenProgressBar();
						ImbarJsonResp resp = Json.StringToObj(object,
								ImbarJsonResp.class);
						if (resp == null) {
							showToast("请求失败，请重试");
						} else {
							// Only a response code of 511 counts as a successful registration
							// here. Any other code just shows resp.getInfo().
							if (resp.getCode() == 511) {
								UserEntity user = new UserEntity();
								user.setMoblie(userName);
								UserLoginBean userLoginBean = Json
										.StringToObj(resp.getData(),
												UserLoginBean.class);
								if (userLoginBean == null) {
									showToast("登陆失败，请重试");
								} else {
									user.setAppToken(userLoginBean
											.getAppToken());
									user.setNikeName(userLoginBean
											.getNickname());
									// The user is saved before navigating, so SetNikeNameActivity
									// can find the stored token and nickname.
									ImabarApp.getApp().getUserDao()
											.saveOrUpdate(user);
									Intent intent = new Intent(RegActivity.this,
											SetNikeNameActivity.class);
									startActivity(intent);
									finish();
									
									// A broadcast with this action is sent after the move to
									// SetNikeNameActivity, so other screens listening for it can
									// react to the new login state.
									Intent closePage = new Intent("com.tv66.tv.bcr.LoginStatusBcr");
									sendBroadcast(closePage);
								}
							} else {
								showToast(resp.getInfo());
							}
						}
					}

					@Override
					public void ReqNo(Object reqObject, SPException slException) {
						hiddenProgressBar();
						showToast(slException.getMessage());
					}

				});
		showProgressBar("注册中...", handle, 0);
	}

	/**
	 * 获取验证码计时
	 * 
	 */
	class TimerDown extends CountDownTimer {
		/**
		 * The button this timer disables and relabels. It is the code button passed in by
		 * getVerification.
		 */
		private ButtonRectangle re_get;

		public TimerDown(ButtonRectangle re_get, long millisInFuture,
				long countDownInterval) {
			super(millisInFuture, countDownInterval);
			this.re_get = re_get;
		}

		@Override
		public void onFinish() {
			// Re-enables the button with a retry label once the full delay has passed.
			re_get.setText("重新获取");
			re_get.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// The button is disabled again on every tick. The label shows whole seconds left,
			// truncated: 59500 ms remaining displays as 59.
			re_get.setEnabled(false);
			re_get.setText("重新获取(" + millisUntilFinished / 1000 + ")S");
		}

	}

}
