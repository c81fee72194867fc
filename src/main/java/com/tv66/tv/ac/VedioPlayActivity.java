/*
 * Plays one video, described by a JSON string from the intent or saved state, on a SurfaceView
 * through a Vitamio-based player, with a comment overlay (DMView) that reads the playback time
 * from this activity. onCreate parses the bean, builds the bar animators, fills the title and
 * thumbnail, reads the overlay setting and installs a one-second tick handler. surfaceCreated
 * checks Vitamio, creates the player lazily, attaches the display and starts the tick; the first
 * surface after creation also starts playback. playVideo resumes when paused, otherwise it resets
 * and prepares the source asynchronously, and onPrepared starts it. The flags paused, playFinshed,
 * isPreparing and showControl are shared by click handlers, lifecycle callbacks and player
 * listeners, and start and finish reports are posted as playback starts and stops.
 */
package com.tv66.tv.ac;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.tv66.tv.AppConstants;
import com.tv66.tv.R;
import com.tv66.tv.ctview.dm.DMView;
import com.tv66.tv.dialog.SendDmWindow;
import com.tv66.tv.pojo.CommentBean;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.pojo.index.VedioDataBean;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.LogUtils;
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

/**
 * 播放视频的页面
 */
public class VedioPlayActivity extends BaseActivity implements
		SurfaceHolder.Callback, DMView.TimeLine {

	/**
	 * Log tag for LogUtils errors; the lifecycle Log.i calls use the literal "TAG" instead.
	 */
	public static final String TAG = "VedioPlayActivity";

	/**
	 * Result code that shareButtonClick hands back to the caller when the intent does not carry
	 * from_home=true.
	 */
	public static final int ResultPlay = 1034;

	/**
	 * Created only once Vitamio has been checked in surfaceCreated, and set to null in finish and
	 * onDestroy; methods that call it unguarded expect the surface callback to have run first.
	 */
	private MyMediaPlayer mMediaPlayer;

	/**
	 * Extra key for the video JSON, used both for the launching intent and for the saved instance
	 * state.
	 */
	public static final String TAG_VEDIO_INFO = "TAG_VEDIO_INFO";

	@InjectView(R.id.vedio_view)
	protected SurfaceView vedio_view;

	/** == 完成之后显示的view ************************************* */
	@InjectView(R.id.finshed_layout)
	protected ViewGroup finshed_layout;

	/** == 剩余播放时间 ********************************************** */
	@InjectView(R.id.contorl_paly_seek_time_textview)
	protected TextView contorl_paly_seek_time_textview;

	@InjectView(R.id.play_button)
	protected FrameLayout play_button;

	@InjectView(R.id.title_text_view)
	protected TextView title_text_view;

	@InjectView(R.id.vedio_return_button)
	protected ImageView vedio_return_button;

	@InjectView(R.id.play_border)
	protected ImageView play_border;

	@InjectView(R.id.enable_dm)
	protected Button enable_dm;

	@InjectView(R.id.full_title_layout)
	protected RelativeLayout full_title_layout;
	@InjectView(R.id.image_view)
	protected ImageView image_view;

	@InjectView(R.id.control_layout)
	protected RelativeLayout control_layout;

	/** == 播放的时候显示的view ******************************************* */
	@InjectView(R.id.send_dm)
	protected Button send_dm;
	@InjectView(R.id.dmview)
	protected DMView dmview;
	@InjectView(R.id.contorl_pause_button)
	protected ImageView contorl_pause_button;

	/**
	 * Raw JSON is kept next to the parsed bean so onSaveInstanceState can store it unchanged.
	 */
	private String videoInfoStr = "";

	/**
	 * Whether the title and control bars are shown; starts true, so the first
	 * showTitleAndControl(true) plays no animation.
	 */
	private boolean showControl = true;

	/**
	 * Message code for the self-rescheduling one-second tick that updates the remaining time and
	 * drives auto-hide.
	 */
	public static final int UPDATE_SEEK_BAR = 1;

	/**
	 * Counted in ticks: the bars hide once the counter passes 3, so about four seconds after the
	 * last showTitleAndControl call.
	 */
	public static final int Hidden_TitleControl_Delay = 3;

	private VedioDataBean vedioDataBean;

	/**是否不播放状态*/
	private boolean paused = false;
	/**是否正在准备*/
	private boolean isPreparing = false;
	/**
	 * Tick counter for auto-hide; every showTitleAndControl call sets it back to 0, so any
	 * interaction restarts the countdown.
	 */
	private volatile int hiddenControlSceend = 0;
	/** 刚创建，surface就绪后自动播放 */
	private boolean onCreated = false;
	/**是否播放完成*/
	private boolean playFinshed = false;

	/**
	 * Handler holding the activity weakly; it processes only UPDATE_SEEK_BAR.
	 */
	private WeakHandler<VedioPlayActivity> handler;

	private SurfaceHolder surfaceHolder;
	/**
	 * Set once the player is attached to the surface; while true, each tick schedules the next
	 * one.
	 */
	private boolean surfaceHolderCreated = false;
	/**当前播放的时间*/
	private long currentPosition = 0;

	/**
	 * Supplies the userid value sent in the start and finish play reports.
	 */
	private SIMCardInfo simCardInfo;

	/** 播点播button */
	@OnClick(R.id.play_button)
	public void playButtonClick() {
		// playVideo decides between resuming and a fresh prepare.
		playVideo();
	}

	/** 点击全屏切换显示隐藏 */
	@OnClick({ R.id.frame_layout, R.id.image_view })
	public void frameClick() {
		// Toggles the bars; hiding is refused by showTitleAndControl unless the video is playing.
		showTitleAndControl(!showControl);
	}

	/** 点击返回 */
	@OnClick(R.id.vedio_return_button)
	public void returnButton() {
		onBackPressed();
	}
	
	/**
	 * Pauses the player and posts a finish report before default back handling, which finishes the
	 * activity and so stops the player in finish().
	 */
	@Override
	public void onBackPressed() {
		if(mMediaPlayer != null && mMediaPlayer.isPlaying()){
			mMediaPlayer.pause();
		}
		finishPlay();
		super.onBackPressed();
	};

	/**
	 * 点击暂停
	 */
	@OnClick(R.id.contorl_pause_button)
	public void pauseButonClick() {
		// A finished video restarts, a paused and stopped one resumes, and anything else is
		// paused; mMediaPlayer must exist for the second test.
		if (playFinshed) {
			playVideo();
		}else if(paused && !mMediaPlayer.isPlaying()){
			playVideo();
		} else {
			pauseVideo();
		}
	}

	/**
	 * 暂停视频
	 */
	public void pauseVideo() {
		// Acts only while playing, so paused, preparing or finished players are left untouched;
		// setting paused makes the next playVideo resume at the same position instead of preparing
		// again.
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {

			finishPlay();
			paused = true;
			mMediaPlayer.pause();
			showTitleAndControl(true);
			contorl_pause_button.setImageResource(R.drawable.pause_play_button);
			play_button.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 播放视频
	 */
	public void playVideo() {
		// A blank URI stops here with a toast, leaving player and views as they were.
		if (StringUtils.isBlank(vedioDataBean.getUri())) {
			showToast("没有发现视频路径");
		} else {
			play_button.setVisibility(View.VISIBLE);
			finshed_layout.setVisibility(View.GONE);
			// paused is true only after pauseVideo or surfaceDestroyed and is cleared by resume or
			// completion.
			if (paused) {
				resumePlay();
			} else {
				playNew();
			}
		}
	}

	/**重新播放*/
	private void playNew() {

		// Posts a start report, then empties the current comment list so the old one is not shown
		// over the new playback.
		startPlay();

		if (dmview.getAllDmbeans() != null) {
			dmview.getAllDmbeans().clear();
		}
		
		//再重新播放的时候，判断是否打开了弹幕
		if (StringUtils.equals("关闭弹幕", enable_dm.getText().toString())) {
			//打开弹幕
			fillDms(null);
		}

		// Rotates the play border as a loading indicator until onPrepared or a failure cancels it.
		playRoate.start();
		try {
			// reset returns the player to the idle state where setDataSource is allowed, whether
			// it has played before or not.
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(vedioDataBean.getUri());
			mMediaPlayer.prepareAsync();
			// Stays true until onPrepared; finish() uses it to release the shared player if the
			// activity closes mid-prepare.
			isPreparing = true;

		} catch (Exception e) {
			// On failure the spinner stops and the bars, thumbnail and play icon come back so the
			// user can retry.
			LogUtils.e(TAG, e);
			playRoate.cancel();
			showTitleAndControl(true);
			contorl_pause_button.setImageResource(R.drawable.pause_play_button);
			image_view.setVisibility(View.VISIBLE);

		}
	}

	/**恢复播放*/
	private void resumePlay() {
		// Continues from the paused position without a new prepare and posts another start report.
		mMediaPlayer.start();
		paused = false;
		startPlay();
		play_button.setVisibility(View.INVISIBLE);
		image_view.setVisibility(View.GONE);
		contorl_pause_button.setImageResource(R.drawable.pause);
	}

	/** 再次播放 */
	@OnClick(R.id.re_play_button)
	public void replayButtonClick() {
		// Clearing playFinshed, with paused already false after completion, sends playVideo down
		// the fresh-prepare path.
		playFinshed = false;
		playVideo();
	}

	/** 分享 */
	@OnClick(R.id.share_button)
	public void shareButtonClick() {

		// Launched from home, it opens the info screen with sharing requested for this video id;
		// otherwise it only sets ResultPlay for the caller. Either way this screen closes.
		boolean isFromHome = getIntent().getBooleanExtra("from_home", false);
		if (isFromHome) {
			Intent intent = new Intent(this, VedioInfo2Activity.class);
			intent.putExtra("open_share", true);
			intent.putExtra("TAG_VEDIO_ID",
					vedioDataBean.getId());
			startActivity(intent);
		} else {
			setResult(ResultPlay);
		}

		finish();
	}

	@OnClick(R.id.exit_button)
	public void exitButtonClick() {
		onBackPressed();
	}

	/** 控制动画 */
	private ObjectAnimator playRoate;
	/**
	 * Each pair animates translationY of the title bar and the control bar between 0 and an offset
	 * set in initAnimator.
	 */
	private Animator fullTitleShow;
	private Animator controlShow;
	private Animator fullTitleHidden;
	private Animator controlHidden;

	/**
	 * Hiding is allowed only while playing, so a paused or finished video keeps its controls; if
	 * hiding is refused, showControl stays true and the next tick tries again.
	 */
	private void showTitleAndControl(boolean show) {
		hiddenControlSceend = 0;
		if (showControl != show) {
			if (show) {
				showControl = show;
				fullTitleShow.start();
				controlShow.start();
			} else {
				// The catch also covers a player that is still null before the surface is ready.
				try {
					if (mMediaPlayer.isPlaying()) {
						showControl = show;
						fullTitleHidden.start();
						controlHidden.start();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}
	}

	/**
	 * Only the JSON string is saved; playback position is not.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString(TAG_VEDIO_INFO, videoInfoStr);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_vedio_play);
		// Hides the title bar and turns on full screen before anything else is laid out.
		getActionBarSp().getTitleBar().setVisibility(View.GONE);
		ViewUtils.fullScreen(this, true);

		simCardInfo = new SIMCardInfo(this);

		// Flag consumed by the first successful surfaceCreated to start playback automatically.
		onCreated = true;
		// Saved state wins over the intent, so a recreated activity reloads the same video.
		if (savedInstanceState != null) {
			videoInfoStr = savedInstanceState.getString(TAG_VEDIO_INFO);
		} else {
			videoInfoStr = getIntent().getStringExtra(TAG_VEDIO_INFO);
		}

		if (StringUtils.isBlank(videoInfoStr)) {
			showToast("解析视频信息错误");
			finish();
			return;
		} else {
			// A string that fails to parse also closes the screen, so vedioDataBean is non-null
			// everywhere after this point.
			vedioDataBean = Json.StringToObj(videoInfoStr,
					VedioDataBean.class);
			if (vedioDataBean == null) {
				showToast("解析视频信息错误");
				finish();
				return;
			}
		}

		// The surface callback is what drives player creation and playback, not onCreate.
		vedio_view.getHolder().setFormat(PixelFormat.RGBA_8888);
		vedio_view.getHolder().addCallback(this);

		/** init动画 */
		initAnimator();
		fillData();

		initDmView();

		handler = new WeakHandler<VedioPlayActivity>(this) {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case UPDATE_SEEK_BAR:
					// Reschedules before doing the work, so the tick keeps running even when the
					// player is not playing.
					if (surfaceHolderCreated) {
						handler.sendEmptyMessageDelayed(UPDATE_SEEK_BAR, 1000);
					}

					if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {

						long currentPosition = mMediaPlayer
								.getCurrentPosition();

						// Shows whole seconds left, e.g. duration 125000 ms and position 20000 ms
						// give 105000/1000 = 105, displayed as 105".
						if (currentPosition >= 0) {
							long duratuon = mMediaPlayer.getDuration();
							contorl_paly_seek_time_textview.setText((duratuon - currentPosition)
									/ 1000 + "\"");
						}
					}

					// Counts every tick, playing or not; only showTitleAndControl(false) can
					// actually hide the bars.
					hiddenControlSceend++;
					if (hiddenControlSceend > Hidden_TitleControl_Delay) {
						showTitleAndControl(false);
						hiddenControlSceend = 0;
					}
					break;
				}
			}
		};

		// Posts a start report as soon as the screen is set up, before any surface or player
		// exists.
		startPlay();
	}

	/**
	 * Uses the bean's thumbnail when present, otherwise the default image; the title is set from
	 * the bean.
	 */
	private void fillData() {
		title_text_view.setText(vedioDataBean.getTitle());
		if (StringUtils.isNotBlank(vedioDataBean.getThumb())) {
			ImageDisplayTools.displayImage(vedioDataBean.getThumb(),
					image_view);
		} else {
			image_view.setImageResource(R.drawable.vedio_default);
		}
		title_text_view.setText(vedioDataBean.getTitle());

	}

	private void initAnimator() {
		// 3600 degrees is ten turns per 5000 ms cycle, repeated until cancel().
		playRoate = ObjectAnimator.ofFloat(play_border, "rotation", 3600);
		playRoate.setDuration(5000);
		playRoate.setInterpolator(new AccelerateDecelerateInterpolator());
		playRoate.setRepeatCount(ObjectAnimator.INFINITE);

		fullTitleShow = ObjectAnimator.ofFloat(full_title_layout,
				"translationY", 0);
		fullTitleShow.setDuration(300);
		fullTitleShow.setInterpolator(new AccelerateInterpolator());

		controlShow = ObjectAnimator.ofFloat(control_layout, "translationY", 0);
		controlShow.setDuration(300);
		controlShow.setInterpolator(new AccelerateInterpolator());

		// The hidden positions move the title bar up 42dp and the control bar down 68dp, converted
		// to pixels for this screen.
		fullTitleHidden = ObjectAnimator.ofFloat(full_title_layout,
				"translationY", -ViewUtils.dip2px(this, 42));
		fullTitleHidden.setDuration(300);
		fullTitleHidden.setInterpolator(new AccelerateInterpolator());

		controlHidden = ObjectAnimator.ofFloat(control_layout, "translationY",
				ViewUtils.dip2px(this, 68));
		controlHidden.setDuration(300);
		controlHidden.setInterpolator(new AccelerateInterpolator());
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	/**
	 * Runs again each time the surface is recreated, so the display is reattached to the new
	 * holder every time.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		surfaceHolder = holder;
		showTitleAndControl(true);
		VitamioChecker.check(this, new VitamioCheckerResult() {

			@Override
			public void onCheckReuslt(boolean inited) {
				if (inited) {
					// The player survives surface recreation; only the first callback creates it
					// and installs its listeners.
					if (mMediaPlayer == null) {
						createMediaPlayerAndSetListner();
					}

					mMediaPlayer.setDisplay(surfaceHolder);

					surfaceHolderCreated = true;
					handler.sendEmptyMessageDelayed(UPDATE_SEEK_BAR, 1000);
					// Only the first surface after onCreate starts playback; later surfaces wait
					// for the user or onResume.
					if (onCreated) {
						onCreated = false;
						playVideo();
					}

				} else {
					showToast("出错拉,视频库加载失败");
					finish();
				}

			}
		});

	}

	/**
	 * Installs completion, prepared and error listeners on the instance returned by
	 * MyMediaPlayer.getInstance.
	 */
	private void createMediaPlayerAndSetListner() {
		mMediaPlayer = MyMediaPlayer.getInstance(getBaseActivity());
		mMediaPlayer.setScreenOnWhilePlaying(true);

		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {

				// Zeroing currentPosition makes getCurrentTime return 0 to the overlay; paused
				// false with playFinshed true makes the next play prepare again from the start.
				currentPosition = 0;

				contorl_pause_button
						.setImageResource(R.drawable.pause_play_button);
				image_view.setVisibility(View.VISIBLE);
				play_button.setVisibility(View.GONE);
				finshed_layout.setVisibility(View.VISIBLE);
				finishPlay();
				paused = false;
				playFinshed = true;

			}
		});

		mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Clears the prepare flag and loading indicator, then starts at normal speed.
				isPreparing = false;
				playRoate.cancel();
				play_button.setVisibility(View.GONE);
				image_view.setVisibility(View.GONE);

				contorl_pause_button.setImageResource(R.drawable.pause);
				if (mp != null) {
					mMediaPlayer.start();
					mMediaPlayer.setPlaybackSpeed(1.0f);
				}

			}
		});

		mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// The first code pair retries through playVideo, the second is ignored, and any
				// other error shows a toast and closes the screen; true is returned in every case,
				// marking the error handled.
				if (what == -38 && extra == 0) {
					playVideo();
				} else if (what == 1 && extra == -1004) {
					
				} else {
					playRoate.cancel();
					showTitleAndControl(true);
					contorl_pause_button
							.setImageResource(R.drawable.pause_play_button);
					image_view.setVisibility(View.VISIBLE);
					play_button.setVisibility(View.VISIBLE);
					showToast("发生错误啦");
					finish();
				}

				return true;
			}
		});

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Pauses instead of stopping so the position survives, then stops the tick until a new
		// surface exists.
		Log.i("TAG", "---surfaceDestroyed---");
		pauseVideo();
		surfaceHolder = null;
		handler.removeMessages(UPDATE_SEEK_BAR);
	}

	@Override
	protected void onResume() {
		// Runs before the player exists on first launch and then does nothing; afterwards any
		// pause, including one the user chose, is undone on return.
		if (mMediaPlayer != null && paused) {
			paused = false;
			mMediaPlayer.start();
			play_button.setVisibility(View.GONE);
			image_view.setVisibility(View.GONE);
			contorl_pause_button.setImageResource(R.drawable.pause);
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Posts a finish report even when nothing was playing, after pauseVideo may already have
		// posted one.
		Log.i("TAG", "---onPause---");
		pauseVideo();
		finishPlay();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		Log.i("TAG", "---onDestroy---");
		// Usually already null because finish() ran first; this covers destruction without finish.
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer = null;
		}
		super.onDestroy();
	}

	@Override
	public void finish() {
		Log.i("TAG", "---finish---");
		// Stops playback and, when a prepare is still pending, also releases the shared player;
		// nulling the field makes later lifecycle callbacks skip player calls.
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			if(isPreparing){
				MyMediaPlayer.releaseMediaPlayer(getBaseActivity());
			}
			
			mMediaPlayer = null;
		}

		super.finish();
	}

	/**
	 * 初始化dmview
	 */
	private void initDmView() {
		// The overlay takes its playback time from getCurrentTime. The button text doubles as the
		// on/off state: "关闭弹幕" means the overlay is on, and other methods compare against it.
		dmview.setTimeLine(VedioPlayActivity.this);
		// 读取弹幕开关的配置
		boolean ebale_dm = SettingUtil.getInstance(this).isEnableDm();
		if (ebale_dm) {
			enable_dm.setText("关闭弹幕");
			enable_dm_image.setImageResource(R.drawable.dm_close);
		} else {
			enable_dm.setText("打开弹幕");
			enable_dm_image.setImageResource(R.drawable.dm_enable);
		}
	}

	@InjectView(R.id.enable_dm_image)
	protected ImageView enable_dm_image;

	private SendDmWindow sendDmWindow;


	@OnClick(R.id.senddm_layout)
	public void sendDm() {
		// Sending requires login; otherwise only the login screen opens.
		if (!isLogin()) {
			startLoginActivity(false);
		} else {
			// The window and its listener are built once and reused for later sends.
			if (sendDmWindow == null) {
				SendDmWindow.SendDmLitener sendDmLitener = new SendDmWindow.SendDmLitener() {

					@Override
					public void finshInputText(final String content) {
						// Login is checked again because it may have changed while the window was
						// open.
						if (isLogin()) {
							Map<String, Object> map = new HashMap<String, Object>(
									0);
							map.put("appToken", getUser_2().getAppToken());
							map.put("vid", vedioDataBean.getId());
							map.put("comment", content);
							HttpUtil.newIntance().post(
									VedioPlayActivity.this,
									"https://www.videosite.example/Api/Comments/add",
									map,
									new ImJsonReqHandler(map) {

										@Override
										public void ReqYes(Object reqObject,
												String object) {
											hiddenProgressBar();
											ImbarJsonResp resp = Json
													.StringToObj(
															object,
															ImbarJsonResp.class);

											if (resp == null) {
												showToast("弹幕发送失败！");
											} else {
												// On code 200 the comment is added locally at the
												// current playback position, and the overlay is
												// switched on and saved as on; the server message is
												// shown whatever the code.
												if (resp.getCode() == 200) {
													CommentBean dmBean = new CommentBean();
													dmBean.setContent(content);
													dmBean.setStartTime(mMediaPlayer
															.getCurrentPosition());
													if (dmview.getAllDmbeans() != null) {
														dmview.getAllDmbeans()
																.add(dmBean);
														enable_dm_image
																.setImageResource(R.drawable.dm_close);
														enable_dm.setText("关闭弹幕");

														SettingUtil
																.getInstance(
																		VedioPlayActivity.this)
																.saveEnableDm(
																		true);
													}
												}
												showToast(resp.getInfo());
											}

										}

										@Override
										public void ReqNo(Object reqObject,
												SPException slException) {
											showToast("弹幕发送失败！");
										}
									});
						}
					}

					@Override
					public void onDismiss() {
						// Dismissing the window always resumes, even if the video was paused
						// before it opened.
						resumePlay();
						
					}

				};
				sendDmWindow = new SendDmWindow(this, sendDmLitener);
			}

			
			// Opens the window only when already paused, or when playing past 100 ms after pausing
			// first; while preparing nothing happens.
			if(paused){
				sendDmWindow.show();
			}else if (mMediaPlayer.isPlaying() && mMediaPlayer.getCurrentPosition()>100) {
				pauseVideo();
				sendDmWindow.show();
			} 
			
		}

	}

	@OnClick(R.id.enabledm_layout)
	public void enableDm() {
		// Turning on saves the setting and fetches comments, with the button disabled until the
		// reply; turning off empties the overlay list.
		if (StringUtils.equals("打开弹幕", enable_dm.getText().toString())) {
			SettingUtil.getInstance(this).saveEnableDm(true);
			enable_dm_image.setImageResource(R.drawable.dm_close);
			fillDms(enable_dm);
		} else {
			SettingUtil.getInstance(this).saveEnableDm(false);
			dmview.setAllDmbeans(new ArrayList<CommentBean>(0));
			enable_dm.setText("打开弹幕");
			enable_dm_image.setImageResource(R.drawable.dm_enable);
		}

	}

	/**
	 * button is null when called from playNew; otherwise it is disabled until the request
	 * succeeds.
	 */
	private void fillDms(final Button button) {
		if (button != null)
			button.setEnabled(false);
		Map<String, Object> map = new HashMap<String, Object>(0);
		map.put("id", vedioDataBean.getId());
		HttpUtil.newIntance().post(this, "http://www.videosite.example/Api/Video/comment", map,
				new ImJsonReqHandler(map) {
					@Override
					public void ReqYes(Object reqObject, String object) {
						hiddenProgressBar();
						ImbarJsonResp resp = Json.StringToObj(object,
								ImbarJsonResp.class);
						if (resp == null) {
							showToast("弹幕获取失败");
						} else {
							if (resp.getCode() == 200) {

								// A missing or unparsable list becomes empty, so the loop and
								// setAllDmbeans still run.
								List<CommentBean> dms = Json.StringToList(
										resp.getData(), CommentBean.class);
								if (dms == null) {
									dms = new ArrayList<CommentBean>(0);
								}
								if (dms.isEmpty()) {
									showToast("暂时还没有人发弹幕哦！");
								}
								// 设置开始时间和颜色
								for (int i = 0; i < dms.size(); i++) {
									if (i < 5) {
										dms.get(i).setStartTime(
												(long) (Math.random() * 5000));
									} else {
										dms.get(i)
												.setStartTime(
														(long) (Math.random() * 5000 + 5000));
									}
									// Each comment gets a random text color from
									// AppConstants.COLORS.
									dms.get(i).setTextColor(
											AppConstants.COLORS[RandomUtils
													.nextInt(
															0,
															AppConstants.COLORS.length - 1)]);
								}

								dmview.setAllDmbeans(dms);
								if (button != null) {
									button.setText("关闭弹幕");
									button.setEnabled(true);
									enable_dm_image
											.setImageResource(R.drawable.dm_close);
								}

								// Returns on success; a non-200 code just falls out with no toast.
								return;
							}

						}
					}

					@Override
					public void ReqNo(Object reqObject,
							SPException slException) {
						// Re-enables the toggle after a failed request only when a button was
						// passed in.
						showToast("弹幕获取失败");

						if (button != null)
							enable_dm.setEnabled(true);
					}
				});

	}

	/**
	 * Refreshes the cached position only while playing, so the value stays put when paused and
	 * reads 0 after completion; exceptions, including a null player, are swallowed.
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

	private void startPlay() {
		// Timestamp in whole seconds; both replies are ignored.
		long mTimestamp = (System.currentTimeMillis()) / 1000;
		Map<String, Object> map = new HashMap<String, Object>(0);
		map.put("userid", simCardInfo.getIMIE());
		map.put("videoid", vedioDataBean.getId());
		map.put("ts", mTimestamp);
		HttpUtil.newIntance().post(this,
				"http://203.0.113.10:8039/user/start_play", map,
				new ImJsonReqHandler(map) {

					@Override
					public void ReqYes(Object reqObject, String content) {
					}

					@Override
					public void ReqNo(Object reqObject, SPException slException) {
					}
				});

	}

	/**
	 * Same fields as startPlay; posted on pause, completion, back press and onPause, with no check
	 * whether a start was reported.
	 */
	private void finishPlay() {
		
		long mTimestamp = (System.currentTimeMillis()) / 1000;

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userid", simCardInfo.getIMIE());
		map.put("videoid", vedioDataBean.getId());
		map.put("ts", mTimestamp);
		HttpUtil.newIntance().post(this,
				"http://203.0.113.10:8039/user/finish_play", map,
				new ImJsonReqHandler(map) {

					@Override
					public void ReqYes(Object reqObject, String content) {
					}

					@Override
					public void ReqNo(Object reqObject, SPException slException) {
					}
				});
	}
}
