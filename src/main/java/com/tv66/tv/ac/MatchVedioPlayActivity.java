/*
 * Plays a list of videos full screen on a SurfaceView, passed in as JSON with a starting index,
 * and overlays timed comments through DMView. onCreate parses the list, builds the side list and
 * animators, and reports a start. Playback itself begins only after surfaceCreated has a ready
 * player: playNew prepares asynchronously, and onPrepared starts it. A one-second handler tick
 * updates the remaining-time label and hides the controls after a few idle ticks, while taps
 * toggle them through showTitleAndControl. Starts and pauses are reported to a server through
 * startPlay and finishPlay, and finish hands the current index back to the caller.
 */
package com.tv66.tv.ac;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.tv66.tv.AppConstants;
import com.tv66.tv.ImabarApp;
import com.tv66.tv.R;
import com.tv66.tv.adapter.FullScreenRightListAdapter;
import com.tv66.tv.ctview.dm.DMView;
import com.tv66.tv.dialog.SendDmWindow;
import com.tv66.tv.dialog.WatDialog;
import com.tv66.tv.pojo.CommentBean;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.pojo.index.VedioDataBean;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.LogUtils;
import com.tv66.tv.util.NetWorkTools;
import com.tv66.tv.util.SIMCardInfo;
import com.tv66.tv.util.SettingUtil;
import com.tv66.tv.util.ViewUtils;
import com.tv66.tv.util.WeakHandler;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;
import com.tv66.tv.util.image.ImageDisplayTools;
import com.tv66.tv.view.MyMediaPlayer;
import com.tv66.tv.vitamio.VitamioChecker;
import com.tv66.tv.vitamio.VitamioCheckerResult;

import io.vov.vitamio.MediaPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.RandomUtils;
import org.apache.commons.lang3.StringUtils;

