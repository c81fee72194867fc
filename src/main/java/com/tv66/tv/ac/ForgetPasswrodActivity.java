/*
 * Resets a forgotten password by phone number in two steps. getVerification asks the server to
 * send a code to the number, then resetPwd sends the number, code and new password. Each step
 * checks the input first and shows a toast for the first check that fails. Each request shows a
 * progress bar tied to its RequestHandle, and both the success and failure callbacks hide it.
 * After a code is sent, TimerDown keeps the code button disabled for 60 seconds, and a successful
 * reset opens login and closes this screen.
 */
package com.tv66.tv.ac;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.gc.materialdesign.views.ButtonRectangle;
import com.loopj.android.http.RequestHandle;
import com.tv66.tv.R;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.RegexTools;
import com.tv66.tv.util.SIMCardInfo;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

public class ForgetPasswrodActivity extends BaseActivity {
	private static final int DELAY_GET=60;
	@InjectView(R.id.reset_pwd_button)
	protected ButtonRectangle reset_pwd_button;
	@InjectView(R.id.et_register_phone_number)
	protected EditText et_register_phone_number;
	@InjectView(R.id.new_pwd_et)
	protected EditText new_pwd_et;
	@InjectView(R.id.invidate_button)
	protected ButtonRectangle invidate_button;
	@InjectView(R.id.re_newpwd_et)
	protected EditText re_newpwd_et;
	@InjectView(R.id.invidate_et)
	protected EditText invidate_et;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_forget_pwd);
		getActionBarSp().enableReturn();
		getActionBarSp().setTitle("忘记密码");
		// Prefills the phone field from the SIM card's number, dropping a leading +86 prefix. A
		// blank result leaves the field empty.
		SIMCardInfo smCardInfo=new SIMCardInfo(this);
		String currPhone=smCardInfo.getNativePhoneNumber();
		if(!StringUtils.isBlank(currPhone)){
			currPhone=StringUtils.removeStart(currPhone, "+86");
			et_register_phone_number.setText(currPhone);
		}
		
		invidate_button.setTextSize(14);
		reset_pwd_button.setTextSize(16);
	}
	@OnClick(R.id.invidate_button)
	protected void getVerification(View v){
		String phone_number=et_register_phone_number.getText().toString().trim();
		if(StringUtils.isBlank(phone_number)){
			showToast("手机号不能为空");
		}else if(!RegexTools.mobilePhoneInvidate(phone_number)){
			showToast("您输入的手机号格式不正确");
		}else{
			// Replaces the params map with a fresh one that holds only the mobile number.
			params=new HashMap<String, Object>();
			params.put("mobile", phone_number);
			RequestHandle  requestHandle=HttpUtil.newIntance().post(this, "https://www.videohub.example/Api/Visitor/sendVerify",params, new ImJsonReqHandler(params){
				@Override
				public void ReqYes(Object reqObject, String object) {
					hiddenProgressBar();
					ImbarJsonResp resp=Json.StringToObj(object,ImbarJsonResp.class);
					if(resp==null){
						showToast("请求失败，请重试");
					}else{
						if(resp.getCode()==200){
							showToast(resp.getInfo());
							// The countdown starts only on code 200. It runs 60 seconds and ticks
							// once per second.
							new TimerDown(invidate_button,60*1000, 1000).start();
						}else{
							// Any code other than 200 shows the same generic failure text, whereas
							// resetPwd shows the server's info message.
							showToast("请求失败，请重试");
						}
					}
				}
				@Override
				public void ReqNo(Object reqObject, SPException slException) {
					hiddenProgressBar();
					showToast(slException.getMessage());
				}
			});
			// The progress bar is shown right after the post is queued, and it is given the handle
			// of that request.
			showProgressBar("正在发送...", requestHandle, 0);
		}
	}
	@OnClick(R.id.reset_pwd_button)
	protected void resetPwd(View v){
		String phone_number=et_register_phone_number.getText().toString().trim();
		String new_password=new_pwd_et.getText().toString().trim();
		String again_pwd=re_newpwd_et.getText().toString().trim();
		String invidate_code=invidate_et.getText().toString().trim();
		// Checks run in this order and stop at the first failure. Passwords are compared only
		// after all four fields are non-blank, and the code must then be exactly 6 characters
		// long.
		if(StringUtils.isBlank(phone_number)){
			showToast("手机号不能为空");
		}else if(!RegexTools.mobilePhoneInvidate(phone_number)){
			showToast("您输入的手机号格式不正确");
		}else if(StringUtils.isBlank(new_password)){
			showToast("新密码不能为空");
		}else if(StringUtils.isBlank(again_pwd)){
			showToast("重复密码不能为空");
		}else if(StringUtils.isBlank(invidate_code)){
			showToast("验证码不能为空");
		}else if(!StringUtils.equals(new_password, again_pwd)){
			showToast("两次输入密码不一致");
		}else if(invidate_code.length()!=6){
			showToast("验证长度不为6");
		}else{
			params=new HashMap<String, Object>();
			params.put("mobile", phone_number);
			params.put("verify", invidate_code);
			params.put("password", new_password);
			RequestHandle  requestHandle=HttpUtil.newIntance().post(this, "https://www.videohub.example/Api/Visitor/retrieve",params, new ImJsonReqHandler(params){
				@Override
				public void ReqYes(Object reqObject, String object) {
					hiddenProgressBar();
					ImbarJsonResp resp=Json.StringToObj(object,ImbarJsonResp.class);
					if(resp==null){
						showToast("请求失败，请重试");
					}else{
						if(resp.getCode()==200){
							showToast(resp.getInfo());
							// On success the user goes to login and this screen finishes, so the
							// back button does not return to the reset form.
							startLoginActivity(false);
							finish();
						}else{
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
			showProgressBar("正在发送...", requestHandle, 0);
		}
	}
	/**
	 * Drives the code button's countdown. onTick disables the button and shows the whole seconds
	 * left, and onFinish restores the label and enables the button again.
	 */
	class TimerDown extends CountDownTimer{
		private ButtonRectangle re_get;
		public TimerDown(ButtonRectangle re_get,long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			this.re_get=re_get;
		}
		@Override
		public void onFinish() {
			re_get.setText("重新获取");
			re_get.setEnabled(true);
		}
		@Override
		public void onTick(long millisUntilFinished) {
			re_get.setEnabled(false);
			// Integer division truncates, so 59400 ms remaining shows as 59.
			re_get.setText("重新获取("+(millisUntilFinished/1000)+")S");
		}
	}
}
