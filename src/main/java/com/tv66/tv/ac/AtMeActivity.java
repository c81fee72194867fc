/*
 * Shows the list of messages that mention the logged-in user, loaded page by page from a server
 * with a timestamp cursor. onCreate sets the layout, which injects the view fields, and then
 * initView starts an automatic refresh 600 ms later. Pull-down and pull-up both cancel any running
 * request and call requestData. Its response handler either replaces or appends adapter items,
 * then turns pull-up loading on or off depending on how many came back. onResume clears the
 * new-mention indicator through a broadcast and a stored tip record.
 */
package com.tv66.tv.ac;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestHandle;
import com.tv66.tv.ImabarApp;
import com.tv66.tv.R;
import com.tv66.tv.adapter.AtMeAdapter;
import com.tv66.tv.dao.baseDao;
import com.tv66.tv.entity.TipEntity;
import com.tv66.tv.pojo.AtMeBean;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.PullFreshTools;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AtMeActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
	@InjectView(R.id.pulllistview) protected PullToRefreshListView pulllistview;
	@InjectView(R.id.empty_view) protected View empty_view;
	@InjectView(R.id.empty_imageview) protected ImageView empty_imageview;
	@InjectView(R.id.empty_title_text) protected TextView empty_title_text;
	@InjectView(R.id.empty_conent_text) protected TextView empty_conent_text;

	private AtMeAdapter adapter;
	private RequestHandle requestHandle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before initView, because BaseActivity's override inflates the layout and
		// injects the fields that initView uses.
		setContentView(R.layout.only_pull_refresh_list);
		getActionBarSp().enableReturn();
		getActionBarSp().setTitle("与我相关");
		initView();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Rebuilds the adapter and schedules another automatic refresh, so a new intent always
		// reloads from the newest messages.
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The false extra tells listeners of this action to hide the new-mention indicator now
		// that the list is open.
		Intent nIntent = new Intent("com.tv66.tv.ac.new.atmessage");
		nIntent.putExtra("TAG_AT_MESSAGE_SHOW", false);
		sendBroadcast(nIntent);

		baseDao<TipEntity> dao = ImabarApp.getApp().getTipDao();
		// If no tip record exists under this id, nothing is saved.
		TipEntity findById = dao.findById(TipEntity.class, "AT_ME_MESSAGE_SHOW");
		if (findById != null) {
			findById.setShow(false);
			dao.saveOrUpdate(findById);
		}

	}

	private void initView() {

		pulllistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pulllistview.setOnRefreshListener(this);
		adapter = new AtMeAdapter(this);
		// The delayed setRefreshing goes through the listener set above, so the first load takes
		// the same onPullDownToRefresh path as a manual pull.
		pulllistview.postDelayed(new Runnable() {

			@Override
			public void run() {
				pulllistview.setRefreshing();
			}
		}, 600);
		pulllistview.setAdapter(adapter);
		pulllistview.setOnItemClickListener(adapter);
		pulllistview.setVerticalScrollBarEnabled(true);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Cancels a still-running request so its late response cannot clear or append items on top
		// of the new one.
		if (requestHandle != null && !requestHandle.isFinished()) {
			requestHandle.cancel(true);
		}
		requestData(PullFreshTools.DataLoadMethod.refresh);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (requestHandle != null && !requestHandle.isFinished()) {
			requestHandle.cancel(true);
		}
		requestData(PullFreshTools.DataLoadMethod.loadmore);
	}

	private void requestData(final PullFreshTools.DataLoadMethod dataLoadMethod) {
		if (isLogin()) {
			Map<String, Object> params = new HashMap<String, Object>();
			// Load-more uses the last shown item's message_time as the cursor. With fewer than 5
			// items, for example 3, it falls back to the current time in seconds, which is the
			// same query a refresh sends.
			if (dataLoadMethod == PullFreshTools.DataLoadMethod.loadmore && adapter.getCount() >= 5) {
				params.put("timestamp", adapter.getItems().get(adapter.getCount() - 1).getMessage_time());
			} else {
				long time = System.currentTimeMillis() / 1000;
				params.put("timestamp", time);
			}
			// Asks the server for up to 10 items per page.
			params.put("pager", 10);
			params.put("appToken", getUser_2().getAppToken());

			requestHandle = HttpUtil.newIntance().post(this, "https://www.videosite.example/Api/Atme/index", params, new ImJsonReqHandler(params) {

				@Override
				public void ReqYes(Object reqObject, String content) {
					// The empty view is attached only on the first successful response, so the "no
					// mentions" message cannot appear before any data has arrived.
					if (pulllistview.getRefreshableView().getEmptyView() == null) {
						empty_view.setVisibility(View.VISIBLE);
						pulllistview.setEmptyView(empty_view);
						empty_imageview.setImageResource(R.drawable.no_at_me);
						empty_title_text.setText("还没有人提到您");
						empty_conent_text.setText("多去和小伙伴互动吧");
					}
					// Stops the refresh spinner before parsing, so it also stops when the body
					// cannot be parsed.
					pulllistview.onRefreshComplete();
					Log.i("TAG", "content--->" + content);
					ImbarJsonResp resp = Json.StringToObj(content, ImbarJsonResp.class);
					if (resp != null) {
						if (resp.getCode() == 200) {
							List<AtMeBean> lists = Json.StringToList(resp.getData(), AtMeBean.class);
							// A missing or unparsable data list is treated as an empty page.
							if (lists == null) {
								lists = new ArrayList<AtMeBean>(0);
							}
							// A refresh replaces the items; load-more appends after the existing
							// ones.
							if (dataLoadMethod == PullFreshTools.DataLoadMethod.refresh) {
								adapter.getItems().clear();
							}
							adapter.getItems().addAll(lists);
							adapter.notifyDataSetChanged();

							// A page with fewer than 5 items disables pull-up. For example, 4
							// items from a load-more shows the "no more" toast and leaves only
							// pull-down.
							if (lists.size() < 5) {
								pulllistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
								// Prompt no more information.
								if (dataLoadMethod == PullFreshTools.DataLoadMethod.loadmore) {
									showToast("没有更多啦");
								}
							} else {
								pulllistview.setMode(PullToRefreshBase.Mode.BOTH);
							}

						} else {
							// A non-200 code shows the server's info text; a null response shows
							// nothing.
							showToast(resp.getInfo());
						}
					}
				}

				@Override
				public void ReqNo(Object reqObject, SPException slException) {
					showToast(slException.getMessage());
					// Stops the spinner on failure so the list can be pulled again.
					pulllistview.onRefreshComplete();
				}
			});
		} else {
			// When not logged in, opens the login screen without finishing this one and stops the
			// spinner, since no request was sent.
			startLoginActivity(false);
			pulllistview.onRefreshComplete();
		}
	}

}
