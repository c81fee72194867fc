/*
 * Shows another user's profile page for a nickname taken from the launching intent or from saved
 * state. The nickname, plus the app token when logged in, is posted to a profile endpoint, and the
 * reply is parsed into otherIndexBean. That bean then fills the header views and feeds two pager
 * fragments, which are built on the first load and updated on later loads. Like and follow buttons
 * post to an add or a cancel endpoint chosen by the bean's current flag, then update the same bean
 * and redraw. Tab styling depends on isCom and currIndex. Voice playback drives a dialog animated
 * by a background thread through a handler.
 */
package com.tv66.tv.ac;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.RequestHandle;
import com.nineoldandroids.view.ViewHelper;
import com.tv66.tv.R;
import com.tv66.tv.adapter.OtherTradeAdapter;
import com.tv66.tv.ctview.CustomViewPager;
import com.tv66.tv.ctview.VedioInfoAndOtherIndexLayout;
import com.tv66.tv.dialog.UserWindow;
import com.tv66.tv.fragment.OtherMainFragment;
import com.tv66.tv.fragment.OtherTradeFragment;
import com.tv66.tv.pojo.FloowResult;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.pojo.OtherIndexBean;
import com.tv66.tv.pojo.zanUserNum;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;
import com.tv66.tv.util.image.ImageDisplayTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * The parent layout calls back through ChildScorll to read the scroll offset of the fragment on
 * the current tab. A long press on the background image is handled by onLongClick.
 */
