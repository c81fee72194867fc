/*
 * Hosts the app's four bottom tabs and the start-up work around them: a network check, push
 * account binding, an update check and a once-a-day advertisement dialog. onCreate builds the tabs
 * and registers one receiver that toggles the mine tab's tip dot and forwards game changes to the
 * main fragment. Fragments are handed in through the setters, and loginStatusChange passes the
 * change on to whichever of them are set. On each resume a logged-in user triggers an ad request,
 * and getDate compares today's date with the last stored one to decide whether showDialog and
 * UpdateImg run.
 */
package com.tv66.tv.ac;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.loopj.android.image.SmartImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tv66.tv.R;
import com.tv66.tv.bcr.XGTools;
import com.tv66.tv.ctview.FirstLoginWindow;
import com.tv66.tv.dialog.WatDialog;
import com.tv66.tv.fragment.FindChoicenessFragment;
import com.tv66.tv.fragment.FindOtherFragment;
import com.tv66.tv.fragment.MainFrament;
import com.tv66.tv.fragment.MineFrament;
import com.tv66.tv.fragment.NewMatchFrament;
import com.tv66.tv.pojo.DialogList;
import com.tv66.tv.pojo.DialogMsgBean;
import com.tv66.tv.pojo.GameBean;
import com.tv66.tv.util.CLNetCheckUtil;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.ViewUtils;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;
import com.tv66.tv.util.update.CheckTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class MainActivity extends BaseActivity {
	@InjectView(android.R.id.tabhost)
	protected FragmentTabHost mTabHost;
	@InjectView(R.id.blank)
	public RelativeLayout blank;
	/**
	 * These three arrays are read in parallel by tab index, so entry i of each describes the same
	 * tab and all must keep the same length; initView takes the count from fragmentArray alone.
	 */
	@SuppressWarnings("rawtypes")
	private Class fragmentArray[] = { MainFrament.class,
			FindOtherFragment.class, NewMatchFrament.class,
			MineFrament.class };

	// 定义数组来存放按钮图片
	private int mImageViewArray[] = { R.drawable.maintab_main_ico_selector,
			R.drawable.maintab_find_ico_selector,
			R.drawable.maintab_match_ico_selector,
			R.drawable.maintab_mine_ico_selector };

	// Tab选项卡的文字
	private int mTextviewArray[] = { R.string.tab_main, R.string.tab_find,
			R.string.tab_match, R.string.tab_mine };

	/**
	 * Time of the last back press that showed the exit toast; 0 means no press is pending, so the
	 * first press always shows the toast.
	 */
	private long exitTime = 0;

	private MainFrament mainFrament;
	private FindOtherFragment findOtherFragment;
	private FindChoicenessFragment findChoicenessFragment;
	private MineFrament mineFrament;
	/**
	 * Tip view of the fourth tab, captured in getTabItemView and shown or hidden by the broadcast
	 * receiver; it stays null until the tabs are built.
	 */
	private View mineTipView;

	/**
	 * Action that onNewIntent reacts to by requesting the game list for the first-login window.
	 */
	public static final String ACTION_FIRST_LOGIN = "com.tv66.tv.ac.firstlogin";
	public static final String ACTION_VEDIO_DATA_CHANGE = "com.tv66.tv.ac.videodata.change";
	private FirstLoginWindow firstLoginWindow;
	private WatDialog watDialog;
	private BroadcastReceiver newMessageBcr;
	public AlertDialog myDialog;
	private SmartImageView myImage;
	/**
	 * Last ad response, set by getDialogData and read by showDialog, which passes it to UpdateImg.
	 */
	private DialogMsgBean dialogMsgBean;
	public Intent data;
	private ObjectAnimator dialogInAnimator;
	private ObjectAnimator dialogOutAnimator;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView, so the network dialog can appear while the layout is still
		// being built; choosing cancel in it finishes the activity.
		checkNetWork();
		initXg();
		// 版本更新
		CheckTools.checkUpdate(getBaseActivity(), false, null);
		setContentView(R.layout.ac_main);
		// Marks the first-run flag as done on every creation of this activity.
		SharedPreferences preferences = getSharedPreferences("first_pref",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isFirstIn", false);
		// 提交当前数据
		editor.commit();
		initView();
		setHiddenActionBar(true);
		// One receiver instance serves both actions, so the single unregisterReceiver call in
		// onDestroy removes both registrations.
		if (newMessageBcr == null) {
			newMessageBcr = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					String action = intent.getAction();
					if (action.equals("com.tv66.tv.ac.new.atmessage")) {
						// A missing extra counts as true, so a bare broadcast shows the tip dot.
						boolean show = intent.getBooleanExtra(
								"TAG_AT_MESSAGE_SHOW", true);
						if (mineTipView != null) {
							if (show) {
								mineTipView.setVisibility(View.VISIBLE);
							} else {
								mineTipView.setVisibility(View.GONE);
							}
						}
					}
					// 游戏状态改变
					else if (action.equals("com.tv66.tv.ac.game_change")) {
						if (mainFrament != null)
							mainFrament.loginStatusChange();
					}
				}
			};
		}
		registerReceiver(newMessageBcr, new IntentFilter("com.tv66.tv.ac.new.atmessage"));
		registerReceiver(newMessageBcr, new IntentFilter("com.tv66.tv.ac.game_change"));
	}

	private void checkNetWork() {
		// With a network and is3rd true, a warning dialog lets the user continue or quit; with no
		// network at all, confirming opens the system settings screen and cancelling quits.
		if (CLNetCheckUtil.isNetworkAvailable(this)) {
			if (CLNetCheckUtil.is3rd(this)) {
				if (watDialog == null) {
					watDialog = new WatDialog(getBaseActivity());
				}
				watDialog.setListner(new WatDialog.WatDialogListner() {

					@Override
					public void okClick(Object object) {
						watDialog.dismiss();
					}

					@Override
					public void cancelClick() {
						watDialog.dismiss();
						MainActivity.this.finish();
					}
				});
				watDialog.show("没有检测到wifi", "当前使用的是数据流量，是否继续使用");
			} else {
				CLNetCheckUtil.isWifi(this);
			}

		} else {
			if (watDialog == null) {
				watDialog = new WatDialog(getBaseActivity());
			}
			watDialog.setListner(new WatDialog.WatDialogListner() {

				@Override
				public void okClick(Object object) {
					watDialog.dismiss();
					Intent mIntent = new Intent("android.settings.SETTINGS");
					startActivity(mIntent);
				}

				@Override
				public void cancelClick() {
					watDialog.dismiss();
					MainActivity.this.finish();
				}
			});
			watDialog.show("没有可用的网络", "请开启GPRS或WIFI网络连接");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isLogin()) {
			getDialogData();
		}
		// Hides the blank overlay every time the activity returns to the foreground.
		blank.setVisibility(View.GONE);

	}

	/**
	 * 广告弹框动画
	 */
	@SuppressLint("NewApi")
	private void dialogInAnimation() {
		// Builds, but does not start, two 2000 ms animators that move translationY from the screen
		// height to 0 and back; myDialog must already exist when this runs.
		dialogInAnimator = ObjectAnimator.ofFloat(myDialog, "translationY",
				ViewUtils.getScreenHeight(this), 0);
		dialogInAnimator.setDuration(2000);

		dialogOutAnimator = ObjectAnimator.ofFloat(myDialog, "translationY", 0,
				ViewUtils.getScreenHeight(this));
		dialogOutAnimator.setDuration(2000);

	}

	private void initXg() {
		// Binds the push account to the user's nickname when logged in, otherwise unbinds it, so
		// pushes follow the current login state at start-up.
		if (isLogin()) {
			XGTools.bindAccount(getApplicationContext(), getUser_2()
					.getNikeName());
		} else {
			XGTools.unBindAccount(getApplicationContext());
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (StringUtils.equals(intent.getAction(), ACTION_FIRST_LOGIN)) {
			requestGames();
		}
		// Replaces the stored intent so later getIntent calls see this one instead of the launch
		// intent.
		setIntent(intent);
	}

	private void requestGames() {
		Map<String, Object> params = new HashMap<String, Object>();
		// The token is sent only for a logged-in user; anonymous requests go without it.
		if (isLogin()) {
			params.put("appToken", getUser_2().getAppToken());
		}
		HttpUtil.newIntance().post(MainActivity.this,
				"http://www.mediasite.example/Api/Cate/games", params,
				new ImJsonReqHandler(params) {
					@Override
					public void ReqYes(Object reqObject, String content) {
						List<GameBean> gameBeans = Json.StringToList(content,
								GameBean.class);
						// An unparsable reply is treated as an empty list, and the window is shown
						// only when at least one game came back; failures are ignored.
						if (gameBeans == null)
							gameBeans = new ArrayList<GameBean>(0);
						if (!gameBeans.isEmpty()) {
							firstLoginWindow = new FirstLoginWindow(
									MainActivity.this);
							firstLoginWindow.show(gameBeans);
						}
					}

					@Override
					public void ReqNo(Object reqObject, SPException slException) {

					}
				});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	private void initView() {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		// 初始化TabHost
		mTabHost.setup(this, manager, R.id.realtabcontent);

		int count = fragmentArray.length;

		for (int i = 0; i < count; i++) {
			// 为每一个Tab按钮设置图标、文字和内容
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(
					getResources().getString(mTextviewArray[i])).setIndicator(
					getTabItemView(mTabHost, i));
			// 将Tab按钮添加进Tab选项卡中
			mTabHost.addTab(tabSpec, fragmentArray[i], null);
		}
		// The transaction begun above carries no operations; it is committed allowing state loss
		// so a late commit does not throw.
		mTabHost.getTabWidget().setDividerDrawable(null);
		ft.commitAllowingStateLoss();

	}

	@Override
	protected void onDestroy() {
		System.exit(0);
		super.onDestroy();
		if (newMessageBcr != null) {
			unregisterReceiver(newMessageBcr);
		}
	}

	@Override
	public void onBackPressed() {
		// Example: a first press at time t shows the toast and stores t; a second press before t +
		// 2000 ms finishes the activity, while a later one only shows the toast again and restarts
		// the window.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(getApplicationContext(), "再按一次退出程序",
					Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			exitTime = 0;
			finish();
		}
	}

	public void setFindGameFragment(FindOtherFragment findOtherFragment) {
		this.findOtherFragment = findOtherFragment;
	}

	public void setFindChoicenessFragment(
			FindChoicenessFragment findChoicenessFragment) {
		this.findChoicenessFragment = findChoicenessFragment;
	}

	public void setMainFrament(MainFrament mainFrament) {
		this.mainFrament = mainFrament;
	}

	public void setMineFrament(MineFrament mineFrament) {
		this.mineFrament = mineFrament;
	}

	@Override
	protected void loginStatusChange() {
		super.loginStatusChange();
		// Drops the two cached lists so they are reloaded for the new login state.
		removeData("CASH_INDEX_VEDIO_ITEM");
		removeData("CASH_HOT_ITEM");
		if (findChoicenessFragment != null && findChoicenessFragment.isVisible())
			findChoicenessFragment.loginStatusChange();
		if (findOtherFragment != null && findOtherFragment.isVisible())
			findOtherFragment.loginStatusChange();
		// The main fragment is notified even when hidden, while the other three are notified only
		// if currently visible.
		if (mainFrament != null)
			mainFrament.loginStatusChange();
		if (mineFrament != null && mineFrament.isVisible())
			mineFrament.loginStatusChange();
	}

	private View getTabItemView(ViewGroup tabHost, int index) {
		View view = View.inflate(this, R.layout.maintab_tabitem, null);
		// Index 3 is the mine tab, whose tip view the broadcast receiver toggles.
		if (index == 3) {
			mineTipView = view.findViewById(R.id.tip_view);
		}
		ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
		imageView.setImageResource(mImageViewArray[index]);

		TextView textView = (TextView) view.findViewById(R.id.textview);
		textView.setText(mTextviewArray[index]);

		return view;
	}

	public void showDialog() {
		// The layout is set on the window after show(), so it replaces the content AlertDialog
		// installs when it is first shown; the dialog can only be closed through its button.
		myDialog = new AlertDialog.Builder(this).create();
		myDialog.show();
		myDialog.getWindow().setContentView(R.layout.dialog);
		myDialog.setCancelable(false);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("code", "apphome");
		UpdateImg(dialogMsgBean);
	}

	private void getDialogData() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("code", "apphome");
		HttpUtil.newIntance().post(MainActivity.this,
				"http://www.mediasite.example/Api/Ads", params,
				new ImJsonReqHandler(params) {
					@Override
					public void ReqYes(Object reqObject, String content) {
						if (content != null) {
							dialogMsgBean = Json.StringToObj(content,
									DialogMsgBean.class);
							if (dialogMsgBean != null
									&& dialogMsgBean.data != null) {
								// The dialog path runs only when the reply reports a nonzero count
								// and a non-empty list and the user is still logged in; getDate
								// then limits it to once per day.
								if (dialogMsgBean.data.count != 0
										&& dialogMsgBean.getData().getLists()
												.size() != 0) {
									if (isLogin()) {
										getDate();
									}
								}
							}
						}
					}

					@Override
					public void ReqNo(Object reqObject, SPException slException) {

					}

				});
	}

	@SuppressLint("NewApi")
	public void UpdateImg(DialogMsgBean dialog) {
		// Requires myDialog to be shown with the dialog layout and the ad bean to be set.
		myImage = (SmartImageView) myDialog.getWindow().findViewById(
				R.id.dialog_imageview);
		try {
			// Only the first ad in the list is displayed; an empty list or a failed cast is caught
			// and printed, leaving the image empty.
			ImageLoader.getInstance().displayImage(((DialogList) dialog.getData().getLists().get(0)).getImage(), myImage);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Button bnt = (Button) myDialog.getWindow()
				.findViewById(R.id.dialog_bnt);
		bnt.setBackground(getResources().getDrawable(R.drawable.dialog_bnt));
		bnt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
			}
		});
		myImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Tapping the image sends an anonymous user to login; a logged-in user gets the
				// mall web page with their referral code and app token as query parameters.
				if (!isLogin()) {
					startLoginActivity(false);
				} else {
					Intent intent = new Intent(MainActivity.this,
							WebViewActivty.class);
					intent.putExtra("TAG_URL", "http://www.mediasite.example/app/mall"
							+ "?referral="
							+ getUser_2().getReferral() + "&appToken="
							+ getUser_2().getAppToken());
					startActivity(intent);
				}
			}
		});

	}

	@SuppressLint("SimpleDateFormat")
	public void getDate() {
		// Today's date as yyyy-MM-dd is compared with the last entry of the stored list: if they
		// match no dialog is shown, if they differ or nothing is stored the dialog is shown and
		// the date recorded, and on a differing date the "id" preference file is cleared as well.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date new_date = new Date();
		String date = sdf.format(new_date);
		List<String> list = getDateSp();
		if (list.size() > 0) {
			if (!date.equals(list.get(list.size() - 1))) {
				showDialog();
				SharedPreferences sp = getSharedPreferences("id", MODE_PRIVATE);
				sp.edit().clear().commit();
				setDateSp(date);
			} else {
				setDateSp(date);
			}
		} else {
			setDateSp(date);
			showDialog();
		}
	}

	public void setDateSp(String data) {
		// Writes to the "date" preference file that getDateSp reads from.
		SharedPreferences sp = getSharedPreferences("date", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		String site = sp.getString("data", null);
		if (site == null) {
			site = data;
			editor.putString("id", site);
		} else {
			site = "," + site;
			editor.putString("id", site);
		}
		editor.commit();
	}

	/**
	 * 获取已保存的日期列表
	 */
	public List<String> getDateSp() {
		// Splits the stored value on commas and returns the parts in stored order; a value without
		// commas becomes a one-element list, and an absent value gives an empty list.
		SharedPreferences sp = getSharedPreferences("date", MODE_PRIVATE);
		String site = sp.getString("id", null);
		List<String> list = new ArrayList<String>();
		String[] site_Arr = null;
		if (site != null) {
			if (site.contains(",")) {
				site_Arr = site.split(",");
			}
			if (site_Arr != null) {
				for (int i = 0; i < site_Arr.length; i++) {
					list.add(site_Arr[i]);
				}
			} else {
				list.add(site);
			}
		}
		return list;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Keeps the latest result intent in the public field before the base class handles the
		// result.
		this.data = data;
		super.onActivityResult(requestCode, resultCode, data);
	}
}
