/*
 * Registration step where the user picks a nickname. onCreate fills the field from an optional
 * intent extra, slides the input and button in from the right, and init animates a MoveLineView
 * from a background thread. getVerification posts the trimmed nickname with the user's appToken
 * behind a progress bar. On code 200 it stores the nickname on the local user, opens
 * GameLoginActivity and closes; codes 509 and 510 show specific messages.
 */
package com.tv66.tv.ac;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.RequestHandle;
import com.tv66.tv.ImabarApp;
import com.tv66.tv.R;
import com.tv66.tv.ctview.MoveLineView;
import com.tv66.tv.entity.UserEntity;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.ViewUtils;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

public class SetNikeNameActivity extends BaseActivity {
	@InjectView(R.id.input_layout)
	protected RelativeLayout relative_input;
	
	@InjectView(R.id.view_move_line)
	protected MoveLineView moveLineView;

	/**
	 * 提交按钮
	 */
	@InjectView(R.id.commit_button)
	protected Button commit_button;

	@InjectView(R.id.et_nikename)
	protected EditText et_nikename;

	/**
	 * Start offset for the slide-in, equal to the full screen width.
	 */
	private int move_lengh;

	private AnimatorSet tit_aniSet;

	/**
	 * max_lengh is a third of the screen width, and Lmove_lengh, 26 more, is where the line loop
	 * stops.
	 */
	private int max_lengh;
	private int Lmove_lengh;
	private int lengh = 0;
	/**
	 * Intent extra key for a nickname used to fill the field in advance.
	 */
	public static String referNickname = "REFER_NICKNAME";
	private String rNickname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_set_nikename);
		getActionBarSp().enableReturn();
		getActionBarSp().setTitle("注册账号");
		if (getIntent().getStringExtra(referNickname) != null) {
			et_nikename.setText(getIntent().getStringExtra(referNickname));
		}
		inAnimation();
		tit_aniSet.start();
		init();
	}

	private void init() {
		// The loop grows lengh by 3 every 10 ms through setLengh until getEndStatus is true, then
		// by 1 through setMoveLengh. It stops once lengh passes Lmove_lengh: on a 1080 px wide
		// screen, max_lengh is 360 and the loop ends past 386.
		max_lengh = ViewUtils.getScreenWidth(this) / 3;
		moveLineView.setMaxLengh(max_lengh);
		Lmove_lengh = max_lengh + 26;
		new Thread(new Runnable() {

			@Override
			public void run() {
				while (lengh <= Lmove_lengh) {
					if (moveLineView.getEndStatus()) {
						lengh++;
						moveLineView.setMoveLengh(lengh);
					} else {
						lengh = lengh + 3;
						moveLineView.setLengh(lengh);
					}
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	private void inAnimation() {
		move_lengh = ViewUtils.getScreenWidth(this);
		moveLineView.setMaxLengh(ViewUtils.getScreenWidth(SetNikeNameActivity.this) / 3);
		Animator commit_Animator, input_Animator;

		// Both views start one screen width to the right and slide to their place. The input takes
		// 800 ms and the button 1000 ms, so the button arrives last.
		input_Animator = ObjectAnimator.ofFloat(relative_input, "translationX", move_lengh, 0);
		input_Animator.setDuration(800);
		input_Animator.setInterpolator(new LinearInterpolator());
		commit_Animator = ObjectAnimator.ofFloat(commit_button, "translationX", move_lengh, 0);
		commit_Animator.setDuration(1000);
		commit_Animator.setInterpolator(new LinearInterpolator());
		tit_aniSet = new AnimatorSet();
		tit_aniSet.playTogether(input_Animator, commit_Animator);
		tit_aniSet.setInterpolator(new LinearInterpolator());

	}

	/**
	 * 提交昵称
	 * 
	 * @param view
	 */
	@OnClick(R.id.commit_button)
	protected void getVerification(View view) {
		// The nickname is trimmed, and a blank one is rejected with a toast before any request.
		final String nikename = et_nikename.getText().toString().trim();
		if (StringUtils.isBlank(nikename)) {
			showToast("昵称不能为空");
			return;
		}
		params = new HashMap<>();
		params.put("nickname", nikename);
		// When no user is stored, an error toast is shown.
		if (getUser_2() != null) {
			params.put("appToken", getUser_2().getAppToken());
		} else {
			showToast("出错了");
		}
		RequestHandle requestHandle = HttpUtil.newIntance().post(SetNikeNameActivity.this, "http://www.videoapp.example/Api/User/setNickname", params, new ImJsonReqHandler(params) {
			@Override
			public void ReqYes(Object reqObject, String object) {
				Log.i("TAG", "OBJECT-->" + object);
				hiddenProgressBar();
				ImbarJsonResp imbarJsonResp = Json.StringToObj(object, ImbarJsonResp.class);
				if (imbarJsonResp == null) {
					showToast("请求失败，请重试");
					return;
				}
				// Only 509, 510 and 200 get specific handling; other codes just hide the progress
				// bar.
				if (imbarJsonResp.getCode() == 509) {
					showToast("昵称用户已存在");
				}
				if (imbarJsonResp.getCode() == 510) {
					showToast("昵称不合法");
				}
				if (imbarJsonResp.getCode() == 200) {
					// On success the stored user's nickname is updated and saved through the app's
					// user dao before moving on.
					UserEntity user = getUser_2();
					user.setNikeName(nikename);
					ImabarApp.getApp().getUserDao().saveOrUpdate(user);
					Intent intent = new Intent(SetNikeNameActivity.this, GameLoginActivity.class);
					startActivity(intent);
					finish();
				}
			}

			@Override
			public void ReqNo(Object reqObject, SPException slException) {
				hiddenProgressBar();
				showToast(slException.getMessage());
			}
		});
		// The progress bar receives the request handle, and both callbacks hide it again.
		showProgressBar("正在发送...", requestHandle, 0);
	}

}
