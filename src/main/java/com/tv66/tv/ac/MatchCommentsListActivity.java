/*
 * Shows the comments for one match in a pull-to-refresh list and lets a logged-in user post new
 * ones. The match id comes from saved state or the launching intent, and the screen closes when
 * there is none. Each pull cancels any unfinished load and calls requestData. A refresh replaces
 * the items, and a loadmore appends the next page, keyed on the creation time of the last item.
 * The input bar's finish callback posts a comment; on success the comment is put at the top
 * locally and a coin badge animation plays.
 */
package com.tv66.tv.ac;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestHandle;
import com.tv66.tv.R;
import com.tv66.tv.adapter.CommentsAdapter;
import com.tv66.tv.entity.UserEntity;
import com.tv66.tv.keyboard.InputBarLayout;
import com.tv66.tv.keyboard.InputBarLayout.InputBarListener;
import com.tv66.tv.pojo.CommentBean;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.PullFreshTools.DataLoadMethod;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/*****
 * 
 * 评论列表
 */

public class MatchCommentsListActivity extends BaseActivity implements OnRefreshListener2<ListView> {
	/**
	 * Sent as "pager". A reply with at least this many items turns on pulling from the end, which
	 * loads more.
	 */
	public static final int PAGE_SIZE = 20;
	/**
	 * Key used both for the intent extra and for the saved instance bundle.
	 */
	public static final String TAG_MATCH_ID = "TAG_MATCH_ID";
	/**
	 * -1 means no match is known; onCreate finishes the activity in that case.
	 */
	private int match_id = -1;
	@InjectView(R.id.empty_view)
	protected View empty_view;
	@InjectView(R.id.input_bar)
	protected InputBarLayout input_bar;
	/**** 下拉刷新控件 ****/
	@InjectView(R.id.pulllistview)
	protected PullToRefreshListView pulllistview;
	private CommentsAdapter adapter;

	/**
	 * Handle of the latest list load, kept so that a new pull can cancel a load still running.
	 * Comment posts are not stored here.
	 */
	private RequestHandle requestHandle;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saving the id lets a recreated activity reload the same match without relying on the
		// intent.
		outState.putInt(TAG_MATCH_ID, match_id);
		super.onSaveInstanceState(outState);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state wins over the intent when both exist.
		if (savedInstanceState != null) {
			match_id = savedInstanceState.getInt(TAG_MATCH_ID, -1);
		} else {
			match_id = getIntent().getIntExtra(TAG_MATCH_ID, -1);
		}

		// The return stops the layout and listeners from being set up on an activity that is
		// finishing.
		if (match_id == -1) {
			finish();
			return;
		}

