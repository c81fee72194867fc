/*
 * Shows one match's details: a header with teams, scores, winner marks, favourite and share
 * controls; a video list; a side menu of the schedule; and a footer of recommended match groups.
 * It also rotates recent comments in a two-slot ticker and posts new comments. matchId and
 * matchGroupId pick what requestDetailData loads, with -1 meaning unset, and every onResume
 * reloads. Each successful response goes through fillMachData and fillCommentsData.
 * initDataListView must run in onCreate before any fill, because it creates the header and footer
 * views and the adapters those methods write to.
 */
package com.tv66.tv.ac;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.RequestHandle;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.tv66.tv.R;
import com.tv66.tv.adapter.MatchDeatilVedioAdapter;
import com.tv66.tv.adapter.MatchDetailFooterListAdapter;
import com.tv66.tv.adapter.RightRecomendListAdapter;
import com.tv66.tv.anim.AnimatorListenAdpater;
import com.tv66.tv.ctview.OverridRightMenu;
import com.tv66.tv.dialog.ShareWindow;
import com.tv66.tv.entity.UserEntity;
import com.tv66.tv.keyboard.InputBarLayout;
import com.tv66.tv.keyboard.gif.GifTextView;
import com.tv66.tv.pojo.CommentBean;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.pojo.MatchDetailInfoBean;
import com.tv66.tv.pojo.RaceDetailBean;
import com.tv66.tv.pojo.ScheduleBean;
import com.tv66.tv.pojo.index.VedioDataBean;
import com.tv66.tv.util.AtTextColorTool;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.ViewUtils;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;
import com.tv66.tv.util.image.ImageDisplayTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * Acts as the item-click listener for both the footer recommendation list and the side schedule
 * list, and as the click listener for the header's favourite and share views and the footer's
 * refresh button.
 */
public class MatchDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener,View.OnClickListener {

	/**
	 * These keys serve both as launching intent extras and as saved-state keys. onCreate reads the
	 * bundle when one exists and the intent otherwise.
	 */
	public static final String tag_MATCH_RACE_ID = "tag_MATCH_RACE_ID";
	public static final String tag_MATCH_GROUP_ID = "tag_MATCH_GROUP_ID";
	public static final String tag_CurrentVedioId = "tag_CurrentVedioId";

	@InjectView(R.id.match_detail_list)
	protected ListView match_detail_list;

	@InjectView(R.id.match_time_button)
	protected ImageView match_time_button;

	@InjectView(R.id.layout_comment_button)
	protected View layout_comment_button;
	@InjectView(R.id.layout_comment_more)
	protected View layout_comment_more;

	@InjectView(R.id.comment_1)
	protected View comment_1;
	@InjectView(R.id.comment_2)
	protected View comment_2;
	@InjectView(R.id.comment_layout)
	protected View comment_layout;
	@InjectView(R.id.input_bar)
	protected InputBarLayout input_bar;

	@InjectView(R.id.close_right_button)
	protected View close_right_button;
	@InjectView(R.id.right_main_team_score)
	protected TextView right_main_team_score;
	@InjectView(R.id.right_guest_team_score)
	protected TextView right_guest_team_score;

	@InjectView(R.id.comment_button_text)
	protected TextView comment_button_text;

	@InjectView(R.id.overrid_right_menu)
	protected OverridRightMenu overrid_right_menu;

	@InjectView(R.id.right_recoment_list)
	protected ListView right_recoment_list;

	/**
	 * Full-screen request code. onActivityResult acts on it only when paired with
	 * MatchVedioPlayActivity.responseFullScreen.
	 */
	public static final int requestFullScreen = 1001;

	private MatchDeatilVedioAdapter vedioListAdapter;
	private RightRecomendListAdapter rightRecomendListAdapter;

	private ListView foot_list_recomend;
	private MatchDetailFooterListAdapter footListAdapter;

	/**
	 * Holds the last detail request, so a new call to requestDetailData can cancel one that has
	 * not finished.
	 */
	private RequestHandle requestHandle;

	/**
	 * Both ids use -1 for "unset", and onCreate finishes if both are unset. After a load that
	 * returns a real id, fillMachData clears matchGroupId and keeps only matchId.
	 */
	private int matchId = -1;
	private int matchGroupId = -1;

	private View headerView;
	private View footerView;

	private TextView h_match_title;
	private TextView h_match_desc;
	private ImageView h_favir_image;
	private ViewGroup h_favriout_layout;
	private ViewGroup h_share_layout;

	private TextView h_main_team_score;
	private TextView h_guest_team_score;
	private TextView h_main_team_winner;
	private TextView h_guest_team_winner;
	private ImageView h_main_team_logo;
	private TextView h_main_team_name;
	private ImageView h_guest_team_logo;
	private TextView h_guest_team_name;
	private Button f_refresh_button;
	private View f_recommend_layout;

	@InjectView(R.id.title_bar_layout)
	protected ViewGroup title_bar_layout;

	private AbsListView.LayoutParams footerParams;
	@InjectView(R.id.title_bar_text)
	protected TextView title_bar_text;

	@InjectView(R.id.right_main_team_name)
	protected TextView right_main_team_name;
	@InjectView(R.id.right_main_team_logo)
	protected ImageView right_main_team_logo;
	@InjectView(R.id.right_guest_team_name)
	protected TextView right_guest_team_name;
	@InjectView(R.id.right_guest_team_logo)
	protected ImageView right_guest_team_logo;

