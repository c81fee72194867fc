/*
 * Fills each home-feed row from a VedioDataListDataBean and wires its taps to other screens; type
 * 0 rows are videos with an uploader, and other types are match entries. A title tap on a video
 * writes its thumbnail to the cache and opens the detail screen with a shared-view transition. An
 * image tap posts the id to the server, keeps the parsed VedioInfoBean in a field, and jumpToPage
 * starts the player, first checking the network type when the app setting asks for it. play() runs
 * one shared MediaPlayer for inline previews, and the count and mark fields keep it from
 * restarting the same row.
 */
package com.tv66.tv.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tv66.tv.ImabarApp;
import com.tv66.tv.R;
import com.tv66.tv.ac.BaseActivity;
import com.tv66.tv.ac.MainActivity;
import com.tv66.tv.ac.MatchDetailActivity;
import com.tv66.tv.ac.OtherIndexActivity;
import com.tv66.tv.ac.VedioInfo2Activity;
import com.tv66.tv.ac.VedioListActivity;
import com.tv66.tv.ac.VedioPlayActivity;
import com.tv66.tv.dialog.WatDialog;
import com.tv66.tv.pojo.IconBean;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.pojo.VedioInfoBean;
import com.tv66.tv.pojo.index.IndexVedioGameBean;
import com.tv66.tv.pojo.index.IndexVedioUserBean;
import com.tv66.tv.pojo.index.VedioDataListDataBean;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.NetWorkTools;
import com.tv66.tv.util.TimeTools;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;
import com.tv66.tv.util.image.ImageDisplayTools;
import com.tv66.tv.view.KShareViewActivityManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class IndexVedioDataAdapter extends SpBaseAdapter<VedioDataListDataBean>{

	public static final int RequstPlay = 0x16b4;
	/**
	 * Index of the row to preview, set from outside before play() is called; play() reads the item
	 * at this index.
	 */
	public int count;
	VedioDataListDataBean item;
	/**
	 * Index of the row whose preview was last started; -1 means none, so the first play() with any
	 * count of 0 or more always runs.
	 */
	public int mark = -1;
	/**
	 * One player for every row; play() resets it before each new source, so only one preview runs
	 * at a time.
	 */
	MediaPlayer mediaPlayer = new MediaPlayer() ;
	/**
	 * Surface of the last previewed row, hidden when another row starts playing.
	 */
	public SurfaceView surfaceView1;
	public BaseActivity baseActivity;
	/**
	 * Created on first use and reused; the listener is replaced on each use so okClick starts the
	 * newest intent.
	 */
	private WatDialog watDialog;
	/**
	 * Written by the getVedioData response and read by jumpToPage, so it holds only the latest
	 * fetched video.
	 */
	private VedioInfoBean vedioInfoBean;
	private AnimationSet firstVedioAnimation;

	public IndexVedioDataAdapter(BaseActivity baseActivity) {
		super(baseActivity);
		this.baseActivity = baseActivity;
		// Fade from 20% to full opacity while scaling from 20% to full size over 400 ms, pivoting
		// at the horizontal centre and 10% down from the top.
		firstVedioAnimation = new AnimationSet(true);  
		Animation translate = new AlphaAnimation(0.2f, 1.0f);
		translate.setDuration(400);
		firstVedioAnimation.addAnimation(translate);  
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.2f, 1.0f, 0.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.1f);  
        scaleAnimation.setDuration(400); 
        scaleAnimation.setInterpolator(new DecelerateInterpolator());
        firstVedioAnimation.addAnimation(scaleAnimation); 
	}

	@Override
	public View getConvertView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only if it is a ViewGroup; the list attaches new rows itself,
		// hence attachToRoot false.
		if (convertView==null || !(convertView instanceof ViewGroup)) {
			return inflater.inflate(R.layout.index_vedio_item, parent, false);	
		}
		return convertView;
	}
	VedioDataListDataBean data;
	@Override
	public void bindData(int position, View convertView, final VedioDataListDataBean object) {
		final VedioDataListDataBean data = object;
		item = getItem(position);
		// data.getData() must be non-null here; user and game may be null and are checked before
		// most uses.
		final IndexVedioUserBean user = data.getData().getUser();
		final IndexVedioGameBean game = data.getData().getGame();

		final TextView act_ti = SPViewHodler.get(convertView,R.id.act_ti);
		// Click handlers read the bean back from the view tag, so the tag must be reset on every
		// bind of a recycled view.
		act_ti.setTag(object);

		TextView time_textview = SPViewHodler.get(convertView,R.id.time_textview);//发布时间
		time_textview.setText(TimeTools.getRelativeTime1(object.getData().getCreate_time()));
		
		TextView play_number = SPViewHodler.get(convertView,R.id.play_number);
		play_number.setText(object.getData().getStatis().getPlay()+"");

		TextView comment_number = SPViewHodler.get(convertView,R.id.comment_number);
		comment_number.setText(object.getData().getStatis().getComments()+"");

		TextView vedio_item_time = SPViewHodler.get(convertView,R.id.vedio_item_time);
		vedio_item_time.setText((game!=null?game.getName():"")+" "+TimeTools.getTime(object.getData().getTime()));

		final ImageView video_layout = SPViewHodler.get(convertView, R.id.frame_video_layout);
		// The default image is set first so a recycled view never shows the previous row's
		// thumbnail while the new one loads.
		video_layout.setImageResource(R.drawable.vedio_default);
		if (StringUtils.isNotBlank(data.getThumb())) {
			ImageDisplayTools.displayImageNoLoadImage(data.getThumb(), video_layout);
		}
		// Blocks until the image loader returns; the result may be null, and the title click
		// checks that before writing it to a file.
		final Bitmap bitmap = ImageLoader.getInstance().loadImageSync(data.getThumb());

		final ImageView img_tag = SPViewHodler.get(convertView, R.id.img_home_tag);
		final ImageView user_image = SPViewHodler.get(convertView,R.id.user_image);//用户头像
		user_image.setTag(object);
		user_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VedioDataListDataBean bean = (VedioDataListDataBean) v.getTag();
				// The row type comes from the tag, but user and game come from this bind call;
				// type 0 opens the profile only when a nickname exists, type 1 opens the game's
				// video list, and other types do nothing.
				if (bean.getType()==0) {//进入个人中心
					if (user!=null && StringUtils.isNotBlank(user.getNickname())) {
						Intent intent = new Intent(baseActivity,OtherIndexActivity.class);
						intent.putExtra("TAG_USER_NICK_NAME", user.getNickname());
						baseActivity.startActivity(intent);
					}
				}else if (bean.getType()==1 && game!=null) {//进入赛事列表
					Intent intent = new Intent(baseActivity,VedioListActivity.class);
					intent.putExtra("TAG_GAME_BEAN", Json.ObjToString(game));
					baseActivity.startActivity(intent);
				}
			}
		});

		TextView itemText = SPViewHodler.get(convertView,R.id.user_name);//用户昵称
		TextView zan_number = SPViewHodler.get(convertView,R.id.zan_number);//点赞数
		TextView user_level = SPViewHodler.get(convertView,R.id.user_level);//用户等级

		final FrameLayout frame = SPViewHodler.get(convertView,R.id.user_frame);
		final LinearLayout linear_title = SPViewHodler.get(convertView,R.id.layout_index_vedio_title);//标题
		linear_title.setTag(data);
		linear_title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				VedioDataListDataBean DataBean = (VedioDataListDataBean) v.getTag();

				// A row whose title is the deleted-video marker only shows a toast; the image
				// click makes the same check.
				if ("该视频已被删除".equals(DataBean.getTitle())) {
					baseActivity.showToast("该视频已被删除，无法查看");
				}else if (DataBean.getType()==0) {//跳转视频详情
					//防止重复点击
					linear_title.setClickable(false);
					// Clicks on the title are off for 500 ms, so a double tap cannot open two
					// detail screens.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							linear_title.setClickable(true);
						}
					}, 500);
					Intent intent = new Intent(baseActivity,VedioInfo2Activity.class);
					intent.putExtra("TAG_VEDIO_ID", DataBean.getData().getId());
					//给第二界面发送图片
					if (bitmap!=null) {
						// The flag is set before the write, so it stays true even when the write
						// below fails and only logs the IOException.
						intent.putExtra("haveBitmap", true);
						File file = baseActivity.getCacheDir();
						// Each tap overwrites the same cache file, so the detail screen always
						// reads the thumbnail of the last row tapped.
						File file2 = new File(file.getAbsoluteFile()+"/bitmap");
						if (file2.exists()) {
							file2.delete();
						}
						try {
							file2.createNewFile();
							FileOutputStream fileOutputStream = new FileOutputStream(file2);
							bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
							fileOutputStream.flush();
							fileOutputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						
						//结束图片发送
					}else {
						intent.putExtra("haveBitmap", false);
					}
					// 主界面隐藏：
					if (baseActivity instanceof MainActivity) {
						((MainActivity) baseActivity).blank.setVisibility(View.VISIBLE);
					}
					// Starts the detail screen with request code 100, animating the thumbnail view
					// from the row layout into the detail layout.
					KShareViewActivityManager.getInstance(baseActivity).withIntentAndRequestCode(intent,100).startActivity(baseActivity, VedioInfo2Activity.class, R.layout.index_vedio_item, R.layout.ac_vedioinfo2,video_layout);
					Log.i("ddd", "dddd");
				}else {//跳转赛事赛程
					Intent intent = new Intent(baseActivity,MatchDetailActivity.class);
					intent.putExtra("tag_MATCH_RACE_ID", DataBean.getData().getId());
					baseActivity.startActivity(intent);
				}
			}
		});

		final RelativeLayout relative = SPViewHodler.get(convertView, R.id.image_layout);
		relative.setTag(data);
		relative.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				VedioDataListDataBean DataBean = (VedioDataListDataBean) v.getTag();
				if ("该视频已被删除".equals(DataBean.getTitle())) {
					baseActivity.showToast("该视频已被删除，无法查看");
				}else if (DataBean.getType()==0) {//播放视频
					getVedioData(DataBean);
				}else {//进入赛事赛程
					Intent intent = new Intent(baseActivity,MatchDetailActivity.class);
					intent.putExtra("tag_MATCH_RACE_ID", DataBean.getData().getId());
					baseActivity.startActivity(intent);
				}
			}
		});
		
		// Type 0 shows the uploader frame, likes and game/duration line; other types hide them and
		// put the game picture where the avatar goes.
		if (object.getType() == 0) {
			act_ti.setText(data.getTitle());
			vedio_item_time.setVisibility(View.VISIBLE);
			frame.setVisibility(View.VISIBLE);
			if (user!=null && StringUtils.isNotBlank(user.getAvatar())) {
				ImageDisplayTools.displayImageNoLoadImage(user.getAvatar(), user_image);
			}else {
				user_image.setImageResource(R.drawable.no_head_big);	
			}

			// A type 0 row whose user is missing shows no badge, nickname or level.
			if (user!=null && user.getAuth()!=null && StringUtils.isNotBlank(user.getAuth().getPic())) {
				img_tag.setVisibility(View.VISIBLE);
				ImageDisplayTools.displayImageNoLoadImage(user.getAuth().getPic(), img_tag);
			}else {
				img_tag.setImageResource(0);
				img_tag.setVisibility(View.GONE);
			}

			itemText.setText(user!=null ? user.getNickname() : "");
			user_level.setText(user!=null ? "Lv."+user.getLevel() : "");
			zan_number.setVisibility(View.VISIBLE);
			zan_number.setText(object.getData().getStatis().getZan()+"");
		}else {
			// Non-video rows join the title and the detail text with four spaces.
			act_ti.setText(data.getTitle()+"    "+data.getData().getDetail());
			zan_number.setVisibility(View.GONE);
			frame.setVisibility(View.GONE);
			vedio_item_time.setVisibility(View.GONE);
			if (game!=null && StringUtils.isNotBlank(game.getPic())) {
				ImageDisplayTools.displayImageNoLoadImage(game.getPic(), user_image);
			}else {
				user_image.setImageResource(R.drawable.no_head_big);
			}
			itemText.setText(game.getName());
		}
		LinearLayout icon_layout = SPViewHodler.get(convertView, R.id.icon_layout);
		// Cleared first so a recycled row does not keep the icons of the row it showed before.
		icon_layout.removeAllViews();
		List<IconBean> icons = data.getData().getIcons();
		if (icons!=null && !icons.isEmpty()) {

			for (IconBean iconBean : icons) {
				// Icons with a blank picture are skipped, so the row can show fewer icons than the
				// list holds.
				if (!StringUtils.isBlank(iconBean.getPic())) {
					View view = inflater.inflate(R.layout.tag_image_view, icon_layout,false);
					ImageView image_view = (ImageView) view.findViewById(R.id.image_view);
					icon_layout.addView(view);
					ImageDisplayTools.displayImageNoLoadImage(iconBean.getPic(), image_view);
				}
			}
		}
		// Type 1 rows get a fixed match icon after any server icons.
		if (object.getType() == 1) {
			View view = inflater.inflate(R.layout.tag_image_view, icon_layout,false);
			ImageView image_view = (ImageView) view.findViewById(R.id.image_view);
			image_view.setImageResource(R.drawable.icon_match);
			icon_layout.addView(view);
		}
	}

	/**
	 * 
	 * 点击视频图片，获取视频播放地址
	 * 
	 * @param dataBean
	 */
	private void getVedioData(final VedioDataListDataBean dataBean) {
		// The app token goes in only for a logged-in user; the id is always sent.
		Map<String, Object> map = new HashMap<String, Object>();
		if (baseActivity.isLogin()) {
			map.put("appToken", baseActivity.getUser_2().getAppToken());
		}
		map.put("id", dataBean.getData().getId());
		HttpUtil.newIntance().post(baseActivity,
				"https://www.videoapp.example/Api/Video/id", map, new ImJsonReqHandler(map) {
			@Override
			public void ReqYes(Object reqObject, String content) {
				// A body that does not parse shows a refresh hint; code 200 parses data into
				// vedioInfoBean and opens the player; any other code shows the server's info text.
				ImbarJsonResp resp = Json.StringToObj(content, ImbarJsonResp.class);
				if (resp == null) {
					baseActivity.showToast("获取失败，请尝试刷新");
				}else {
					if (resp.getCode() == 200) {
						vedioInfoBean = Json.StringToObj(resp.getData(), VedioInfoBean.class);
						jumpToPage();
					}else {
						baseActivity.showToast(resp.getInfo());
					}
				}
			}

			@Override
			public void ReqNo(Object reqObject, SPException slException) {
				baseActivity.showToast(slException.getMessage());
			}
		});
	}

	private void jumpToPage(){
		final Intent intent = new Intent(baseActivity, VedioPlayActivity.class);
		intent.putExtra("TAG_VEDIO_INFO", Json.ObjToString(vedioInfoBean.getVideo()));
		intent.putExtra("from_home", true);
		// The network check runs only when the app setting enables it; otherwise playback starts
		// at once.
		if (ImabarApp.getApp().isCheckNetWork()) {
			// 0: 无网络, 1: WIFI, 其他: 运营商网络
			int networkType = NetWorkTools.newInstance(baseActivity).getNetworkType();
			if (networkType == 0) {
				baseActivity.showToast("您当前没有网络");
			} else if (networkType == 1) {
				// Viewing history is recorded only on the paths that start the player; cancelling
				// the dialog or having no network records nothing.
				baseActivity.addHistory(vedioInfoBean.getVideo().getId());
				baseActivity.startActivity(intent);
			} else {
				if (watDialog == null) {
					watDialog = new WatDialog(baseActivity);
				}
				watDialog.setListner(new WatDialog.WatDialogListner() {
					@Override
					public void okClick(Object object) {
						watDialog.dismiss();
						baseActivity.startActivity(intent);
						baseActivity.addHistory(vedioInfoBean.getVideo().getId());
					}
					@Override
					public void cancelClick() {
						watDialog.dismiss();
					}
				});
				watDialog.show("提示","您当前处理运营商网络，继续播放可能会产生流量费用");
			}
		}else {
			baseActivity.addHistory(vedioInfoBean.getVideo().getId());
			baseActivity.startActivity(intent);
		}
	}


	public void play(SurfaceView surfaceView){
		try {
			// Repeated calls for the row already playing do nothing; the guard only compares
			// indexes, not surfaces.
			if(mark!=count){
				Log.i("count", count+"");
				if(surfaceView1!=null){
					surfaceView1.setVisibility(View.GONE);
				}
				surfaceView.setVisibility(View.VISIBLE);
				// reset() returns the shared player to its idle state so setDataSource can be
				// called again for a new row.
				mediaPlayer.reset();
				mediaPlayer.setDataSource(getItem(count).getData().getPre_uri());
				mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						mp.start();
					}
				});
				// Preparation runs in the background and the listener starts playback when it
				// ends; the display is attached right after, before mark is updated.
				mediaPlayer.prepareAsync();
				mediaPlayer.setDisplay(surfaceView.getHolder());
				// mark and surfaceView1 are updated only after every call above succeeds, so a
				// failed start leaves mark alone and the next call for that row tries again.
				mark = count;
				surfaceView1 = surfaceView;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("dd", String.valueOf(e.getMessage()));
		}
	}
	
}