public class MatchVedioPlayActivity extends BaseActivity implements AdapterView.OnItemClickListener, DMView.TimeLine,
		SurfaceHolder.Callback {
	private static final String TAG = "MatchVedioPlayActivity";
	private FullScreenRightListAdapter adapter;
	public static final int UPDATE_SEEK_BAR = 1;
	/**
	 * Idle limit for the tick: the controls hide once hiddenControlSceend exceeds 5, which is the
	 * sixth one-second tick after the last reset, about 6 s without a tap.
	 */
	public static final int Hidden_TitleControl_Delay = 5;
	private AnimatorSet inAnimator;
	private AnimatorSet outAnimator;
	private AnimatorSet inLayout;
	private AnimatorSet outLayout;
	private AnimatorSet outListAnimator;
	@InjectView(R.id.contorl_paly_seek_time_textview)
	protected TextView contorl_paly_seek_time_textview;// 进度控制条上的播放时间
	private SurfaceHolder surfaceHolder;
	private ObjectAnimator listGone;// 用来让右侧列表页消失
	/**
	 * 设置当前播放的item位置
	 */
	private int currentPotion = -1;
	/**
	 * Counts handler ticks since the controls were last shown or tapped; showTitleAndControl and
	 * vedioLayout reset it to 0.
	 */
	private volatile int hiddenControlSceend = 0;
	/**
	 * 播放控制条上右侧控制按钮部分 的动画，用来显示和隐藏
	 */
	@InjectView(R.id.dm_function_button_layout)
	protected LinearLayout dm_function_button_layout;
	@InjectView(R.id.vedio_return_button)
	// 右上角的 返回
	protected ImageView vedio_return_button;
	@InjectView(R.id.scale_image_view)
	protected ImageView scale_image_view;
	@InjectView(R.id.video_view)
	protected SurfaceView video_view;
	@InjectView(R.id.play_border)
	protected ImageView play_border;
	@InjectView(R.id.play_video)
	protected FrameLayout play_video;// 播放/暂停的控制按钮

	/**
	 * 播放视频空间 整个右侧边框，可以伸缩
	 */
	private int rightListWidth = -1;
	/**
	 * 根据不同item获取下来的数据
	 */
	private List<VedioDataBean> videos;
	@InjectView(R.id.right_list)
	protected ListView right_list;
	@InjectView(R.id.right_list_layout)
	protected ViewGroup right_list_layout;

	@InjectView(R.id.title)
	protected TextView title;// 右上角的视频 抬头，需要动画显示
	@InjectView(R.id.dmview)
	protected DMView dmview;// 弹幕的view
	@InjectView(R.id.contorl_pause_button)
	protected ImageView contorl_pause_button;// 播放暂停按钮
	@InjectView(R.id.send_dm)
	protected Button send_dm;
	@InjectView(R.id.enable_dm)
	protected Button enable_dm;
	@InjectView(R.id.enable_dm_image)
	protected ImageView enable_dm_image;

	private SendDmWindow sendDmWindow;
	/**
	 * True from prepareAsync until onPrepared; finish reads it to decide whether to also release
	 * the shared player through MyMediaPlayer.releaseMediaPlayer.
	 */
	private boolean isPreparing = false;
	/**
	 * 标记是否显示头部和底部，当showComrol=TRUE 就去反
	 */
	private boolean showControl = true;
	@InjectView(R.id.title_name_bg)
	protected View title_name_bg;// 视频抬头旁边的背景 用来显示 动画
	@InjectView(R.id.bnt_left)
	protected Button bnt_left;
	/**
	 * List-button state for click(): 0 means the side list is closed and the next tap opens it, 1
	 * means it is open. Hiding the controls sets it back to 0.
	 */
	int flag = 0;
	/**
	 * Set together with flag when the list opens. When the controls hide while it is 1, the list
	 * slides out along with them through outListAnimator, and the value returns to 0.
	 */
	int listFlag = 0;
	public static final String TAG_CURREN_ITEM = "TAG_CURREN_ITEM";
	public static final String TAG_ALL_ITEMS = "TAG_ALL_ITEMS";
	public static final String TAG_IS_PLAYING = "TAG_IS_PLAYING";
	/**
	 * Raw JSON of the whole list, kept as received so that onSaveInstanceState can store it and a
	 * recreated activity can parse it again.
	 */
	private String allItemJson;
	private WatDialog watDialog;

	/**
	 * Only the index and the JSON are saved, not the player position, so after recreation the
	 * current item is prepared again from its beginning.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt(TAG_CURREN_ITEM, currentPotion);
		outState.putString(TAG_ALL_ITEMS, allItemJson);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Runs the UPDATE_SEEK_BAR tick, which reposts itself every second while the surface exists.
	 */
	private WeakHandler<MatchVedioPlayActivity> handler;// 显示进度条的handler
	ObjectAnimator listIn;
	ObjectAnimator outButtonBeg;
	/**
	 * Set only by pauseVideo when it actually paused a playing player; startPlayVideo and onResume
	 * read it to choose resuming over a fresh prepare.
	 */
	private boolean paused = false;
	/**
	 * True from a successful check in surfaceCreated until surfaceDestroyed; once it is false the
	 * tick stops reposting.
	 */
	private boolean surfaceHolderCreated = false;
	private MyMediaPlayer mMediaPlayer;
	private ObjectAnimator playRoate;
	/**
	 * Limits the automatic network check and first play to one run. surfaceCreated clears it, so a
	 * surface recreated later does not start playback by itself.
	 */
	private boolean onCreated = false;
	private SIMCardInfo simCardInfo;

	ObjectAnimator titleBgObjectAnimator;
	ObjectAnimator titleObjectAnimator;

	/**
	 * Needs a non-empty JSON list and an index other than -1, taken from the saved state on
	 * recreation and otherwise from the launching Intent. If either is missing, or the list parses
	 * to null or empty, the activity finishes before any view setup; finishPlay then returns early
	 * because adapter is still null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_match_vedio_play);

		getActionBarSp().getTitleBar().setVisibility(View.GONE);
		ViewUtils.fullScreen(this, true);

		simCardInfo = new SIMCardInfo(this);
		onCreated = true;
		// 读取当前播放位置和全部视频数据
		if (savedInstanceState != null) {
			currentPotion = savedInstanceState.getInt(TAG_CURREN_ITEM, -1);
			allItemJson = savedInstanceState.getString(TAG_ALL_ITEMS);
			right_list.setVisibility(View.VISIBLE);
		} else {
			currentPotion = getIntent().getIntExtra(TAG_CURREN_ITEM, -1);
			allItemJson = getIntent().getStringExtra(TAG_ALL_ITEMS);
		}
		if (StringUtils.isEmpty(allItemJson) || currentPotion == -1) {
			finish();
			return;
		}
		videos = Json.StringToList(allItemJson, VedioDataBean.class);
		if (videos == null || videos.isEmpty()) {
			finish();
			return;
		}

		// Spins the border 3600 degrees, which is ten turns, every 5 s, repeating without end
		// (repeat count -1 is infinite) until onPrepared, an error or a failed prepare cancels it.
		playRoate = ObjectAnimator.ofFloat(play_border, "rotation", 3600);
		playRoate.setDuration(5000);
		playRoate.setInterpolator(new AccelerateDecelerateInterpolator());
		playRoate.setRepeatCount(-1);
		video_view.getHolder().setFormat(PixelFormat.RGBA_8888);
		video_view.getHolder().addCallback(this);

		// Order matters here. initRihtList sets rightListWidth and creates the adapter,
		// initTitleAnim reads that width and creates listGone, and fillCurrenData uses both the
		// adapter and listGone; startPlay also reads from the adapter.
		initRihtList();
		initDmView();
		initTitleAnim();
		fillCurrenData();
		handler = new WeakHandler<MatchVedioPlayActivity>(this) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case UPDATE_SEEK_BAR:
					if (surfaceHolderCreated) {
						// The tick is reposted first, so it keeps running while the player is
						// paused or not yet created. surfaceDestroyed both clears the flag and
						// removes the pending message.
						handler.sendEmptyMessageDelayed(UPDATE_SEEK_BAR, 1000);
					}
					if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
						long currentTime = mMediaPlayer.getCurrentPosition();
						if (currentTime >= 0) {
							long totalTime = mMediaPlayer.getDuration();
							// Shows the remaining whole seconds, truncated. For example, a
							// duration of 95500 ms at position 30200 ms gives 65300 / 1000 = 65,
							// shown as 65".
							contorl_paly_seek_time_textview.setText(((totalTime - currentTime) / 1000) + "\"");
						}
					}

					// Counts up on every tick, whether or not anything is playing; on the sixth
					// tick without a reset the controls hide.
					hiddenControlSceend++;
					if (hiddenControlSceend > Hidden_TitleControl_Delay) {
						showTitleAndControl(false);
						hiddenControlSceend = 0;
					}
					break;
				default:
					break;
				}
			}
		};
		// Reports a start for the first item as soon as the screen opens, before the player
		// exists; playNew reports again when that item is actually prepared.
		startPlay();
	}

	/**
	 * Shows the thumbnail and title of the item at currentPotion and snaps the side list off
	 * screen, so callers must update currentPotion first.
	 */
	private void fillCurrenData() {
		VedioDataBean item = adapter.getItem(currentPotion);
		ImageDisplayTools.displayImage(item.getThumb(), scale_image_view);
		title.setText(item.getTitle());

		// 隐藏右侧列表页
		listGone.start();
	}

	private void initTitleAnim() {
		// The title scrolls from one list width right of its place to four widths left over 8 s;
		// with rightListWidth 359 that is 359 to -1436 px. The background fade starts 7 s in and
		// lasts 0.5 s, so it ends together with the scroll.
		titleObjectAnimator = ObjectAnimator.ofFloat(title, "translationX", rightListWidth,
				-1 * (float) (rightListWidth * 4));
		titleObjectAnimator.setDuration(8000);
		titleBgObjectAnimator = ObjectAnimator.ofFloat(title_name_bg, "alpha", 1f, 0f);
		titleBgObjectAnimator.setStartDelay(7000);
		titleBgObjectAnimator.setDuration(500);

		outButtonBeg = ObjectAnimator.ofFloat(bnt_left, "translationX", -rightListWidth, 0);
		outButtonBeg.setDuration(1);
		outButtonBeg.setInterpolator(new AccelerateInterpolator());

		// Only an end value is given, so listGone moves the list from wherever it currently is to
		// fully off screen. At 10 ms it is effectively instant, and listIn is the reverse snap
		// back to 0.
		listGone = ObjectAnimator.ofFloat(right_list, "translationX", rightListWidth);
		listGone.setDuration(10);

		listIn = ObjectAnimator.ofFloat(right_list, "translationX", rightListWidth, 0);
		listIn.setDuration(10);

	}

	private void initRihtList() {
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) right_list_layout.getLayoutParams();
		// The side list takes a third of the screen width: on a 1080 px screen the layout gets 360
		// px, and rightListWidth then becomes 359, the distance every slide animation uses.
		rightListWidth = ViewUtils.getScreenWidth(this) / 3;
		layoutParams.width = rightListWidth;
		right_list_layout.setLayoutParams(layoutParams);
		rightListWidth = rightListWidth - 1;

		adapter = new FullScreenRightListAdapter(this);
		adapter.getItems().addAll(videos);
		right_list.setAdapter(adapter);
		right_list.setOnItemClickListener(this);

		// 设置右侧的可控列表的起始位置
		ViewHelper.setTranslationX(play_video, 0);
		// With rightListWidth 359 the list button starts 718 px right of its layout place. The
		// animators later move it between -359, 0 and 359.
		ViewHelper.setTranslationX(bnt_left, rightListWidth * 2);// 这个手工调成2，闪的人眼晕,注意
	}

	/**
	 * Moves the selection mark from the old item to the tapped one, closes the list together with
	 * the controls, and prepares the new item from its start. The paused flag is not consulted,
	 * because playNew is called directly.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		adapter.getItem(currentPotion).setSelected(false);
		adapter.getItem(position).setSelected(true);
		adapter.notifyDataSetChanged();
		currentPotion = position;

		/**
		 * 点击Item之后自动关闭右侧列表
		 */
		scale_image_view.setVisibility(View.VISIBLE);
		play_video.setVisibility(View.VISIBLE);
		right_list.setVisibility(View.VISIBLE);
		outListAnimator.start();
		fillCurrenData();
		// 开始播放 新视频
		playNew();
	}

	/**
	 * Resumes only while a pause recorded by pauseVideo is in effect. Any other state, including a
	 * player still preparing, goes to pauseVideo, which acts only on a playing player.
	 */
	@OnClick(R.id.contorl_pause_button)
	public void pauseButonClick() {
		if (paused && !mMediaPlayer.isPlaying()) {
			startPlayVideo();
		} else {
			pauseVideo();
		}
	}

	@OnClick(R.id.play_video)
	public void playButtonClick() {
		checkNetWorkAndStartPlay();
	}

	/**
	 * The network question is asked at most once per app run: the app-wide flag is cleared before
	 * the check, so every later call plays straight away, even after the user cancelled the
	 * dialog. A type of 0 only shows a toast, 1 plays at once, and any other value waits for the
	 * dialog's OK.
	 */
	private void checkNetWorkAndStartPlay() {
		// 检查网络
		if (ImabarApp.getApp().isCheckNetWork()) {
			// 第一次打开客户端检测网络
			ImabarApp.getApp().setCheckNetWork(false);
			int netWorkType = NetWorkTools.newInstance(this).getNetworkType();
			if (netWorkType == 0) {
				showToast("您当前没有网络");
			} else if (netWorkType == 1) {
				startPlayVideo();
			} else {// 运营商网络
				if (watDialog == null) {
					watDialog = new WatDialog(this);
				}
				// The dialog instance is reused, so its listener is replaced each time before the
				// dialog is shown.
				watDialog.setListner(new WatDialog.WatDialogListner() {
					@Override
					public void okClick(Object obj) {
						watDialog.dismiss();
						startPlayVideo();
					}

					@Override
					public void cancelClick() {
						watDialog.dismiss();
					}
				});
				watDialog.show("提示", "您当前处理运营商网络，继续播放可能会产生流量费用");
			}
		} else {
			startPlayVideo();
		}
	}

	/**
	 * Shows the controls, then either continues a pause set by pauseVideo or prepares the current
	 * item from the beginning.
	 */
	private void startPlayVideo() {
		showTitleAndControl(true);
		if (paused) {
			resumePlay();
		} else {
			playNew();
		}
	}

	/**
	 * Reports a finish to the server on every call, even when nothing is playing. The pause, the
	 * paused flag, the visible controls and the play overlay follow only when the player is
	 * currently playing. surfaceDestroyed and onPause call it too.
	 */
	public void pauseVideo() {
		finishPlay();
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			paused = true;
			mMediaPlayer.pause();
			showTitleAndControl(true);
			contorl_pause_button.setImageResource(R.drawable.pause_play_button);
			play_video.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Assumes the player exists. It reports a start, continues from the paused position and hides
	 * the overlays; it also runs when the comment window is dismissed.
	 */
	private void resumePlay() {
		startPlay();
		mMediaPlayer.start();
		paused = false;
		play_video.setVisibility(View.GONE);
		scale_image_view.setVisibility(View.GONE);
		contorl_pause_button.setImageResource(R.drawable.pause);
	}

	/**
	 * Last playback position in ms, handed to DMView by getCurrentTime. It is kept while the
	 * player is not playing and reset to 0 for a new item or on completion.
	 */
	private long currentPosition = 0;

	/**
	 * Prepares the item at currentPotion asynchronously, and onPrepared then starts it. A blank
	 * URI only shows a toast and leaves the player untouched.
	 */
	private void playNew() {
		currentPosition = 0;
		startPlay();
		String vedioUrl = adapter.getItem(currentPotion).getUri();
		if (StringUtils.isBlank(vedioUrl)) {
			showToast("视频路径错误");
		} else {
			// Drops the previous item's comments; they are fetched again only when the toggle
			// label shows that comments are on.
			if (dmview.getAllDmbeans() != null)
				dmview.getAllDmbeans().clear();
			if (StringUtils.equals("关闭弹幕", enable_dm.getText().toString())) {
				fillDms(null);
			}
			playRoate.start();
			try {
				mMediaPlayer.reset();
				mMediaPlayer.setDataSource(vedioUrl);
				// An exception from reset, setDataSource or prepareAsync leaves isPreparing false
				// and returns the screen to its tap-to-play state.
				mMediaPlayer.prepareAsync();
				isPreparing = true;
			} catch (Exception e) {
				LogUtils.e(TAG, e);
				playRoate.cancel();
				showTitleAndControl(true);
				contorl_pause_button.setImageResource(R.drawable.pause_play_button);
				scale_image_view.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Resets the idle counter on every call but animates only when the state changes. The
	 * animators are built on first use, after layout, because the hide animations read view
	 * heights. Hiding also closes the side list: with listFlag 1 it snaps the list to 0 and runs
	 * outListAnimator, which slides the list and controls out together; otherwise outAnimator
	 * moves only the controls.
	 */
	private void showTitleAndControl(boolean showControl) {
		hiddenControlSceend = 0;// 每次在触屏操作的时候都会 显示播放条和去掉延迟消息
		if (this.showControl != showControl) {
			if (inAnimator == null || outAnimator == null)
				initAnimater();
			if (showControl) {
				if (inAnimator.isRunning()) {
					inAnimator.cancel();
				}
				inAnimator.start();
			} else {
				if (outAnimator.isRunning()) {
					outAnimator.cancel();
				}
				if (outListAnimator.isRunning()) {
					outListAnimator.cancel();
				}
				if (listFlag == 1) {
					listIn.start();

					outListAnimator.start();
					listFlag = 0;
				} else
					outAnimator.start();
				flag = 0;

				bnt_left.setBackground(getResources().getDrawable(R.drawable.list_left));
			}
			this.showControl = showControl;
		}
	}

	/**
	 * Builds the overlay sets, all moving along X. inAnimator brings every control back to 0 and
	 * fades the time in. outAnimator slides the return and pause buttons left past their own
	 * height, pushes the comment buttons and list button one list width right, and fades the time
	 * out. outListAnimator does the same while also sliding the list out. inLayout moves the list
	 * to 0 and the list button one width left; outLayout reverses both.
	 */
	private void initAnimater() {
		/**
		 * 进入
		 */
		Animator inReturnButton = ObjectAnimator.ofFloat(vedio_return_button, "translationX", 0);
		inReturnButton.setDuration(300);
		inReturnButton.setInterpolator(new AccelerateInterpolator());
		Animator inControlPauseButton = ObjectAnimator.ofFloat(contorl_pause_button, "translationX", 0);
		inControlPauseButton.setDuration(300);
		inControlPauseButton.setInterpolator(new AccelerateInterpolator());
		Animator inSeekTime = ObjectAnimator.ofFloat(contorl_paly_seek_time_textview, "alpha", 0, 1);
		inSeekTime.setDuration(300);
		inSeekTime.setInterpolator(new AccelerateInterpolator());
		Animator inButtonLayout = ObjectAnimator.ofFloat(dm_function_button_layout, "translationX", 0);
		inButtonLayout.setDuration(300);
		inButtonLayout.setInterpolator(new AccelerateInterpolator());
		Animator inplayVideo = ObjectAnimator.ofFloat(play_video, "translationX", 0);
		inplayVideo.setDuration(300);
		inplayVideo.setInterpolator(new AccelerateInterpolator());
		Animator inButtonBeg = ObjectAnimator.ofFloat(bnt_left, "translationX", 0);
		inButtonBeg.setDuration(300);
		inButtonBeg.setInterpolator(new AccelerateInterpolator());
		inAnimator = new AnimatorSet();
		inAnimator.setDuration(300);
		inAnimator.playTogether(inReturnButton, inControlPauseButton, inButtonLayout, inSeekTime, inplayVideo,
				inButtonBeg);
		inAnimator.setInterpolator(new AccelerateInterpolator());

		/**
		 * 退出
		 */
		Animator outReturnButton = ObjectAnimator.ofFloat(vedio_return_button, "translationX", -1 * (float) (vedio_return_button
				.getHeight() + ViewUtils.dip2px(this, 8)));
		outReturnButton.setDuration(350);
		outReturnButton.setInterpolator(new AccelerateInterpolator());
		// Slides the pause button left by its own height plus 20 dp; the return button above uses
		// its height plus 8 dp. Heights are read at this point, so this must run after layout.
		Animator outControlPauseButton = ObjectAnimator.ofFloat(contorl_pause_button, "translationX", -1 * (float) (contorl_pause_button
				.getHeight() + ViewUtils.dip2px(this, 20)));
		outControlPauseButton.setDuration(350);
		outControlPauseButton.setInterpolator(new AccelerateInterpolator());

		Animator outSeekTime = ObjectAnimator.ofFloat(contorl_paly_seek_time_textview, "alpha", 1, 0);
		outSeekTime.setDuration(350);
		outSeekTime.setInterpolator(new AccelerateInterpolator());

		Animator ouButtonLayout = ObjectAnimator.ofFloat(dm_function_button_layout, "translationX", rightListWidth);
		ouButtonLayout.setDuration(350);
		ouButtonLayout.setInterpolator(new AccelerateInterpolator());

		// Starts from -rightListWidth, where inLayout leaves the button while the list is open, so
		// outListAnimator carries it across to the hidden position at +rightListWidth.
		Animator ouButtonBeg = ObjectAnimator.ofFloat(bnt_left, "translationX", -rightListWidth, rightListWidth);
		ouButtonBeg.setDuration(350);
		ouButtonBeg.setInterpolator(new AccelerateInterpolator());
		Animator ouButtonBeg2 = ObjectAnimator.ofFloat(bnt_left, "translationX", rightListWidth);
		ouButtonBeg2.setDuration(350);
		ouButtonBeg2.setInterpolator(new AccelerateInterpolator());
		Animator outPlayVideo = ObjectAnimator.ofFloat(play_video, "translationX", 0);
		outPlayVideo.setDuration(350);
		outPlayVideo.setInterpolator(new AccelerateInterpolator());
		outAnimator = new AnimatorSet();
		outAnimator.setDuration(350);
		outAnimator.playTogether(outReturnButton, outControlPauseButton, ouButtonLayout, outSeekTime, outPlayVideo,
				ouButtonBeg2);
		outAnimator.setInterpolator(new AccelerateInterpolator());

		Animator outList = ObjectAnimator.ofFloat(right_list, "translationX", 0, rightListWidth);
		outList.setDuration(350);
		outList.setInterpolator(new AccelerateInterpolator());
		outListAnimator = new AnimatorSet();
		outListAnimator.setDuration(350);
		outListAnimator.playTogether(ouButtonBeg, outList, outReturnButton, outControlPauseButton, ouButtonLayout,
				outSeekTime, outPlayVideo);
		outListAnimator.setInterpolator(new AccelerateInterpolator());
		/**
		 * 进入
		 */
		Animator inButton = ObjectAnimator.ofFloat(bnt_left, "translationX", -rightListWidth);
		inButton.setDuration(300);
		inButton.setInterpolator(new AccelerateInterpolator());
		Animator inRightListlayout = ObjectAnimator.ofFloat(right_list, "translationX", 0);
		inRightListlayout.setDuration(300);
		inRightListlayout.setInterpolator(new AccelerateInterpolator());

		inLayout = new AnimatorSet();
		inLayout.setDuration(350);
		inLayout.playTogether(inButton, inRightListlayout);
		inLayout.setInterpolator(new AccelerateInterpolator());

		/**
		 * 退出
		 */
		Animator outRightListlayout = ObjectAnimator.ofFloat(right_list, "translationX", 0, rightListWidth);
		outRightListlayout.setDuration(350);
		outRightListlayout.setInterpolator(new AccelerateInterpolator());
		Animator outButton = ObjectAnimator.ofFloat(bnt_left, "translationX", 0);
		outButton.setDuration(350);
		outButton.setInterpolator(new AccelerateInterpolator());
		outLayout = new AnimatorSet();
		outLayout.playTogether(outButton, outRightListlayout);
		outLayout.setDuration(350);
		outLayout.setInterpolator(new AccelerateInterpolator());
	}

	/**
	 * A tap on the thumbnail or the video area toggles the overlays.
	 */
	@OnClick({ R.id.scale_image_view, R.id.frame_video_layout })
	public void vedioLayout(View v) {
		hiddenControlSceend = 0;// 每次在触屏操作的时候都会 显示播放条和去掉延迟消息
		showTitleAndControl(!showControl);

	}

	/**
	 * With flag 0 it shows the list, slides it in and sets both flags; with flag 1 it snaps the
	 * list to 0, then slides it and the button back out. It relies on inLayout and outLayout,
	 * which exist only after initAnimater has run.
	 */
	@OnClick(R.id.bnt_left)
	public void click() {
		if (flag == 0) {
			right_list.setVisibility(View.VISIBLE);
			inLayout.start();
			bnt_left.setBackground(getResources().getDrawable(R.drawable.list_right));
			inLayout.start();
			flag = 1;
			listFlag = 1;

		} else {
			bnt_left.setBackground(getResources().getDrawable(R.drawable.list_left));
			listIn.start();
			outLayout.start();
			flag = 0;
			listFlag = 0;
		}
	}

	@OnClick(R.id.vedio_return_button)
	public void returnButtonClick() {
		finish();
	}

	public static final int responseFullScreen = 1002;

	/**
	 * Stops the player, and releases the shared instance if it was still preparing, before
	 * reporting a finish. Result code 1002 with the current index lets the caller move to the item
	 * last shown. This also runs from onCreate's early exits, while adapter and player are still
	 * null.
	 */
	@Override
	public void finish() {
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			if (isPreparing) {
				MyMediaPlayer.releaseMediaPlayer(getBaseActivity());
			}
			mMediaPlayer = null;
		}
		Intent data = new Intent();
		data.putExtra(TAG_CURREN_ITEM, currentPotion);

		setResult(responseFullScreen, data);
		finishPlay();
		super.finish();
	}

	/**
	 * Resumes whenever paused is true, which includes a pause the user made before leaving, and
	 * does so without reporting a start to the server.
	 */
	@Override
	protected void onResume() {
		if (mMediaPlayer != null && paused) {
			paused = false;
			mMediaPlayer.start();
			play_video.setVisibility(View.GONE);
			scale_image_view.setVisibility(View.GONE);
			contorl_pause_button.setImageResource(R.drawable.pause);
		}
		super.onResume();
	}

	/**
	 * Only a logged-in user gets the comment window; anyone else is sent to login. The window and
	 * its listener are created once. If playback is already paused the window just opens; if it is
	 * playing past 100 ms it pauses first; in any other state, such as still preparing, nothing
	 * happens. Dismissing the window resumes playback through resumePlay.
	 */
	@OnClick(R.id.senddm_layout)
	public void sendDm() {
		if (!isLogin()) {
			startLoginActivity(false);
			return;
		}

		if (sendDmWindow == null) {
			SendDmWindow.SendDmLitener sendDmLitener = new SendDmWindow.SendDmLitener() {

				@Override
				public void finshInputText(final String text) {
					if (!isLogin()) {
						return;
					}
					VedioDataBean item = adapter.getItem(currentPotion);

					Map<String, Object> map = new HashMap<String, Object>(0);
					map.put("appToken", getUser_2().getAppToken());
					map.put("vid", item.getMatch_id());
					map.put("comment", text);
					HttpUtil.newIntance().post(MatchVedioPlayActivity.this, "https://www.video-portal.example/Api/Comments/add", map,
							new ImJsonReqHandler(map) {

								@Override
								public void ReqYes(Object reqObject, String content) {
									hiddenProgressBar();
									ImbarJsonResp response = Json.StringToObj(content, ImbarJsonResp.class);
									if (response == null) {
										showToast("弹幕发送失败！");
										return;
									}
									// On code 200 the user's own comment is added locally,
									// starting at the current playback time, so it shows without a
									// reload. Comments are then switched on in the label, the icon
									// and the saved setting, but only if DMView already holds a
									// list. The server's info text is shown for any reply that
									// parses.
									if (response.getCode() == 200) {// 弹幕发送成功了,就把自己的弹幕显示出来
										CommentBean dmBean = new CommentBean();
										dmBean.setContent(text);
										dmBean.setStartTime(mMediaPlayer.getCurrentPosition());
										if (dmview.getAllDmbeans() != null) {
											dmview.getAllDmbeans().add(dmBean);
											enable_dm.setText("关闭弹幕");
											enable_dm_image.setImageResource(R.drawable.dm_close);
											SettingUtil.getInstance(MatchVedioPlayActivity.this).saveEnableDm(true);
										}
									}
									showToast(response.getInfo());
								}

								@Override
								public void ReqNo(Object reqObject, SPException exception) {
									showToast("弹幕发送失败！");
								}
							});
				}

				@Override
				public void onDismiss() {
					resumePlay();
				}
			};
			sendDmWindow = new SendDmWindow(MatchVedioPlayActivity.this, sendDmLitener);
		}
		if (paused) {
			sendDmWindow.show();
		} else {
			if (mMediaPlayer.isPlaying() && mMediaPlayer.getCurrentPosition() > 100) {
				pauseVideo();
				sendDmWindow.show();
			}
		}
	}

	/**
	 * Loads the comments of the current match and hands them to DMView. button is null when called
	 * from playNew and is the toggle button when called from enableDm; only in that case is it
	 * disabled during the request and switched to the on label afterwards.
	 */
	private void fillDms(final Button button) {
		if (button != null) {
			button.setEnabled(false);
		}
		VedioDataBean item = adapter.getItem(currentPotion);
		Map<String, Object> map = new HashMap<String, Object>(0);
		map.put("id", item.getMatch_id());
		HttpUtil.newIntance().post(this, "http://www.video-portal.example/Api/Video/comment", map, new ImJsonReqHandler(map) {

			@Override
			public void ReqYes(Object reqObject, String content) {
				hiddenProgressBar();
				ImbarJsonResp response = Json.StringToObj(content, ImbarJsonResp.class);
				if (response == null) {
					showToast("弹幕获取失败");
					return;
				}
				if (response.getCode() == 200) {
					// A missing data list counts as empty: it still replaces DMView's list and
					// shows a toast.
					List<CommentBean> dmBeans = Json.StringToList(response.getData(), CommentBean.class);
					if (dmBeans == null) {
						dmBeans = new ArrayList<CommentBean>(0);
					}
					if (dmBeans.isEmpty()) {
						showToast("暂时还没有人发弹幕哦！");
					}
					// Server timing is replaced here. The first five comments start at a random
					// time in [0, 5000) ms and the rest in [5000, 10000) ms; for example, eight
					// comments put five in the first 5 s and three in the next 5 s.
					for (int i = 0; i < dmBeans.size(); i++) {
						if (i < 5) {
							dmBeans.get(i).setStartTime((long) (Math.random() * 5000));
						} else {
							dmBeans.get(i).setStartTime((long) (Math.random() * 5000 + 5000));
						}
						dmBeans.get(i).setTextColor(
								AppConstants.COLORS[RandomUtils.nextInt(0, AppConstants.COLORS.length - 1)]);
					}
					dmview.setAllDmbeans(dmBeans);
					if (button != null) {
						button.setText("关闭弹幕");
						button.setEnabled(true);
						enable_dm_image.setImageResource(R.drawable.dm_close);
					}
				}
			}

			@Override
			public void ReqNo(Object reqObject, SPException exception) {
				showToast("弹幕获取失败");
				if (button != null) {
					enable_dm.setEnabled(true);
				}
			}
		});
	}

	/**
	 * The label text serves as the on/off state. With the off label it saves the setting as on and
	 * fetches comments, relabelling only after the fetch succeeds; otherwise it saves off, empties
	 * DMView and relabels at once.
	 */
	@OnClick(R.id.enabledm_layout)
	public void enableDm() {
		if (StringUtils.equals("打开弹幕", enable_dm.getText().toString())) {
			SettingUtil.getInstance(this).saveEnableDm(true);
			fillDms(enable_dm);
		} else {
			SettingUtil.getInstance(this).saveEnableDm(false);
			dmview.setAllDmbeans(new ArrayList<CommentBean>(0));
			enable_dm.setText("打开弹幕");
			enable_dm_image.setImageResource(R.drawable.dm_enable);
		}
	}

	/**
	 * DMView pulls its playback time from getCurrentTime, and the toggle label follows the saved
	 * setting; playNew later reads this label to decide whether to load comments.
	 */
	private void initDmView() {
		dmview.setTimeLine(this);
		if (SettingUtil.getInstance(this).isEnableDm()) {
			enable_dm.setText("关闭弹幕");
			enable_dm_image.setImageResource(R.drawable.dm_close);
		} else {
			enable_dm.setText("打开弹幕");
			enable_dm_image.setImageResource(R.drawable.dm_enable);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	/**
	 * Runs each time the surface is created. The player is created and attached only after the
	 * checker reports the player library ready; a failed check shows a toast and closes the
	 * screen. On success the one-second tick starts, and only on the first run does it go through
	 * the network check that leads to playback.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		showTitleAndControl(true);
		VitamioChecker.check(this, new VitamioCheckerResult() {
			@Override
			public void onCheckReuslt(boolean inited) {
				if (inited) {
					if (mMediaPlayer == null) {
						createMediaPlayerAndSetListner();
					}
					mMediaPlayer.setDisplay(surfaceHolder);
					surfaceHolderCreated = true;
					handler.sendEmptyMessageDelayed(UPDATE_SEEK_BAR, 1000);
					if (onCreated) {
						onCreated = false;
						checkNetWorkAndStartPlay();
					}
				} else {
					showToast("出错拉,视频库加载失败");
					finish();
				}
			}
		});
	}

	/**
	 * Gets the shared player from MyMediaPlayer.getInstance and attaches the completion, prepared
	 * and error handlers, which drive the rest of the playback flow.
	 */
	private void createMediaPlayerAndSetListner() {
		mMediaPlayer = MyMediaPlayer.getInstance(this);
		mMediaPlayer.setScreenOnWhilePlaying(true);
		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				currentPosition = 0;
				play_video.setVisibility(View.VISIBLE);
				scale_image_view.setVisibility(View.VISIBLE);
				contorl_pause_button.setImageResource(R.drawable.pause_play_button);
				showTitleAndControl(true);
				paused = false;

				// When an item ends, playback moves to the next index, with the selection and
				// thumbnail updated, and startPlayVideo prepares it because paused was just
				// cleared. After the last item the screen closes.
				if (currentPotion < videos.size() - 1) {
					adapter.getItem(currentPotion).setSelected(false);
					currentPotion++;
					adapter.getItem(currentPotion).setSelected(true);
					adapter.notifyDataSetChanged();
					fillCurrenData();
					startPlayVideo();
				} else {
					finish();
				}
			}
		});
		mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(final MediaPlayer mp) {
				isPreparing = false;
				playRoate.cancel();
				play_video.setVisibility(View.GONE);
				scale_image_view.setVisibility(View.INVISIBLE);
				contorl_pause_button.setImageResource(R.drawable.pause);
				// Hides the controls as playback starts, then runs the title scroll and the
				// background fade from full opacity.
				showTitleAndControl(false);
				mMediaPlayer.start();

				title.setVisibility(View.VISIBLE);
				title_name_bg.setAlpha(1f);
				titleBgObjectAnimator.start();
				titleObjectAnimator.start();
				mMediaPlayer.setPlaybackSpeed(1.0f);
			}
		});
		mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// These two what/extra pairs are consumed with no UI change, leaving the playback
				// state as it is. Any other error resets the overlays and closes the screen.
				if ((what == -38 && extra == 0) || (what == 1 && extra == -1004)) {
					return true;
				}
				playRoate.cancel();
				showTitleAndControl(true);
				play_video.setVisibility(View.VISIBLE);
				scale_image_view.setVisibility(View.VISIBLE);
				contorl_pause_button.setImageResource(R.drawable.pause_play_button);
				LogUtils.e("player_dev", "what:" + what + "    extra" + extra);
				finish();
				return true;
			}
		});
	}

	/**
	 * Pauses and stops the tick. The player is not released, and the next surfaceCreated attaches
	 * the new holder to it.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		pauseVideo();
		surfaceHolderCreated = false;
		handler.removeMessages(UPDATE_SEEK_BAR);
	}

	/**
	 * Pauses and reports a finish whenever the activity leaves the foreground.
	 */
	@Override
	protected void onPause() {
		pauseVideo();
		super.onPause();
	}

	/**
	 * Clock for DMView: the live position while playing, otherwise the last stored one. An
	 * exception, for example from a player nulled by finish, is swallowed and the stored value is
	 * returned.
	 */
	@Override
	public long getCurrentTime() {
		try {
			if (mMediaPlayer.isPlaying()) {
				currentPosition = mMediaPlayer.getCurrentPosition();
			}
		} catch (Exception e) {

		}
		return currentPosition;
	}

	/**
	 * Reports a playback start for the current item with the device id from SIMCardInfo, the match
	 * id and the time in whole Unix seconds. Both reply callbacks ignore the result.
	 */
	private void startPlay() {
		long ts = System.currentTimeMillis() / 1000;
		Map<String, Object> map = new HashMap<String, Object>(0);
		VedioDataBean vedio = adapter.getItem(currentPotion);
		map.put("userid", simCardInfo.getIMIE());
		map.put("videoid", vedio.getMatch_id());
		map.put("ts", ts);
		HttpUtil.newIntance().post(this, "http://203.0.113.10:8039/user/start_play", map, new ImJsonReqHandler(map) {

			@Override
			public void ReqYes(Object reqObject, String content) {

			}

			@Override
			public void ReqNo(Object reqObject, SPException exception) {

			}
		});
	}

	/**
	 * Sends the finish counterpart of startPlay with the same three values. It returns early while
	 * adapter is null, as when finish runs from onCreate's early exits.
	 */
	private void finishPlay() {
		if (adapter == null) {
			return;
		}
		VedioDataBean vedio = adapter.getItem(currentPotion);
		long ts = System.currentTimeMillis() / 1000;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userid", simCardInfo.getIMIE());
		map.put("videoid", vedio.getMatch_id());
		map.put("ts", ts);
		HttpUtil.newIntance().post(this, "http://203.0.113.10:8039/user/finish_play", map, new ImJsonReqHandler(map) {
			@Override
			public void ReqYes(Object reqObject, String content) {

			}

			@Override
			public void ReqNo(Object reqObject, SPException exception) {

			}
		});
	}
}