	/**
	 * Built once in onCreate from the main blue colour and passed to AtTextColorTool for every
	 * comment shown in the ticker.
	 */
	private ForegroundColorSpan atTextColorSpan;

	/**
	 * comment1Ani and comment2Ani move the two comment slots together inside animatorSet. The set
	 * is cancelled on destroy and before each refill of the ticker.
	 */
	private ObjectAnimator comment1Ani;
	private ObjectAnimator comment2Ani;
	private AnimatorSet animatorSet;
	/**
	 * Id of a video to preselect once the data arrives; -1 means none. It is restored from saved
	 * state or the intent.
	 */
	private int tagVedioId=-1;
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_match_detail);
		// Resolved once here, because fillSingleData reuses the span for every comment.
		atTextColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.blue_main));
		// Hides the base activity's title layout. title_bar_layout, which fades in as the list
		// scrolls, acts as the title instead.
		getActionBarSp().getTitleLayout().setVisibility(View.GONE);
		// A saved bundle takes priority, so a recreated activity reloads what it last showed
		// rather than what the intent first asked for.
		if(savedInstanceState!=null){
			matchGroupId = savedInstanceState.getInt(tag_MATCH_GROUP_ID, -1);
			matchId = savedInstanceState.getInt(tag_MATCH_RACE_ID, -1);
			tagVedioId = savedInstanceState.getInt(tag_CurrentVedioId,-1);
		}else{
			matchGroupId = getIntent().getIntExtra(tag_MATCH_GROUP_ID, -1);
			matchId = getIntent().getIntExtra(tag_MATCH_RACE_ID, -1);
			tagVedioId = getIntent().getIntExtra(tag_CurrentVedioId,-1);
		}
		
		// Runs after the ids are read, so an event_id carried by a push notification overrides
		// matchId.
		getXGMessage();
		// With neither id set there is nothing to request, so the activity closes at once.
		if (matchGroupId == -1 && matchId == -1) {
			finish();
		} else {
			initDataListView();
			initInputView();
			goldView=findViewById(R.id.gold_add_matchdetail);
			count=(TextView)findViewById(R.id.count);
			// The gold badge starts hidden. commitComments sets its alpha to 1 just before it
			// animates.
			goldView.setAlpha(0f);
			// fades the title bar in as the list header scrolls out of view
			match_detail_list.setOnScrollListener(new AbsListView.OnScrollListener() {
				// Records the height and top of each position seen at the top of the list.
				// ListView reports no absolute scroll offset, so getScrollY rebuilds one from
				// these records.
				private SparseArray<ItemRecod> recordSp = new SparseArray<ItemRecod>(0);
				private int mCurrentfirstVisibleItem = 0;
				private int defaultHeight = 0;

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {

				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					mCurrentfirstVisibleItem = firstVisibleItem;
					View firstView = view.getChildAt(0);
					if (firstView != null) {
						ItemRecod itemRecord = recordSp.get(firstVisibleItem);
						if (itemRecord == null) {
							// A fast fling can skip positions. Each position passed over gets the
							// last measured height as an estimate, so getScrollY finds a record
							// for every index below the first visible one.
							for (int i = 0; i < firstVisibleItem; i++) {
								if (recordSp.get(i) == null) {
									ItemRecod skipItem = new ItemRecod();
									skipItem.height = defaultHeight;
									recordSp.append(i, skipItem);
								}
							}
							itemRecord = new ItemRecod();
						}
						// The newest measured height becomes the estimate for any positions
						// skipped later.
						defaultHeight = itemRecord.height = firstView.getHeight();
						itemRecord.top = firstView.getTop();
						recordSp.append(firstVisibleItem, itemRecord);

					}
					if (headerView != null) {
						// For example, with a 300 px header and a scroll offset of 150, alpha is
						// 0.5. Once the offset passes the header height, alpha is clamped to 1.
						float alpha = getScrollY() / (float) headerView.getHeight();
						if (alpha > 1.0f)
							alpha = 1.0f;
						ViewHelper.setAlpha(title_bar_layout, alpha);
					}
				}

				// Adds up the recorded heights of the rows above the first visible one, then
				// subtracts that row's top, which is zero or negative. For example, row 0 is 400
				// high and row 1 is first visible with top -50: 400 - (-50) = 450.
				private int getScrollY() {
					int height = 0;
					for (int i = 0; i < mCurrentfirstVisibleItem; i++) {
						ItemRecod itemRecod = recordSp.get(i);
						height += itemRecod.height;
					}
					ItemRecod itemRecod = recordSp.get(mCurrentfirstVisibleItem);
					// A position without a record counts as having top 0.
					if (itemRecod == null) {
						itemRecod = new ItemRecod();
					}

					return height - itemRecod.top;
				}

				class ItemRecod {
					int height = 0;
					int top = 0;
				};
			});

			
		}

	}

	/**
	 * Reads the push click result for this activity. If its custom content is JSON with a non-null
	 * event_id, that value becomes matchId. Parse errors are printed and otherwise ignored,
	 * leaving the ids from the intent or bundle.
	 */
	private void getXGMessage() {
		XGPushClickedResult message = XGPushManager.onActivityStarted(this);
		if (message != null) {
			// 这里根据消息内容定义你的响应动作
			String customContent = message.getCustomContent();
			if (customContent != null && customContent.length() != 0) {
				try {
					JSONObject obj = new JSONObject(customContent);
					if (!obj.isNull("event_id")) {
						matchId = obj.getInt("event_id");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so returning from login, the comment list or the player
		// refreshes favourite state and comments.
		requestDetailData();
	}

	@Override
	protected void onDestroy() {
		// Listeners are removed before cancel, because cancelling ends the set and the ticker's
		// end listener would otherwise start it again.
		if (animatorSet != null) {
			animatorSet.removeAllListeners();
			animatorSet.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Sends matchId, plus the app token when logged in, to the play-count endpoint. Both callbacks
	 * ignore the result.
	 */
	private void requestToVedioCountAdd() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", matchId);
		if (isLogin()) {
			params.put("appToken", getUser_2().getAppToken());
		}

		HttpUtil.newIntance().get(this, "http://www.matchhub.example/Api/Video/setPlay", params, new ImJsonReqHandler(params) {

			@Override
			public void ReqYes(Object reqObject, String object) {

			}

			@Override
			public void ReqNo(Object reqObject, SPException slException) {
			}

		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the current ids, which fillMachData and item clicks may have changed since launch,
		// so a recreated activity loads the same match.
		outState.putInt(tag_MATCH_GROUP_ID, matchGroupId);
		outState.putInt(tag_MATCH_RACE_ID, matchId);
		outState.putInt(tag_CurrentVedioId, tagVedioId);
		super.onSaveInstanceState(outState);
	}

	/**
	 * The input bar starts hidden and the comment summary bar is shown. Tapping the comment button
	 * swaps them, fades the input from 0.4 to full opacity over 500 ms and focuses the text field.
	 */
	private void initInputView() {
		input_bar.getInputView().setVisibility(View.GONE);
		comment_layout.setVisibility(View.VISIBLE);
		layout_comment_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				comment_layout.setVisibility(View.GONE);
				input_bar.getInputView().setVisibility(View.VISIBLE);
				ViewHelper.setAlpha(input_bar.getInputView(), 0.4f);
				Animator animator = ObjectAnimator.ofFloat(input_bar.getInputView(), "alpha", 1.0f);
				animator.setDuration(500);
				animator.start();
				input_bar.etRequstFocus();
			}
		});

		layout_comment_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Match-group loads keep matchId at -1 until fillMachData adopts the server's id,
				// so the comment list opens only after that.
				if (matchId != -1) {
					Intent intent = new Intent(MatchDetailActivity.this, MatchCommentsListActivity.class);
					intent.putExtra("TAG_MATCH_ID", matchId);
					startActivity(intent);
				}
			}
		});

		input_bar.setInputListener(new InputBarLayout.InputBarListener() {

			@Override
			public void onAfterTextChanged(EditText editText, Button btn_send) {

			}

			// For blank text the input fades out over 300 ms, and then the comment bar returns
			// with a 300 ms fade-in. For other text the input hides at once; the comment is
			// submitted only when a user is logged in and matchId is set. Otherwise the method
			// returns false after opening login or showing a toast.
			@Override
			public boolean OnFinished(EditText editText) {
				String content = editText.getText().toString();
				if (StringUtils.isBlank(content)) {
					ViewHelper.setAlpha(input_bar.getInputView(), 1.0f);
					Animator animator = ObjectAnimator.ofFloat(input_bar.getInputView(), "alpha", 0f);
					animator.setDuration(300);
					animator.addListener(new AnimatorListenAdpater() {
						@Override
						public void onAnimationEnd(Animator arg0) {
							input_bar.getInputView().setVisibility(View.GONE);
							comment_layout.setVisibility(View.VISIBLE);
							ViewHelper.setAlpha(comment_layout, 0.4f);
							Animator animator = ObjectAnimator.ofFloat(comment_layout, "alpha", 1.0f);
							animator.setDuration(300);
							animator.start();
						}
					});
					animator.start();
				} else {
					input_bar.getInputView().setVisibility(View.GONE);
					comment_layout.setVisibility(View.VISIBLE);
					UserEntity user = getUser_2();
					if (user == null) {
						startLoginActivity(false);
						return false;
					} else if (matchId == -1) {
						MatchDetailActivity.this.showToast("没有相关的比赛信息");
						return false;
					} else {
						commitComments(user, matchId, content);
					}
				}
				return true;
			}
		});

		// The send button starts with a cancel label, which fits the blank-input path in
		// OnFinished that only closes the bar.
		input_bar.getBtn_send().setText("取消");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The player returns the chosen item in TAG_CURREN_ITEM; -1 is passed on when the extra is
		// absent. Nothing happens if the adapter has not been created.
		if (requestCode == requestFullScreen && resultCode == MatchVedioPlayActivity.responseFullScreen) {
			if(vedioListAdapter==null){
				return;
			}
			int position = data.getIntExtra("TAG_CURREN_ITEM", -1);
			vedioListAdapter.setSelectedPosition(position);
		}
	}

	/**
	 * Requires matchDetailInfoBean to be loaded. When only one of the two texts is empty, it is
	 * copied from the other. When both are empty, content gets a default line and title stays
	 * empty.
	 */
	private void startShare() {
		String title = matchDetailInfoBean.getDetail();
		String content = matchDetailInfoBean.getTitle();
		String imageUrl = matchDetailInfoBean.getThumb();
		String targetUrl = "http://www.matchhub.example/Home/share/match/id/" + matchId;
		if (StringUtils.isEmpty(content) && StringUtils.isNotEmpty(title)) {
			content = title;
		} else if (StringUtils.isNotEmpty(content) && StringUtils.isEmpty(title)) {
			title = content;
		} else if (StringUtils.isEmpty(content) && StringUtils.isEmpty(title)) {
			content = "来自溜得飞起的MatchHub的分享";
		}
		ShareWindow shareWindow = new ShareWindow(this, title, content, targetUrl, imageUrl);
		shareWindow.show();
	}

	/**
	 * Posts the comment text with vid set to the match id and the user's token. On code 200 it
	 * appends a local CommentBean instead of reloading, updates the count, refreshes the header
	 * and ticker, and plays the +2 gold badge animation. Other codes show the server's info text.
	 */
	public void commitComments(final UserEntity userEntity, final int match_id, final String comments) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("vid", match_id);
		params.put("appToken", userEntity.getAppToken());
		params.put("comment", comments);
		HttpUtil.newIntance().post(this, "https://www.matchhub.example/Api/Comments/add", params, new ImJsonReqHandler(params) {

			@SuppressLint("NewApi")
			@Override
			public void ReqYes(Object reqObject, String object) {
				hiddenProgressBar();
				ImbarJsonResp resp = Json.StringToObj(object, ImbarJsonResp.class);
				if (resp != null) {
					if (resp.getCode() == 200) {

						CommentBean commentBean = new CommentBean();
						commentBean.setAvatar(userEntity.getAvatar());
						commentBean.setContent(comments);
						// The creation time is in seconds since the epoch, hence the division of
						// milliseconds by 1000.
						commentBean.setCreate_time(System.currentTimeMillis() / 1000);
						commentBean.setNickname(userEntity.getNikeName());
						commentBean.setVideo_id(match_id);
						if (matchDetailInfoBean != null) {
							List<CommentBean> comments = matchDetailInfoBean.getComment();
							if (comments == null) {
								matchDetailInfoBean.setComment(new ArrayList<CommentBean>(0));
								comments = matchDetailInfoBean.getComment();
							}
							comments.add(commentBean);
							// The count is bumped locally so comment_button_text matches the
							// appended list without another request.
							matchDetailInfoBean.setComments(matchDetailInfoBean.getComments() + 1);
							// Note that fillMachData also scrolls the list back to the top and
							// reapplies the video preselection.
							fillMachData(matchDetailInfoBean);
							fillCommentsData(matchDetailInfoBean);
						}
						// The animators are rebuilt every time because goldIn's distance depends
						// on goldView's current height.
						initGlodAnimtion();
						goldView.setAlpha(1.0f);
						count.setText("+2");
						goldIn.start();
						goldOut.start();
						goldOut1.start();
						MatchDetailActivity.this.showToast("评论成功");
					} else {
						MatchDetailActivity.this.showToast(resp.getInfo());
					}
				}
			}

			@Override
			public void ReqNo(Object reqObject, SPException slException) {
				hiddenProgressBar();
				MatchDetailActivity.this.showToast("评论失败，请重试");
			}
		});
	}
	/**
	 * These use the framework animation classes, unlike the nineoldandroids animators used
	 * elsewhere, which is why initGlodAnimtion carries the NewApi suppression.
	 */
	android.animation.ObjectAnimator goldIn;
	android.animation.ObjectAnimator goldOut;
	android.animation.ObjectAnimator goldOut1;
	private View goldView;
	private TextView count;
	/**
	 * goldIn raises the badge by twice its height over 500 ms. After a 500 ms delay, goldOut fades
	 * it to 0 and goldOut1 returns it to translation 0 over 700 ms, so it ends hidden at its
	 * starting spot. For example, a 40 px badge rises to -80.
	 */
	@SuppressLint("NewApi") public void initGlodAnimtion() {

		goldIn = android.animation.ObjectAnimator.ofFloat(goldView, "translationY", -(float) goldView.getHeight() * 2);
		goldIn.setDuration(500);
		goldIn.setInterpolator(new AccelerateInterpolator());

		goldOut = android.animation.ObjectAnimator.ofFloat(goldView, "alpha", 1f, 0f);
		goldOut.setDuration(700);
		goldOut.setStartDelay(500);
		goldOut.setInterpolator(new AccelerateInterpolator());

		goldOut1 = android.animation.ObjectAnimator.ofFloat(goldView, "translationY", 0f);
		goldOut1.setDuration(700);
		goldOut1.setStartDelay(500);
		goldOut1.setInterpolator(new AccelerateInterpolator());

	}
	
	/**
	 * Creates the header and footer views, the three adapters and their listeners. The title bar
	 * starts fully transparent, and the scroll listener raises its alpha.
	 */
	private void initDataListView() {
		ViewHelper.setAlpha(title_bar_layout, 0);

		vedioListAdapter = new MatchDeatilVedioAdapter(this);

		headerView = LayoutInflater.from(this).inflate(R.layout.match_detail_list_header, match_detail_list, false);
		match_detail_list.addHeaderView(headerView);

		footerView = LayoutInflater.from(this).inflate(R.layout.match_detail_list_footter, match_detail_list, false);
		foot_list_recomend = (ListView) footerView.findViewById(R.id.foot_list_recomend);
		// Dividing before multiplying truncates. For example, a 1920 px screen gives 640 * 2 =
		// 1280 as the footer's minimum height.
		int height = (ViewUtils.getScreenHeight(this) / 3) * 2;
		footerView.setMinimumHeight(height);
		footerParams = new AbsListView.LayoutParams(ViewUtils.getScreenWidth(this), AbsListView.LayoutParams.WRAP_CONTENT);
		footerView.setLayoutParams(footerParams);
		match_detail_list.addFooterView(footerView);

		h_match_title = (TextView) headerView.findViewById(R.id.h_match_title);
		h_match_desc = (TextView) headerView.findViewById(R.id.h_match_desc);
		h_favir_image = (ImageView) headerView.findViewById(R.id.h_favir_image);
		h_favriout_layout = (ViewGroup) headerView.findViewById(R.id.h_favriout_layout);
		h_share_layout = (ViewGroup) headerView.findViewById(R.id.h_share_layout);

		h_main_team_score = (TextView) headerView.findViewById(R.id.h_main_team_score);
		h_guest_team_score = (TextView) headerView.findViewById(R.id.h_guest_team_score);
		h_main_team_winner = (TextView) headerView.findViewById(R.id.h_main_team_winner);
		h_guest_team_winner = (TextView) headerView.findViewById(R.id.h_guest_team_winner);
		h_main_team_logo = (ImageView) headerView.findViewById(R.id.h_main_team_logo);
		h_main_team_name = (TextView) headerView.findViewById(R.id.h_main_team_name);
		h_guest_team_logo = (ImageView) headerView.findViewById(R.id.h_guest_team_logo);
		h_guest_team_name = (TextView) headerView.findViewById(R.id.h_guest_team_name);
		h_match_title = (TextView) headerView.findViewById(R.id.h_match_title);

		f_refresh_button = (Button) footerView.findViewById(R.id.f_refresh_button);
		f_recommend_layout = footerView.findViewById(R.id.f_recommend_layout);

		rightRecomendListAdapter = new RightRecomendListAdapter(this);
		right_recoment_list.setAdapter(rightRecomendListAdapter);
		right_recoment_list.setOnItemClickListener(this);

		footListAdapter = new MatchDetailFooterListAdapter(this);
		foot_list_recomend.setAdapter(footListAdapter);
		foot_list_recomend.setOnItemClickListener(this);

		h_favriout_layout.setOnClickListener(this);
		h_share_layout.setOnClickListener(this);
		f_refresh_button.setOnClickListener(this);

		match_detail_list.setAdapter(vedioListAdapter);
		// The video adapter handles its own row clicks. The activity's onItemClick therefore only
		// serves the footer and side lists.
		match_detail_list.setOnItemClickListener(vedioListAdapter);
		
	}

	@Override
	public void onClick(View v) {
		// Favourite needs a login and loaded data. The current is_favour flag decides whether the
		// add or the undo endpoint is called.
		if (v.getId() == R.id.h_favriout_layout) {
			if (isLogin()) {
				if (matchDetailInfoBean == null) {
					return;
				}
				if (matchDetailInfoBean.getAction().getIs_favour() == 0) {
					favour(v, "http://www.matchhub.example/Api/Favour/add", getUser_2().getAppToken(), matchDetailInfoBean);
				} else {
					favour(v, "http://www.matchhub.example/Api/Favour/undo", getUser_2().getAppToken(), matchDetailInfoBean);
				}
			} else {
				startLoginActivity(false);
			}
		} else if (v.getId() == R.id.h_share_layout) {
			if (matchDetailInfoBean != null) {
				startShare();
			}
		} else if (v.getId() == R.id.f_refresh_button) {
			requestDetailData();
		}
	}

	/**
	 * Disables the button while the request runs. On code 200 it sets the icon and the is_favour
	 * flag from which URL was called, not from the response body. The failure callback and parsed
	 * responses enable the button again.
	 */
	private void favour(final View favourbutton, String url, String appToken, final MatchDetailInfoBean matchDetailInfoBean) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("appToken", appToken);
		params.put("id", matchDetailInfoBean.getId());
		HttpUtil.newIntance().post(this, url, params, new ImJsonReqHandler(params) {

			@Override
			public void ReqYes(Object reqObject, String object) {
				hiddenProgressBar();
				ImbarJsonResp resp = Json.StringToObj(object, ImbarJsonResp.class);
				if (resp == null) {
					MatchDetailActivity.this.showToast("请求失败，请重试");
				} else {
					MatchDetailActivity.this.showToast(resp.getInfo());
					if (resp.getCode() == 200) {
						if (StringUtils.equals(url, "http://www.matchhub.example/Api/Favour/undo")) {
							h_favir_image.setImageResource(R.drawable.match_favri_nor);
							matchDetailInfoBean.getAction().setIs_favour(0);
						} else {
							h_favir_image.setImageResource(R.drawable.match_favri_sel);
							matchDetailInfoBean.getAction().setIs_favour(1);
						}
					}
					favourbutton.setEnabled(true);
				}
			}

			@Override
			public void ReqNo(Object reqObject, SPException slException) {
				hiddenProgressBar();
				MatchDetailActivity.this.showToast("请求失败，请重试");
				favourbutton.setEnabled(true);
			}
		});
		// Disabled right after the request is queued, so repeated taps cannot send overlapping
		// toggles.
		favourbutton.setEnabled(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// A footer item switches the screen to that match group by clearing matchId. A schedule
		// item sets matchId directly. Either way the menu closes and the detail reloads; a null
		// item reloads the current ids.
		if (parent.getAdapter() == footListAdapter) {
			RaceDetailBean item = footListAdapter.getItem(position);
			if (item != null) {
				matchId = -1;
				matchGroupId = item.getId();
			}
			overrid_right_menu.setMenuOpened(false, true);
			requestDetailData();
		} else {
			ScheduleBean item = rightRecomendListAdapter.getItem(position);
			if (item != null) {
				matchId = item.getId();
			}
			overrid_right_menu.setMenuOpened(false, true);
			requestDetailData();

		}
	}

	/**
	 * The last parsed detail response, or null before the first successful load. Share, favour and
	 * comment posting read and change it.
	 */
	private MatchDetailInfoBean matchDetailInfoBean;

	/**
	 * Copies the response into the header, side menu, video list and footer. It assumes the score
	 * lists have at least two entries, with index 0 for the main team and 1 for the guest team.
	 */
	private void fillMachData(MatchDetailInfoBean matchDetailInfoBean) {
		if (matchDetailInfoBean == null) {
			MatchDetailActivity.this.showToast("比赛信息有误！");
			return;
		}
		// The server's id is adopted and the group cleared, so later reloads, saved state and
		// comments use the race id.
		if (matchDetailInfoBean.getId() != -1) {
			matchGroupId = -1;
			matchId = matchDetailInfoBean.getId();
		}

		if (matchDetailInfoBean.getTeam() != null && matchDetailInfoBean.getTeam().size() == 2) {
			// Only the text before the first '$' is shown. For example, "Alpha$x" against "Beta"
			// gives "Alpha VS Beta".
			title_bar_text.setText(matchDetailInfoBean.getTeam().get(0).getName().split("[$]")[0] + " VS " + matchDetailInfoBean.getTeam().get(1).getName().split("[$]")[0]);
		} else {
			title_bar_text.setText(matchDetailInfoBean.getTitle());
		}

		h_match_title.setText(matchDetailInfoBean.getTitle());
		
		// Only the first CRLF-separated line of the detail text appears in the header.
		String detail[]=matchDetailInfoBean.getDetail().split("\r\n");
		h_match_desc.setText(detail[0]);
		
		if (matchDetailInfoBean.getAction().getIs_favour() == 0) {
			h_favir_image.setImageResource(R.drawable.match_favri_nor);
		} else {
			h_favir_image.setImageResource(R.drawable.match_favri_sel);
		}
		h_main_team_score.setText("" + matchDetailInfoBean.getScore().get(0));
		h_guest_team_score.setText("" + matchDetailInfoBean.getScore().get(1));

		right_main_team_score.setText("" + matchDetailInfoBean.getTotal_score().get(0));
		right_guest_team_score.setText("" + matchDetailInfoBean.getTotal_score().get(1));

		if (matchDetailInfoBean.getTeam() != null && matchDetailInfoBean.getTeam().size() == 2) {
			// Only an is_winner of 1 on the main team marks it the winner. Any other value marks
			// the guest team as the winner.
			if (matchDetailInfoBean.getTeam().get(0).getIs_winner() == 1) {
				h_main_team_winner.setText("胜");
				h_guest_team_winner.setText("负");
				h_main_team_winner.setTextColor(getResources().getColor(R.color.white));
				h_guest_team_winner.setTextColor(getResources().getColor(R.color.blue_main_s));
			} else {
				h_main_team_winner.setText("负");
				h_guest_team_winner.setText("胜");
				h_main_team_winner.setTextColor(getResources().getColor(R.color.blue_main_s));
				h_guest_team_winner.setTextColor(getResources().getColor(R.color.white));
			}
		} else {
			h_main_team_winner.setText("-");
			h_guest_team_winner.setText("-");
		}

		if (matchDetailInfoBean.getTeam() != null && matchDetailInfoBean.getTeam().size() == 2) {
		String main_team_name[] = matchDetailInfoBean.getTeam().get(0).getName().split("[$]");
		h_main_team_name.setText(main_team_name[0]);
		right_main_team_name.setText(main_team_name[0]);

		if (StringUtils.isBlank(matchDetailInfoBean.getTeam().get(0).getLogo())) {
			h_main_team_logo.setImageResource(R.drawable.vedio_default);
			right_main_team_logo.setImageResource(R.drawable.vedio_default);
		} else {
			ImageDisplayTools.displayImageNoLoadImage(matchDetailInfoBean.getTeam().get(0).getLogo(), h_main_team_logo);
			ImageDisplayTools.displayImageNoLoadImage(matchDetailInfoBean.getTeam().get(0).getLogo(), right_main_team_logo);
		}

		String guest_team_name[] = matchDetailInfoBean.getTeam().get(1).getName().split("[$]");
		h_guest_team_name.setText(guest_team_name[0]);
		right_guest_team_name.setText(guest_team_name[0]);

		if (StringUtils.isBlank(matchDetailInfoBean.getTeam().get(1).getLogo())) {
			h_guest_team_logo.setImageResource(R.drawable.vedio_default);
			right_guest_team_logo.setImageResource(R.drawable.vedio_default);
		} else {
			ImageDisplayTools.displayImageNoLoadImage(matchDetailInfoBean.getTeam().get(1).getLogo(), h_guest_team_logo);
			ImageDisplayTools.displayImageNoLoadImage(matchDetailInfoBean.getTeam().get(1).getLogo(), right_guest_team_logo);
		}
		}

		comment_button_text.setText(matchDetailInfoBean.getComments() + "");

		List<VedioDataBean> videos = matchDetailInfoBean.getVideos();
		// An empty placeholder list stands in for missing videos, so the loops below run safely
		// with no items.
		if (videos == null || videos.isEmpty()) {
			videos = new ArrayList<VedioDataBean>(0);
			vedioListAdapter.getItems().clear();
		} else {
			vedioListAdapter.getItems().clear();
			vedioListAdapter.getItems().addAll(videos);
		}

		vedioListAdapter.notifyDataSetChanged();
		
		// These are the same objects the adapter now holds, so the adapter sees the match id set
		// here.
		for(int i=0;i<videos.size();i++){
			videos.get(i).setMatch_id(matchId);
		}
		
		// Every fill scrolls back to the top before any preselected video is shown.
		match_detail_list.setSelectionFromTop(0, 0);
		if(tagVedioId!=-1){
			for(int i=0,size=videos.size();i<size;i++){
				if(videos.get(i).getId()==tagVedioId){
					final int postion = i;
					vedioListAdapter.setSelectedPosition(i);
					// The jump is posted with a 500 ms delay so it runs after the list has
					// processed the new data.
					match_detail_list.postDelayed(new Runnable() {
						@Override
						public void run() {
							match_detail_list.setSelection(postion);
						}
					}, 500);
					
					break;
				}
			}
		}
		
		
		List<ScheduleBean> schedule = matchDetailInfoBean.getSchedule();
		if (schedule == null) {
			schedule = new ArrayList<ScheduleBean>(0);
		}
		// Marks only the schedule entry whose id equals matchId as chosen, which is how the side
		// menu highlights the current match.
		for (int i = 0; i < schedule.size(); i++) {
			if (schedule.get(i).getId() == matchId) {
				schedule.get(i).setChoose(true);
			} else {
				schedule.get(i).setChoose(false);
			}
		}

		rightRecomendListAdapter.getItems().clear();
		rightRecomendListAdapter.getItems().addAll(schedule);
		rightRecomendListAdapter.notifyDataSetChanged();

		List<RaceDetailBean> recommends = matchDetailInfoBean.getRecommend();
		if (recommends == null || recommends.isEmpty()) {
			// INVISIBLE rather than GONE keeps the footer's space while the recommendation block
			// is empty.
			f_recommend_layout.setVisibility(View.INVISIBLE);
			footListAdapter.getItems().clear();

		} else {
			f_recommend_layout.setVisibility(View.VISIBLE);
			footListAdapter.getItems().clear();
			footListAdapter.getItems().addAll(recommends);
		}
		footListAdapter.notifyDataSetChanged();
	
	}
	

	/**
	 * Current translationY of each comment slot. changeHeight is comment_2's height, the distance
	 * each ticker step moves both slots.
	 */
	private Float comment1Postion = 0f;
	private Float comment2Postion = 0f;
	private Float changeHeight = 0f;

	/**
	 * Stops any running ticker, removing its listeners first so the cancel does not restart it. It
	 * then puts slot 1 at 0 and slot 2 one height below. No comments shows placeholder text in
	 * slot 1, one comment stays still in slot 1, and two or more start the ticker.
	 */
	@SuppressLint("NewApi")
	private void fillCommentsData(MatchDetailInfoBean matchDetailInfoBean) {
		if (animatorSet != null) {
			animatorSet.removeAllListeners();
			animatorSet.cancel();
		}
		comment1Postion = 0f;

		ViewHelper.setTranslationY(comment_1, comment1Postion);
		changeHeight = (float) comment_2.getHeight();
		ViewHelper.setTranslationY(comment_2, changeHeight);
		comment2Postion = changeHeight;
		if (matchDetailInfoBean != null) {
			List<CommentBean> allComments = matchDetailInfoBean.getComment();
			if (allComments == null || allComments.isEmpty()) {
				ImageView imageView = (ImageView) comment_1.findViewById(R.id.user_header_image);
				imageView.setImageResource(R.color.transpant);
				GifTextView contentText = (GifTextView) comment_1.findViewById(R.id.content_text);
				contentText.setText("暂时还没有评论哦");
				return;
			} else if (allComments.size() == 1) {
				fillSingleData(comment_1, allComments.get(0));
				return;
			} else {
				startCommentAnimator(allComments);
			}
		}

	}

	/**
	 * Index of the comment most recently placed into a slot.
	 */
	private int dataPostion = 0;

	/**
	 * Fills the two slots with comments 0 and 1. After each 5 s delay, both slots slide up by
	 * changeHeight over 1 s. A slot that reaches -changeHeight is moved to +changeHeight and given
	 * the next comment. For example, with 3 comments and h = 50: slot 1 moves to -50, wraps to 50
	 * and takes comment 2; next, slot 2 wraps and takes comment 0.
	 */
	private void startCommentAnimator(final List<CommentBean> comments) {
		dataPostion = 0;
		fillSingleData(comment_1, comments.get(dataPostion));
		dataPostion++;
		fillSingleData(comment_2, comments.get(dataPostion));

		animatorSet = new AnimatorSet();
		comment1Ani = ObjectAnimator.ofFloat(comment_1, "translationY", comment1Postion - changeHeight);
		comment2Ani = ObjectAnimator.ofFloat(comment_2, "translationY", comment2Postion - changeHeight);
		animatorSet.addListener(new AnimatorListenAdpater() {
			@Override
			public void onAnimationEnd(Animator arg0) {
				comment1Postion = ViewHelper.getTranslationY(comment_1);
				if (comment1Postion == -changeHeight) {
					comment1Postion = changeHeight;
				}
				ViewHelper.setTranslationY(comment_1, comment1Postion);
				comment2Postion = ViewHelper.getTranslationY(comment_2);
				if (comment2Postion == -changeHeight) {
					comment2Postion = changeHeight;
				}
				ViewHelper.setTranslationY(comment_2, comment2Postion);

				float curcent1 = ViewHelper.getTranslationY(comment_1);
				// The index wraps to 0 once it reaches the last comment, so the ticker cycles
				// through the whole list.
				if (!(dataPostion < comments.size() - 1)) {
					dataPostion = 0;
				} else {
					dataPostion++;
				}
				// The slot now sitting below the visible area at changeHeight receives the next
				// comment before it slides in.
				if (curcent1 == changeHeight) {
					fillSingleData(comment_1, comments.get(dataPostion));
				} else {
					fillSingleData(comment_2, comments.get(dataPostion));
				}
				// Both animators are retargeted from the slots' new positions. The listener then
				// restarts the set, so the loop runs until the set is cancelled.
				comment1Ani.setFloatValues(comment1Postion - changeHeight);
				comment2Ani.setFloatValues(comment2Postion - changeHeight);

				animatorSet.start();
			}
		});
		animatorSet.play(comment1Ani).with(comment2Ani);
		animatorSet.setDuration(1000);
		// The start delay also applies to every restart from the listener, giving a 5 s pause
		// between steps.
		animatorSet.setStartDelay(5000);
		animatorSet.start();
	}

	private void fillSingleData(View commentLayout, CommentBean commentBean) {
		ImageView user_header_image = (ImageView) commentLayout.findViewById(R.id.user_header_image);
		GifTextView content_text = (GifTextView) commentLayout.findViewById(R.id.content_text);
		// The avatar image is loaded only when the avatar is not the empty string.
		if (!StringUtils.equals("", commentBean.getAvatar())) {
			ImageDisplayTools.displayImage(commentBean.getAvatar(), user_header_image);
		}
		SpannableString spannableString = AtTextColorTool.getSpannableString(commentBean.getContent(), atTextColorSpan);
		content_text.setGifText(spannableString);
		commentLayout.invalidate();
	}

	@OnClick(R.id.match_time_button)
	public void openMenu() {
		// Opens the side menu that holds the schedule list; selecting an entry closes it again in
		// onItemClick.
		overrid_right_menu.setMenuOpened(true, true);
	}

	@OnClick(R.id.close_right_button)
	public void closeMenu() {
		overrid_right_menu.setMenuOpened(false, true);
	}

	@OnClick(R.id.vedio_return_button)
	public void returnButton() {
		onBackPressed();
	}

	/**
	 * Cancels an unfinished earlier request so its late response cannot overwrite a newer
	 * selection. It sends only the ids that are set, plus the token when logged in. On code 200 it
	 * parses data into matchDetailInfoBean and refills the screen; otherwise it shows the server's
	 * info text or the error message.
	 */
	private void requestDetailData() {
		if (requestHandle != null && !requestHandle.isFinished()) {
			requestHandle.cancel(true);
		}
		Map<String, Object> params = new HashMap<String, Object>();
		if (matchId != -1) {
			params.put("race_id", matchId);
		}
		if (matchGroupId != -1) {
			params.put("group_id", matchGroupId);
		}
		UserEntity user = getUser_2();
		if (user != null) {
			params.put("appToken", user.getAppToken());
		}

		requestHandle = HttpUtil.newIntance().post(this, "http://www.matchhub.example/Api/Match/detailNew", params, new ImJsonReqHandler(params) {

			@Override
			public void ReqYes(Object reqObject, String content) {
				hiddenProgressBar();
				ImbarJsonResp resp = Json.StringToObj(content, ImbarJsonResp.class);
				if (resp != null) {
					if (resp.getCode() == 200) {
						matchDetailInfoBean = Json.StringToObj(resp.getData(), MatchDetailInfoBean.class);
						fillMachData(matchDetailInfoBean);
						fillCommentsData(matchDetailInfoBean);
					} else {
						MatchDetailActivity.this.showToast(resp.getInfo());
					}
				}
			}

			@Override
			public void ReqNo(Object reqObject, SPException slException) {
				MatchDetailActivity.this.showToast(slException.getMessage());
				hiddenProgressBar();

			}
		});
		

	}

}
