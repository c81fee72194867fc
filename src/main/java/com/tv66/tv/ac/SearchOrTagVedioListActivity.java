/*
 * Shows a pull-to-refresh list of videos that either match a keyword or carry a tag, depending on
 * the type passed in. onCreate restores the title and type from saved state or the intent, and
 * closes if either is missing. It then sets up the action bar with a search button, and initView
 * starts a first refresh after a delay. Both pull directions cancel any unfinished request and
 * call requestData, which asks for pages of 5 and either replaces or appends the adapter's items.
 * The list mode switches between start-only and both directions, so pull-up is offered only after
 * a full page has arrived.
 */
package com.tv66.tv.ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestHandle;
import com.tv66.tv.R;
import com.tv66.tv.adapter.VedioListAdapter;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.pojo.index.VedioDataBean;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.PullFreshTools;
import com.tv66.tv.util.ViewUtils;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchOrTagVedioListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Values for TAG_TYPE. requestData only tests for TAG_TYPE_SEARCH, so any other supplied value
	 * is queried as a tag.
	 */
	public static final int TAG_TYPE_SEARCH = 1;
	public static final int TAG_TYPE_TAG = 2;

	/**
	 * Intent and saved-state keys. The title is also the keyword or tag sent to the server.
	 */
	public static final String TAG_TITLE = "TAG_TITLE";
	public static final String TAG_TYPE = "TAG_TYPE";
	@InjectView(R.id.pulllistview)
	protected PullToRefreshListView pulllistview;

	private VedioListAdapter adapter;// 列表适配器
	private String title;
	/**
	 * -1 means no type was supplied, and onCreate closes the activity when it stays -1.
	 */
	private int tagType = -1;
	@InjectView(R.id.main_title_layout)
	protected View main_title_layout;
	protected RelativeLayout search_layout;
	/**
	 * Latest request, kept so that a new pull can cancel one that is still running.
	 */
	private RequestHandle requestHandle;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the title and type so that onCreate can rebuild the same query after the activity
		// is recreated.
		outState.putString(TAG_TITLE, title);
		outState.putInt(TAG_TYPE, tagType);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			title = savedInstanceState.getString(TAG_TITLE);
			// The current -1 is passed as the default, so a missing key leaves the type unset and
			// the activity closes below.
			tagType = savedInstanceState.getInt(TAG_TYPE, tagType);
		} else {
			title = getIntent().getStringExtra(TAG_TITLE);
			tagType = getIntent().getIntExtra(TAG_TYPE, tagType);
		}
		// Without a title there is nothing to query. The return stops onCreate before any layout
		// is set.
		if (title == null) {
			finish();
			return;
		}
		if (tagType == -1) {
			finish();
			return;
		}
		setContentView(R.layout.ac_search_list);
		// The layout's own title bar is hidden, because the action bar carries the title and the
		// search button instead.
		main_title_layout.setVisibility(View.GONE);
		getActionBarSp().enableReturn();
		getActionBarSp().setTitle(title);
		getActionBarSp().getAction_custom().addView(getSearchView());
		initView();
	}

	/**
	 * Builds a 48dp square icon with 8dp padding. A click opens SearchActivity and closes this
	 * list, so going back does not return here.
	 */
	private View getSearchView() {
		ImageView imageView = new ImageView(this);
		int d8 = ViewUtils.dip2px(this, 8);
		imageView.setPadding(d8, d8, d8, d8);
		imageView.setImageResource(R.drawable.search_button_icon);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewUtils.dip2px(this, 48), ViewUtils.dip2px(this, 48)));
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), SearchActivity.class);
				startActivity(intent);
				finish();
			}
		});
		return imageView;
	}

	/**
	 * 登录状态改变
	 */
	@Override
	protected void loginStatusChange() {
		super.loginStatusChange();
		// After a login change the list reloads after 600 ms, so that requestData includes or
		// drops the appToken.
		pulllistview.postDelayed(new Runnable() {
			@Override
			public void run() {
				pulllistview.setRefreshing();
			}
		}, 600);
	}

	/**
	 * Starts in pull-from-start mode only; requestData enables pull-up after a refresh returns a
	 * full page.
	 */
	private void initView() {

		// 设置下拉刷新选项
		pulllistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pulllistview.setOnRefreshListener(this);
		adapter = new VedioListAdapter(this);// 创建列表适配器
		// setRefreshing goes through the refresh listener to onPullDownToRefresh, which performs
		// the first load 600 ms after setup.
		pulllistview.postDelayed(new Runnable() {
			@Override
			public void run() {
				pulllistview.setRefreshing();
			}
		}, 600);

		pulllistview.setAdapter(adapter);
		pulllistview.setVerticalScrollBarEnabled(true);
		// The adapter handles item clicks itself.
		pulllistview.setOnItemClickListener(adapter);
	}

	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Cancels a request still in flight before starting the new one, so that a refresh and a
		// load-more never overlap.
		if (requestHandle != null) {
			if (!requestHandle.isFinished()) {
				requestHandle.cancel(true);
			}
		}
		requestData(PullFreshTools.DataLoadMethod.refresh);
	}

	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (requestHandle != null) {
			if (!requestHandle.isFinished()) {
				requestHandle.cancel(true);
			}
		}
		requestData(PullFreshTools.DataLoadMethod.loadmore);
	}

	/**
	 * A keyword search sends the title as "title" to the keyword endpoint. Tag mode sends it as
	 * "tag" to the tag endpoint. The appToken is added only when logged in.
	 */
	private void requestData(final PullFreshTools.DataLoadMethod dataLoadMethod) {
		Map<String, Object> params = new HashMap<String, Object>();
		if (isLogin()) {
			params.put("appToken", getUser_2().getAppToken());
		}
		String api = "http://www.videoapp.example/Api/Search/Keywords";
		if (tagType == TAG_TYPE_SEARCH) {
			params.put("title", title);
		} else {
			params.put("tag", title);
			api = "http://www.videoapp.example/Api/Search/Tag";
		}
		// Load-more uses the create_time of the last shown item as a cursor, but only when at
		// least 5 items are shown. For example, with 7 items the timestamp of item 6 is sent; with
		// 3 items no timestamp is sent.
		if (dataLoadMethod == PullFreshTools.DataLoadMethod.loadmore) {
			if (adapter.getCount() >= 5) {
				VedioDataBean vedioDataBean = adapter.getItems().get(adapter.getCount() - 1);
				params.put("timestamp", vedioDataBean.getCreate_time());
			}
		}
		// Page size. The same 5 is the threshold below that decides whether more pages are
		// expected.
		params.put("pager", 5);
		requestHandle = HttpUtil.newIntance().post(this, api, params, new ImJsonReqHandler(params) {

			@Override
			public void ReqYes(Object reqObject, String object) {
				// Stops the refresh indicator first, so it ends even when the reply cannot be
				// parsed.
				pulllistview.onRefreshComplete();
				ImbarJsonResp imbarJsonResp = Json.StringToObj(object, ImbarJsonResp.class);
				if (imbarJsonResp == null) {
					showToast("获取失败，请尝试刷新");
					return;
				}
				List<VedioDataBean> lists = Json.StringToList(imbarJsonResp.getData(), VedioDataBean.class);
				// A refresh clears the list even when the reply is empty. A page of 5 or more
				// items enables pull-up.
				if (dataLoadMethod == PullFreshTools.DataLoadMethod.refresh) {
					adapter.getItems().clear();
					if (lists != null && !lists.isEmpty()) {
						adapter.getItems().addAll(lists);
					}
					adapter.notifyDataSetChanged();
					if (lists != null && lists.size() >= 5) {
						pulllistview.setMode(PullToRefreshBase.Mode.BOTH);
					}
				} else {
					// An empty load-more, or a short page (for example 3 items appended), means
					// the end: a toast is shown and the list goes back to pull-down only.
					if (lists == null || lists.isEmpty()) {// 无数据
						showToast("没有更多啦");
						pulllistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					} else {
						adapter.getItems().addAll(lists);
						adapter.notifyDataSetChanged();
						if (lists.size() < 5) {
							showToast("没有更多啦");
							pulllistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						}
					}
				}

			}

			@Override
			public void ReqNo(Object reqObject, SPException slException) {
				// On failure the current items stay as they are; only the message is shown and the
				// indicator stopped.
				showToast(slException.getMessage());
				pulllistview.onRefreshComplete();
			}
		});
	}

}