		setContentView(R.layout.ac_match_comments);
		goldView = findViewById(R.id.gold_add_commtents);
		count = (TextView) findViewById(R.id.count);
		// The badge starts invisible; a successful post sets it to full alpha just before
		// animating.
		goldView.setAlpha(0);
		getActionBarSp().enableReturn();
		getActionBarSp().setTitle("查看评论");
		initView();
	}

	private View goldView;
	private TextView count;

	private void initView() {
		// Only pull-down is allowed until a full page arrives.
		pulllistview.setMode(Mode.PULL_FROM_START);
		pulllistview.setOnRefreshListener(this);
		adapter = new CommentsAdapter(this,input_bar);

		pulllistview.setOnItemClickListener(adapter);
		pulllistview.getRefreshableView().setOnItemLongClickListener(adapter);
		// Starts the first load 600 ms after setup by putting the list into its refreshing state.
		pulllistview.postDelayed(new Runnable() {

			@Override
			public void run() {
				pulllistview.setRefreshing();
			}
		}, 600);
		pulllistview.setAdapter(adapter);
		pulllistview.setVerticalScrollBarEnabled(true);
		pulllistview.setOnItemClickListener(adapter);
		input_bar.setInputListener(new InputBarListener() {

			@Override
			public void onAfterTextChanged(EditText ed, Button send) {

			}

			@Override
			public boolean OnFinished(EditText ed) {
				// True only when a non-blank comment was sent. With no user the login screen opens
				// instead, and blank text sends nothing.
				boolean hiden = false;
				UserEntity userEntity = getUser_2();
				if (userEntity == null) {
					startLoginActivity(false);
				} else {
					if (match_id == -1) {
						showToast("没有相关的比赛信息");
					} else {
						String comments = ed.getText().toString();
						if (!StringUtils.isBlank(comments)) {
							commitComments(userEntity, match_id, comments);
							hiden = true;
							// 提交评论
						}
					}
				}

				return hiden;
			}
		});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (requestHandle != null) {
			if (!requestHandle.isFinished()) {
				requestHandle.cancel(true);
			}
		}
		requestData(DataLoadMethod.refresh);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (requestHandle != null) {
			if (!requestHandle.isFinished()) {
				requestHandle.cancel(true);
			}
		}
		requestData(DataLoadMethod.loadmore);
	}

	/**
	 * The server's reply is not reloaded; on code 200 the comment is built locally. create_time is
	 * in seconds, so 1700000000123 ms becomes 1700000000.
	 */
	public void commitComments(final UserEntity userEntity, final int match_id, final String comments) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("vid", match_id);
		params.put("appToken", userEntity.getAppToken());
		params.put("comment", comments);
		HttpUtil.newIntance().post(this, "https://www.videosite.example/Api/Comments/add", params, new ImJsonReqHandler(params) {

			@SuppressLint("NewApi")
			@Override
			public void ReqYes(Object reqObject, String content) {
				hiddenProgressBar();
				ImbarJsonResp resp = Json.StringToObj(content, ImbarJsonResp.class);
				// A reply that does not parse leaves the list unchanged and shows no message.
				if (resp != null) {
					if (resp.getCode() == 200) {
						CommentBean comment = new CommentBean();
						comment.setAvatar(userEntity.getAvatar());
						comment.setContent(comments);
						comment.setCreate_time(System.currentTimeMillis() / 1000);
						comment.setNickname(userEntity.getNikeName());
						comment.setVideo_id(match_id);
						adapter.getItems().add(0, comment);
						adapter.notifyDataSetChanged();
						// The animators are rebuilt on every success because the rise distance
						// depends on the badge's current height.
						initGlodAnimtion();
						goldView.setAlpha(1);
						count.setText("+2");
						goldIn.start();
						goldOut.start();
						goldOut1.start();
					} else {
						showToast(resp.getInfo());
					}
				}
			}

			@Override
			public void ReqNo(Object reqObject, SPException slException) {
				hiddenProgressBar();
				showToast("评论失败，请重试");
			}
		});
	}

	ObjectAnimator goldIn;
	ObjectAnimator goldOut;
	ObjectAnimator goldOut1;

	@SuppressLint("NewApi")
	public void initGlodAnimtion() {
		// 金币提示上移，随后淡出并移回原位
		goldIn = ObjectAnimator.ofFloat(goldView, "translationY", -2 * goldView.getHeight());
		goldIn.setDuration(500);
		goldIn.setInterpolator(new AccelerateInterpolator());
		// The fade and the move back both wait 500 ms, until the rise ends, then run together for
		// 700 ms. The badge finishes transparent, back at translationY 0.
		goldOut = ObjectAnimator.ofFloat(goldView, "alpha", 1, 0);
		goldOut.setDuration(700);
		goldOut.setStartDelay(500);
		goldOut.setInterpolator(new AccelerateInterpolator());
		goldOut1 = ObjectAnimator.ofFloat(goldView, "translationY", 0);
		goldOut1.setDuration(700);
		goldOut1.setStartDelay(500);
		goldOut1.setInterpolator(new AccelerateInterpolator());
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * For loadmore, the timestamp is sent only once a full page is held. With 20 items it is the
	 * create_time of item 19; with fewer, the request matches a first-page load.
	 */
	private void requestData(final DataLoadMethod DataLoadMethod) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", match_id);
		if (DataLoadMethod == DataLoadMethod.loadmore) {
			if (adapter.getCount() >= PAGE_SIZE) {
				params.put("timestamp", adapter.getItem((adapter.getCount() - 1)).getCreate_time());
			}
		}
		params.put("pager", PAGE_SIZE);

		requestHandle = HttpUtil.newIntance().post(this, "http://www.videosite.example/Api/Video/comment", params, new ImJsonReqHandler(params) {

			@Override
			public void ReqYes(Object reqObject, String content) {
				// The empty view is attached only after the first reply, so it does not show while
				// the first load is still pending.
				if (pulllistview.getRefreshableView().getEmptyView() == null) {
					empty_view.setVisibility(View.VISIBLE);
					pulllistview.setEmptyView(empty_view);
				}

				// The refresh indicator is stopped before parsing, so it ends even when the
				// content cannot be parsed.
				pulllistview.onRefreshComplete();
				ImbarJsonResp resp = Json.StringToObj(content, ImbarJsonResp.class);
				if (resp == null) {
					showToast("获取数据失败");
				} else {
					if (resp.getCode() == 200) {
						List<CommentBean> list = Json.StringToList(resp.getData(), CommentBean.class);
						// An empty loadmore only shows a toast and leaves the mode as it was.
						if (DataLoadMethod == DataLoadMethod.loadmore) {
							if (list == null || list.isEmpty()) {
								showToast("没有更多数据啦!");
							} else {
								adapter.getItems().addAll(list);
								adapter.notifyDataSetChanged();
								if (list.size() >= PAGE_SIZE) {
									pulllistview.setMode(Mode.BOTH);
								} else {
									pulllistview.setMode(Mode.PULL_FROM_START);
								}
							}
						} else {
							// An empty refresh keeps the current items, so earlier comments stay
							// visible.
							if (list == null || list.isEmpty()) {
								showToast("暂时还没有评论哦");
							} else {
								adapter.getItems().clear();
								adapter.getItems().addAll(list);
								adapter.notifyDataSetChanged();
								// The mode follows this batch's size: 20 items allow pulling up
								// for more, while 7 items allow only pull-down.
								if (list.size() >= PAGE_SIZE) {
									pulllistview.setMode(Mode.BOTH);
								} else {
									pulllistview.setMode(Mode.PULL_FROM_START);
								}

							}
						}
					} else {
						showToast(resp.getInfo());
					}

				}
			}

			@Override
			public void ReqNo(Object reqObject, SPException slException) {
				// Failure also ends the refresh and attaches the empty view, so both paths leave
				// the list in the same idle state.
				showToast(slException.getMessage());
				pulllistview.onRefreshComplete();

				if (pulllistview.getRefreshableView() != null) {
					if (pulllistview.getRefreshableView().getEmptyView() == null) {
						empty_view.setVisibility(View.VISIBLE);
						pulllistview.setEmptyView(empty_view);
					}
				}
			}

		});
	}
}