public class OtherIndexActivity extends BaseActivity implements VedioInfoAndOtherIndexLayout.ChildScorll,
		View.OnLongClickListener {
	/**
	 * Used both as the intent extra key and as the saved-state key for the nickname, so dealIntent
	 * can read either source with the same name.
	 */
	public static final String TAG_USER_NICK_NAME = "TAG_USER_NICK_NAME";
	private String nickName = "";
	private RequestHandle requestHandle;
	/**
	 * Stays null until a profile reply with code 200 is parsed; the click handlers check for null
	 * before using it.
	 */
	private OtherIndexBean otherIndexBean;
	@InjectView(R.id.atten_number)
	protected TextView atten_number;
	@InjectView(R.id.img_other_tag)
	protected ImageView img_other_tag;
	@InjectView(R.id.atten_image)
	protected ImageView atten_image;
	@InjectView(R.id.user_nickname)
	protected TextView user_nickname;
	@InjectView(R.id.level)
	protected TextView user_level;
	@InjectView(R.id.fans_number)
	protected TextView fans_number;
	@InjectView(R.id.view_pager)
	protected CustomViewPager view_pager;
	@InjectView(R.id.user_title)
	protected View user_title;
	@InjectView(R.id.atten_text)
	protected TextView atten_text;
	@InjectView(R.id.tv_tab_2)
	protected Button tv_tab_2;
	@InjectView(R.id.title_bar_layout)
	protected LinearLayout title_bar_layout;
	@InjectView(R.id.layout_bar)
	protected LinearLayout layout_bar;
	@InjectView(R.id.user_bg)
	protected ImageView user_bg;
	@InjectView(R.id.img_mine_praise)
	protected ImageView img_mine_praise;
	@InjectView(R.id.civ_iv_user_header)
	protected ImageView civ_iv_user_header;
	@InjectView(R.id.user_title_text_view)
	protected TextView user_title_txt;
	@InjectView(R.id.parent_layout)
	protected VedioInfoAndOtherIndexLayout parent_layout;
	@InjectView(R.id.game_number)
	protected TextView game_number;
	@InjectView(R.id.sex_image)
	protected ImageView sex_image;
	@InjectView(R.id.user_progressbar)
	protected ProgressBar progressBar;
	@InjectView(R.id.tv_tab_1)
	protected Button tv_tab_1;
	@InjectView(R.id.tv_tab_buttom_line1)
	protected ImageView tv_tab_buttom_line1;
	@InjectView(R.id.txt_mine_praise)
	protected TextView txt_mine_praise;
	private OtherTradeAdapter otherTradeAdapter;
	private OtherTradeFragment otherTradeFragment;
	private OtherMainFragment otherMainFragment;
	/**
	 * Page index of the pager: 0 is the trade fragment and 1 is the main fragment, matching the
	 * order of fragmentsList.
	 */
	private int currIndex = 0;
	private VFragmentPagerAdapter vAdapter;
	/**
	 * Set true when the parent layout reports completion and reset by titleClick; it picks white
	 * tab text instead of blue and black.
	 */
	private boolean isCom = false;
	/**
	 * Filled once, in fillData, and handed to the pager adapter, which reads it directly.
	 */
	private ArrayList<Fragment> fragmentsList = new ArrayList<Fragment>(2);
	/**
	 * Kept as a field so fillData can call onPageSelected itself after changing the page.
	 */
	private MyOnPageChangeListener myOnPageChangeListener = new MyOnPageChangeListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_other_index);
		// The activity hides the shared title bar and uses its own title_bar_layout instead, which
		// starts fully transparent below.
		getActionBarSp().getTitleBar().setVisibility(View.GONE);
		user_bg.setOnLongClickListener(this);
		// dealIntent may call finish() when no nickname is found, but the rest of onCreate still
		// runs.
		dealIntent(getIntent(), savedInstanceState);
		parent_layout.setChildScorll(this);
		ViewHelper.setAlpha(title_bar_layout, 0);
		initView();
	}

	/**
	 * When the layout reports completion, the tab bar switches to a flat look: input_bg
	 * backgrounds, white text and a white indicator, clicks disabled. The indicator stays at the
	 * current tab's offset.
	 */
	private void initView() {
		parent_layout.setUserComplated(new VedioInfoAndOtherIndexLayout.UserComplated() {
			@Override
			public void complated() {
				isCom = true;
				tv_tab_1.setBackgroundResource(R.color.input_bg);
				tv_tab_2.setBackgroundResource(R.color.input_bg);
				layout_bar.setEnabled(false);// 禁止点击
				layout_bar.setFocusable(false);
				tv_tab_buttom_line1.setImageResource(R.color.white);
				switch (currIndex) {
				case 0:
					tv_tab_1.setTextColor(getResources().getColor(R.color.white));
					tv_tab_2.setTextColor(getResources().getColor(R.color.white));
					ViewHelper.setTranslationX(tv_tab_buttom_line1, 0);
					break;
				case 1:
					tv_tab_1.setTextColor(getResources().getColor(R.color.white));
					tv_tab_2.setTextColor(getResources().getColor(R.color.white));
					ViewHelper.setTranslationX(tv_tab_buttom_line1, tv_tab_buttom_line1.getWidth());
					break;
				}
			}
		});
	}

	/**
	 * Undoes the completed look set in initView. It animates the layout back down, hides the
	 * compact title and clears isCom. It also restores the blue highlight on the current tab. For
	 * example, with currIndex 1, tab 1 turns black, tab 2 blue, and the line moves right by its
	 * own width.
	 */
	@OnClick({ R.id.user_show_button, R.id.user_title_text_view })
	public void titleClick(View view) {
		parent_layout.animatorDown();
		user_title.setVisibility(View.GONE);
		isCom = false;
		tv_tab_1.setBackgroundResource(R.color.white);
		tv_tab_2.setBackgroundResource(R.color.white);
		tv_tab_buttom_line1.setImageResource(R.color.blue_main);
		layout_bar.setEnabled(true);
		layout_bar.setFocusable(true);
		switch (currIndex) {
		case 0:
			tv_tab_1.setTextColor(getResources().getColor(R.color.blue_main));
			tv_tab_2.setTextColor(getResources().getColor(R.color.black));
			ViewHelper.setTranslationX(tv_tab_buttom_line1, 0);
			break;
		case 1:
			tv_tab_1.setTextColor(getResources().getColor(R.color.black));
			tv_tab_2.setTextColor(getResources().getColor(R.color.blue_main));
			ViewHelper.setTranslationX(tv_tab_buttom_line1, tv_tab_buttom_line1.getWidth());
			break;
		}
	}

	/**
	 * Gives callers the adapter that fillData creates on the first successful load; it is null
	 * before that.
	 */
	public OtherTradeAdapter getOtherTradeAdapter() {
		return otherTradeAdapter;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// No bundle is passed, so a new intent without a nickname finishes the activity instead of
		// reusing the old name.
		dealIntent(intent, null);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Lets a recreated activity recover the nickname through dealIntent when the intent extra
		// is blank.
		outState.putString(TAG_USER_NICK_NAME, nickName);
		super.onSaveInstanceState(outState);
	}

	/**
	 * The intent extra wins, and the bundle is read only when the extra is null, empty or
	 * whitespace. If both are blank the activity finishes and no request is sent.
	 */
	private void dealIntent(Intent intent, Bundle bundle) {
		nickName = intent.getStringExtra(TAG_USER_NICK_NAME);
		if (StringUtils.isBlank(nickName)) {
			if (null != bundle) {
				nickName = bundle.getString(TAG_USER_NICK_NAME);
			}
		}
		if (StringUtils.isBlank(nickName)) {
			finish();
		} else {
			requestData();
		}
	}

	/**
	 * A code 200 reply is parsed into otherIndexBean and passed to fillData. A reply with another
	 * code shows its info text. A body that cannot be parsed shows a retry toast. The progress bar
	 * is hidden on every outcome.
	 */
	private void requestData() {
		Map<String, Object> params = new HashMap<String, Object>();
		if (isLogin()) {
			params.put("appToken", getUser_2().getAppToken());
		}
		params.put("nickname", nickName);
		requestHandle = HttpUtil.newIntance().post(OtherIndexActivity.this,
				"https://www.sample-site.example/Api/Others/index", params,
				new ImJsonReqHandler(params) {
					@Override
					public void ReqYes(Object reqObject, String content) {
						hiddenProgressBar();
						ImbarJsonResp resp = Json.StringToObj(content, ImbarJsonResp.class);
						if (null == resp) {
							showToast("获取失败，请尝试刷新");
							return;
						}
						if (resp.getCode() == 200) {
							otherIndexBean = Json.StringToObj(resp.getData(), OtherIndexBean.class);
							fillData();
						} else {
							showToast(resp.getInfo());
						}
					}

					@Override
					public void ReqNo(Object reqObject, SPException slException) {
						hiddenProgressBar();
						showToast(slException.getMessage());
					}
				});

	}

	/**
	 * Requires login and a loaded profile; is_zan 0 sends a like, and any other value sends a
	 * cancel.
	 */
	@OnClick(R.id.layout_mine_praise)
	public void zanClick(View view) {
		if (!isLogin()) {
			startLoginActivity(false);
		} else {
			if (otherIndexBean == null) {
				showToast("没有获取到用户信息");
				return;
			}
			if (otherIndexBean.getIs_zan() == 0) {
				zanOrCanclezan("http://www.sample-site.example/Api/Like/add", getUser_2().getAppToken(),
						otherIndexBean);
			} else {
				zanOrCanclezan("http://www.sample-site.example/Api/Like/cancel", getUser_2().getAppToken(),
						otherIndexBean);
			}
		}
	}

	/**
	 * The bean parameter is the same object as the field, so changes here show up in fillViewData.
	 * On code 200 the flag becomes 1 only when url is the add endpoint; any other url sets it to
	 * 0. Code 502 shows its info and stops. Other codes skip the flag change and go on to the
	 * count update.
	 */
	private void zanOrCanclezan(final String url, String appToken, final OtherIndexBean otherIndexBean) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("nickname", otherIndexBean.getNickname());
		params.put("type", 2);
		params.put("appToken", appToken);
		HttpUtil.newIntance().post(OtherIndexActivity.this, url, params, new ImJsonReqHandler(params) {
			@Override
			public void ReqYes(Object reqObject, String content) {
				hiddenProgressBar();
				ImbarJsonResp rsp = Json.StringToObj(content, ImbarJsonResp.class);
				if (rsp == null) {
					showToast("请求失败，请重试");
					return;
				}
				if (rsp.getCode() == 200) {
					if (StringUtils.equals(url, "http://www.sample-site.example/Api/Like/add")) {
						otherIndexBean.setIs_zan(1);
					} else {
						otherIndexBean.setIs_zan(0);
					}
					showToast(rsp.getInfo());
				} else if (rsp.getCode() == 502) {
					showToast(rsp.getInfo());
					return;
				}
				// When data is non-empty, it holds the new like total. That total is written into
				// the statistics, then the header and the main fragment are redrawn from the bean.
				if (!StringUtils.equals("", rsp.getData())) {
					zanUserNum num = Json.StringToObj(rsp.getData(), zanUserNum.class);
					if (num == null) {
						return;
					}
					otherIndexBean.getStatis().setZans(num.getTotal());
					fillViewData();
					otherMainFragment.notifyDatachange();
				}
			}

			@Override
			public void ReqNo(Object reqObject, SPException slException) {
				showToast("点赞失败，请重试");
				hiddenProgressBar();
			}
		});
	}

	/**
	 * Redraws every header view from otherIndexBean, which must not be null. A blank background or
	 * avatar URL skips loading, so the previous image stays. The auth tag is hidden and cleared
	 * unless auth has a non-blank picture. A gender matching neither value leaves sex_image as it
	 * was.
	 */
	private void fillViewData() {
		if (StringUtils.isNotBlank(otherIndexBean.getBackground())) {
			ImageDisplayTools.displayImage(otherIndexBean.getBackground(), user_bg);
		}
		if (StringUtils.isNotBlank(otherIndexBean.getAvatar())) {
			ImageDisplayTools.displayImage(otherIndexBean.getAvatar(), civ_iv_user_header);
		}
		if (otherIndexBean.getAuth() != null) {
			if (StringUtils.isNotBlank(otherIndexBean.getAuth().getPic())) {
				img_other_tag.setVisibility(View.VISIBLE);
				ImageDisplayTools.displayImage(otherIndexBean.getAuth().getPic(), img_other_tag);
			} else {
				img_other_tag.setImageResource(0);
				img_other_tag.setVisibility(View.GONE);
			}
		} else {
			img_other_tag.setImageResource(0);
			img_other_tag.setVisibility(View.GONE);
		}

		user_nickname.setText(otherIndexBean.getNickname());
		user_title_txt.setText(otherIndexBean.getNickname());
		if (otherIndexBean.getIs_zan() == 1) {
			img_mine_praise.setImageResource(R.drawable.bg_zan_over);
		} else {
			img_mine_praise.setImageResource(R.drawable.bg_mine_praise);
		}

		if ("女".equals(otherIndexBean.getGender())) {
			sex_image.setImageResource(R.drawable.gril);
			sex_image.setVisibility(View.VISIBLE);
		} else if ("男".equals(otherIndexBean.getGender())) {
			sex_image.setImageResource(R.drawable.boy);
			sex_image.setVisibility(View.VISIBLE);
		}

		// A follow flag of 0 shows the add icon and the follow prompt; any other value hides the
		// icon and shows the followed label.
		if (otherIndexBean.getIs_follow() == 0) {
			atten_image.setVisibility(View.VISIBLE);
			atten_text.setText("加关注");
		} else {
			atten_image.setVisibility(View.GONE);
			atten_text.setText("已关注");
		}
		// 点赞用户数量
		txt_mine_praise.setText(otherIndexBean.getStatis().getZans());
		fans_number.setText("粉丝：" + otherIndexBean.getStatis().getFans());
		atten_number.setText("关注：" + otherIndexBean.getStatis().getFollows());
		game_number.setText("游戏 ：" + otherIndexBean.getStatis().getScribe());
		user_level.setText("Lv." + otherIndexBean.getLevel());
		// exp_rate is used directly as the bar's progress value.
		progressBar.setProgress(otherIndexBean.getExp_rate());
	}

	/**
	 * On the first call (adapter null), both fragments are created and each gets the bean
	 * serialized to JSON, under different argument keys. The trade fragment is added first so that
	 * it sits at index 0. Later calls hand the new bean to the existing fragments and reset to the
	 * first tab.
	 */
	private void fillData() {
		fillViewData();
		if (otherTradeAdapter == null) {
			otherTradeAdapter = new OtherTradeAdapter(this);
			otherTradeFragment = new OtherTradeFragment();
			Bundle otherTradeBundle = new Bundle();
			otherTradeBundle.putString("TAG_NICK_NAME", Json.ObjToString(otherIndexBean));
			otherTradeFragment.setArguments(otherTradeBundle);
			otherMainFragment = new OtherMainFragment();
			Bundle otherMainBundle = new Bundle();
			otherMainBundle.putString("TAG_OTHER_INDEX_BEAN_STR", Json.ObjToString(otherIndexBean));
			otherMainFragment.setArguments(otherMainBundle);
			fragmentsList.add(otherTradeFragment);
			fragmentsList.add(otherMainFragment);
			vAdapter = new VFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList);
			view_pager.setOnPageChangeListener(myOnPageChangeListener);
			view_pager.setAdapter(vAdapter);
		} else {
			otherTradeFragment.dataUpate(otherIndexBean);
			otherMainFragment.dataUpate(otherIndexBean);
			currIndex = 0;
		}
		// setCurrentItem does not fire onPageSelected when the pager is already on that page. The
		// direct call makes the tab styling and currIndex match in every case.
		view_pager.setCurrentItem(currIndex);
		myOnPageChangeListener.onPageSelected(currIndex);
	}

	@Override
	public int getChildScorllY() {
		if (otherTradeFragment == null || otherMainFragment == null) {
			return 0;
		}
		return currIndex == 0 ? otherTradeFragment.getChildScorllY() : otherMainFragment.getChildScorllY();
	}

	@OnClick(R.id.tv_tab_2)
	public void tvTab2Cliek(View v) {
		// Only changes the page; the tab colours and currIndex are updated by the page listener.
		view_pager.setCurrentItem(1);
	}

	@OnClick(R.id.tv_tab_1)
	public void tvTab1Cliek(View v) {
		view_pager.setCurrentItem(0);
	}

	@OnClick({ R.id.return_button, R.id.img_return_button })
	public void returnButtonClick(View v) {
		onBackPressed();
	}

	/**
	 * Playing ends by dismissing the dialog, and the dismiss listener from showVoiceDialog stops
	 * the player. With a non-empty voice URL, the player is reset and given the new source, then
	 * prepared asynchronously. Playback and the animation thread start in onPrepared. Any
	 * exception during setup is caught and shown as a playback failure toast.
	 */
	@OnClick(R.id.imgbtn_other_index_recorder)
	public void otherRecorderClick(View v) {
		try {
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mRecordDialog.dismiss();
				}
			});
			if (!"".equals(otherIndexBean.getVoice())) {
				showVoiceDialog();
				Uri voiceUri = Uri.parse(otherIndexBean.getVoice());
				mediaPlayer.reset();
				mediaPlayer.setDataSource(this, voiceUri);
				if (!mediaPlayer.isPlaying()) {
					mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer mp) {
							mp.start();
							callvoiceThread();
						}
					});
					mediaPlayer.prepareAsync();
				}
			} else {
				showToast("TA还没有语音签名");
			}
		} catch (Exception e) {
			e.printStackTrace();
			showToast("播放失败，请检查语音文件");
		}
	}

	// 粉丝
	@OnClick(R.id.layout_fans_number)
	public void fansClick() {
		if (otherIndexBean != null) {
			Intent intent = new Intent(this, OtherFansActivity.class);
			intent.putExtra("TAG_NICK_NAME", otherIndexBean.getNickname());
			startActivity(intent);
		}
	}

	// 关注
	@OnClick(R.id.layout_attention)
	public void attentionClick() {
		if (otherIndexBean != null) {
			Intent intent = new Intent(this, OtherFollowActivity.class);
			intent.putExtra("TAG_NICK_NAME", otherIndexBean.getNickname());
			startActivity(intent);
		}
	}

	// 游戏
	@OnClick(R.id.layout_game)
	public void gameClick() {
		if (otherIndexBean != null) {
			Intent intent = new Intent(this, OtherGameActivity.class);
			intent.putExtra("TAG_NICK_NAME", otherIndexBean.getNickname());
			startActivity(intent);
		}
	}

	/**
	 * 语音播放期间定时刷新录音动画
	 */
	private void callvoiceThread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				recorderTime = 0;
				recorderCode = 0;
				while (mediaPlayer != null && mediaPlayer.isPlaying()) {
					try {
						Thread.sleep(100);
						recorderTime++;
						recorderCode = recorderTime % 8;
						recordHandler.sendEmptyMessage(1);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	/**
	 * Written by the animation thread and read by recordHandler on the main thread; the message
	 * itself carries no data.
	 */
	private int recorderTime;
	private int recorderCode;
	/**
	 * Maps recorderCode 0 to 7 onto animation frames, with some frames used twice in the cycle. It
	 * draws into dialogImg, which showVoiceDialog creates.
	 */
	@SuppressLint("HandlerLeak")
	Handler recordHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (recorderCode) {
			case 0:
				dialogImg.setImageResource(R.drawable.record_animate_00);
				break;
			case 1:
				dialogImg.setImageResource(R.drawable.record_animate_01);
				break;
			case 2:
				dialogImg.setImageResource(R.drawable.record_animate_04);
				break;
			case 3:
				dialogImg.setImageResource(R.drawable.record_animate_03);
				break;
			case 4:
				dialogImg.setImageResource(R.drawable.record_animate_05);
				break;
			case 5:
				dialogImg.setImageResource(R.drawable.record_animate_06);
				break;
			case 6:
				dialogImg.setImageResource(R.drawable.record_animate_01);
				break;
			case 7:
				dialogImg.setImageResource(R.drawable.record_animate_04);
				break;
			default:
				break;
			}
		}
	};
	private ImageView dialogImg;

	/**
	 * Requires login and a loaded profile; is_follow 0 sends a follow request, and any other value
	 * sends an unfollow.
	 */
	@OnClick(R.id.function_layout)
	public void atten(View v) {
		if (!isLogin()) {
			startLoginActivity(false);
		} else {
			if (otherIndexBean == null) {
				showToast("没有获取到用户信息");
				return;
			}
			if (otherIndexBean.getIs_follow() == 0) {
				careAbountOrCanel(v, "http://www.sample-site.example/Api/Follow/follow", getUser_2().getAppToken(),
						otherIndexBean);
			} else {
				careAbountOrCanel(v, "http://www.sample-site.example/Api/Follow/unfollow", getUser_2().getAppToken(),
						otherIndexBean);
			}
		}
	}

	@OnClick(R.id.function_letter)
	public void letter(View v) {
		if (!isLogin()) {
			startLoginActivity(false);
		} else {
			if (otherIndexBean == null) {
				showToast("没有获取到用户信息");
				return;
			} else {
				Intent letterIntent = new Intent(this, MyMessageConversationActivity.class);
				letterIntent.putExtra("TAG_USER_NICK_NAME", otherIndexBean.getNickname());
				letterIntent.putExtra("TAG_USER_URL", otherIndexBean.getAvatar());
				startActivity(letterIntent);
			}
		}
	}

	/**
	 * The dialog and its image view are built once and reused on later plays. The dismiss listener
	 * is set again on each show and stops the player.
	 */
	protected void showVoiceDialog() {
		if (null == mRecordDialog) {
			mRecordDialog = new Dialog(this, R.style.Dialogstyle);
			mRecordDialog.setContentView(R.layout.dialog_record);
			dialogImg = (ImageView) mRecordDialog.findViewById(R.id.record_dialog_img);
			dialogImg.setPadding(0, 20, 0, 20);
		}
		mRecordDialog.show();
		mRecordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (null != mediaPlayer) {
					mediaPlayer.stop();
				}
			}
		});
	}

	/**
	 * The button is disabled right after the request is issued and re-enabled in both reply
	 * callbacks. That blocks repeat taps while a request is in flight. Any parsed reply shows its
	 * info text. On code 200, the follow flag is set by comparing url with the follow endpoint,
	 * and the fan count is taken from FloowResult.
	 */
	public void careAbountOrCanel(final View careButton, final String url, String appToken,
			final OtherIndexBean otherIndexBean) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("nickname", otherIndexBean.getNickname());
		params.put("appToken", appToken);
		HttpUtil.newIntance().post(OtherIndexActivity.this, url, params, new ImJsonReqHandler(
				params) {
				@Override
				public void ReqYes(Object reqObject, String object) {
					hiddenProgressBar();
					ImbarJsonResp resp = Json.StringToObj(object, ImbarJsonResp.class);
					if (null == resp) {
						showToast("请求失败，请重试");
						return;
					}
					showToast(resp.getInfo());
					if (resp.getCode() == 200) {
						if (StringUtils.equals(url, "http://www.sample-site.example/Api/Follow/follow")) {
							otherIndexBean.setIs_follow(1);
						} else {
							otherIndexBean.setIs_follow(0);
						}
						// 更新关注粉丝数据，关注取关
						FloowResult result = Json.StringToObj(resp.getData(), FloowResult.class);
						otherIndexBean.getStatis().setFans(result.getFans_num());
						fillViewData();
						otherMainFragment.notifyDatachange();
					}
					careButton.setEnabled(true);
				}

				@Override
				public void ReqNo(Object reqObject, SPException slException) {
					showToast("关注失败，请重试");
					careButton.setEnabled(true);
					hiddenProgressBar();
				}
			});
		// Runs after post() returns, so the button stays disabled until one of the callbacks runs.
		careButton.setEnabled(false);
	}

	@Override
	public boolean onLongClick(View v) {
		UserWindow userWindow = new UserWindow(this, nickName);
		userWindow.show();
		return true;
	}

	/**
	 * 页卡切换监听
	 */
	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int i) {
			if (!isCom) {
				switch (i) {
				case 0:
					tv_tab_1.setTextColor(getResources().getColor(R.color.blue_main));
					tv_tab_2.setTextColor(getResources().getColor(R.color.black));
					ViewHelper.setTranslationX(tv_tab_buttom_line1, 0);
					break;
				case 1:
					tv_tab_1.setTextColor(getResources().getColor(R.color.black));
					tv_tab_2.setTextColor(getResources().getColor(R.color.blue_main));
					ViewHelper.setTranslationX(tv_tab_buttom_line1, tv_tab_buttom_line1.getWidth());
					break;
				}
			} else {
				switch (i) {
				case 0:
					tv_tab_1.setTextColor(getResources().getColor(R.color.white));
					tv_tab_2.setTextColor(getResources().getColor(R.color.white));
					ViewHelper.setTranslationX(tv_tab_buttom_line1, 0);
					break;
				case 1:
					tv_tab_1.setTextColor(getResources().getColor(R.color.white));
					tv_tab_2.setTextColor(getResources().getColor(R.color.white));
					ViewHelper.setTranslationX(tv_tab_buttom_line1, tv_tab_buttom_line1.getWidth());
					break;
				}
			}
			currIndex = i;
		}

		@Override
		public void onPageScrolled(int i, float v, int i2) {
			if (i == 0 && v != 1) {
				ViewHelper.setTranslationX(tv_tab_buttom_line1, tv_tab_buttom_line1.getWidth() *
						v);
			}
		}

		@Override
		public void onPageScrollStateChanged(int i) {
		}
	}

	/**
	 * Serves the activity's fragment list directly, so the page count is the size of that list,
	 * which is 2 after fillData.
	 */
	private class VFragmentPagerAdapter extends FragmentPagerAdapter {
		private ArrayList<Fragment> fragmentsList;

		public VFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public VFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
			super(fm);
			fragmentsList = fragments;
		}

		@Override
		public int getCount() {
			return fragmentsList.size();
		}

		@Override
		public Fragment getItem(int i) {
			return fragmentsList.get(i);
		}

		@Override
		public int getItemPosition(Object object) {

			// Keeps the default position result, so existing fragments are not recreated; new data
			// reaches them through dataUpate instead.
			return super.getItemPosition(object);
		}
	}
}
