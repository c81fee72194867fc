/*
 * Provides the shared base for app activities. onCreate builds a vertical root container with the
 * title bar first and registers a receiver that calls the loginStatusChange hook. The
 * setContentView override appends the subclass layout below the title, wraps everything in a
 * FrameLayout and injects annotated views. Because rootContainer is created in onCreate,
 * super.onCreate must run before setContentView. The lifecycle overrides report analytics, reset
 * the resource configuration, stop shared playback and record network availability. Helpers cover
 * toasts, a progress dialog, login checks, temporary per-activity key-value data, confirmation
 * dialogs and reporting a played video.
 */
package com.tv66.tv.ac;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.loopj.android.http.RequestHandle;
import com.tv66.tv.ImabarApp;
import com.tv66.tv.adapter.OtherTradeAdapter;
import com.tv66.tv.dialog.DataLoadDialog;
import com.tv66.tv.entity.UserEntity;
import com.tv66.tv.util.CLNetCheckUtil;
import com.tv66.tv.util.LogUtils;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseActivity extends FragmentActivity {

	/**
	 * Created on the first call to showProgressBar and reused after that; hiddenProgressBar skips
	 * dismissing it while it is still null.
	 */
	public DataLoadDialog dataLoadDialog;
	/**
	 * Created in onCreate and released in onDestroy.
	 */
	public MediaPlayer mediaPlayer;
	public SharedPreferences sharedP;
	public SharedPreferences.Editor editor;
	public Dialog mRecordDialog;
	public Map<String, Object> params;

	/**
	 * 存储临时数据
	 */
	private HashMap<String, Object> datas = new HashMap<String, Object>(0);
	private ActionBarSp actionBarSp;
	private RelativeLayout titleLayout;
	/**
	 * content的root
	 */
	protected LinearLayout rootContainer;
	private RelativeLayout titleBar;
	private FrameLayout guideFrame;
	private View contentView;
	// 登陆状态改变广播接受者
	private BroadcastReceiver loginStatusChangeBcr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only creates the receiver once, so one instance is registered here and unregistered in
		// onDestroy.
		if (loginStatusChangeBcr == null) {
			loginStatusChangeBcr = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {

					loginStatusChange();
					LogUtils.d("seldetix", BaseActivity.this.getClass().getName() + ":登陆状态发生变化");
				}
			};
		}
		registerReceiver(loginStatusChangeBcr, new IntentFilter("com.tv66.tv.bcr.LoginStatusBcr"));

		// Children stack vertically: the title layout first, then the content added in
		// setContentView.
		rootContainer = new LinearLayout(this);

		rootContainer.setOrientation(LinearLayout.VERTICAL);

		// rootContainer is passed so the title layout is inflated with its layout parameters.
		actionBarSp = new ActionBarSp(this, rootContainer);
		titleBar = actionBarSp.getTitleBar();
		titleLayout = actionBarSp.getTitleLayout();

		// Added as the first child so the title bar sits above any content.
		rootContainer.addView(titleLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		sharedP = PreferenceManager.getDefaultSharedPreferences(this);
		editor = sharedP.edit();
		mediaPlayer = new MediaPlayer();
	}

	/**
	 * 登陆状态改变
	 */
	protected void loginStatusChange() {

	}

	public BaseActivity getActivity() {
		return this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loginStatusChangeBcr != null) {
			unregisterReceiver(loginStatusChangeBcr);
		}
		if (mediaPlayer != null) {
			// Released and nulled so the player is not used after the activity is gone.
			mediaPlayer.release();
			mediaPlayer = null;
		}
		// 停止播放
		if (OtherTradeAdapter.mMediaPlayer != null) {
			// The player shared by OtherTradeAdapter is stopped but not released here; onPause
			// does the same.
			OtherTradeAdapter.mMediaPlayer.stop();
		}

	}

	public ActionBarSp getActionBarSp() {
		return actionBarSp;
	}

	public void setHiddenActionBar(boolean bool) {
		if (bool) {
			// Hides only the inner bar; the outer title layout stays in the container.
			titleBar.setVisibility(View.GONE);
		} else {
			titleBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		// Replaces the resource configuration with defaults before the resumed activity redraws,
		// so values such as font scale go back to 1.
		changeToDefalutResourcesConf();
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// 停止播放
		if (OtherTradeAdapter.mMediaPlayer != null) {
			OtherTradeAdapter.mMediaPlayer.stop();
		}
	}

	private void changeToDefalutResourcesConf() {
		Resources resources = getResources();
		Configuration configuration = new Configuration();
		configuration.setToDefaults();
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
	}

	@Override
	public void setContentView(int layoutResID) {
		// The layout is inflated against rootContainer for its layout parameters, then added below
		// the title bar.
		contentView = LayoutInflater.from(this).inflate(layoutResID, rootContainer, false);
		rootContainer.addView(contentView);
		// Wrapping the root in a FrameLayout lets views added through getGuideFrame() overlay the
		// whole screen.
		guideFrame = new FrameLayout(this);
		guideFrame.addView(rootContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(guideFrame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Injection runs after the views are attached, so lookups by id find the content views.
		ButterKnife.inject(this);
	}

	public FrameLayout getGuideFrame() {
		return guideFrame;
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showProgressBar(String showText, RequestHandle requestHandle, int inWindowY) {
		if (dataLoadDialog == null) {
			dataLoadDialog = new DataLoadDialog(this);
		}
		dataLoadDialog.show(showText, requestHandle, inWindowY);
	}

	/**
	 * 开启转动 屏幕中心距离windowY
	 * 
	 * @param showText
	 * @param inWindowY
	 */
	public void showProgressBar(String showText, int inWindowY) {
		if (dataLoadDialog == null) {
			dataLoadDialog = new DataLoadDialog(this);
		}
		dataLoadDialog.show(showText, inWindowY);
	}

	/**
	 * 当前是否登陆
	 * 
	 * @return true 登陆， false没有登陆
	 */
	public boolean isLogin() {
		// The user counts as logged in whenever the app holds a user entity.
		return getUser_2() != null;
	}

	public void startLoginActivity(boolean isFinish) {
		Intent loginActivity = new Intent(this, LoginActivity.class);
		startActivity(loginActivity);
		// finish is optional, so callers can return to this screen after logging in.
		if (isFinish) {
			finish();
		}
	}

	/**
	 * 去除用户的登陆数据
	 */
	public boolean deleteUser() {
		return ImabarApp.getApp().deleteUser();
	}

	/** 退出软件 */
	public void exitApp() {
		ImabarApp.getApp().exitApp();
	}

	/**
	 * 隐藏转动框
	 */
	public void hiddenProgressBar() {
		if (dataLoadDialog != null) {
			dataLoadDialog.dismiss();
		}
	}

	public BaseActivity getBaseActivity() {
		return this;
	}

	public DataLoadDialog getDataLoadDialog() {
		return this.dataLoadDialog;
	}

	/**
	 * 放置键值对数据
	 * 
	 * @param strings
	 *            key
	 * @param object
	 *            value
	 */
	public void putData(String strings, Object object) {
		datas.put(strings, object);
	}

	/**
	 * 根据key获取数据
	 * 
	 * @param strings
	 *            key
	 * @return Object value
	 */
	public Object getData(String strings) {
		return datas.get(strings);
	}

	/**
	 * 获取用户的全部数据
	 * 
	 * @return UserEntity
	 */
	public UserEntity getUser_2() {
		return ImabarApp.getApp().getUser_2();
	}

	/**
	 * 将临时数据去除
	 * 
	 * @param strings
	 *            key
	 */
	public void removeData(String strings) {
		datas.remove(strings);
	}

	public ImabarApp getApp() {
		return ImabarApp.getApp();
	}

	/**
	 * 
	 * @param title
	 *            标题
	 * @param message
	 *            消息
	 * @param positiveButton
	 *            确定按钮
	 * @param strings
	 *            消极按钮，可以为空
	 * @param okListener
	 *            确定按钮点击事件
	 * @param cancelListener
	 *            消极按钮点击事件
	 */
	public void openDialog(String title, String message, String positiveButton, String strings, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
		// The dialog cannot be dismissed by back or an outside tap; the second button is set as a
		// neutral button.
		AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setPositiveButton(positiveButton, okListener).setNeutralButton(strings, cancelListener).create().show();
	}

	/**
	 * 添加到播放记录
	 * 
	 * @param videoId
	 */
	public void addHistory(int videoId) {

		// This local map hides the public params field.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", videoId);
		// Without a login the play is still reported, just without an appToken.
		if (isLogin()) {
			params.put("appToken", getUser_2().getAppToken());
		}

		// Both outcomes are ignored, so a failed report has no visible effect.
		HttpUtil.newIntance().get(this, "https://www.videosite.example/Api/Video/setPlay", params, new ImJsonReqHandler(params) {

			@Override
			public void ReqYes(Object reqObject, String object) {

			}

			@Override
			public void ReqNo(Object reqObject, SPException slException) {

			}
		});
	}

	@Override
	protected void onRestart() {

		// Writes whether the network is available under "isConnect" in the "isConnect" preferences
		// file before super.onRestart runs, and commit saves it synchronously.
		if (CLNetCheckUtil.isNetworkAvailable(this)) {
			SharedPreferences preferences = getBaseActivity().getSharedPreferences("isConnect", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = preferences.edit();
			edit.putBoolean("isConnect", true);
			edit.commit();

		} else {
			SharedPreferences preferences = getBaseActivity().getSharedPreferences("isConnect", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = preferences.edit();
			edit.putBoolean("isConnect", false);
			edit.commit();
		}
		super.onRestart();
	}
}
