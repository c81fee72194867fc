/*
 * Shows a paged, pull-to-refresh list of the users followed by the person whose nickname arrives
 * in the intent or saved state. onCreate closes the screen if the nickname is blank; otherwise it
 * builds the list and sets it refreshing shortly afterwards. Every pull cancels any unfinished
 * request and calls requestFans. Its callback fills the shared adapter, moves currentPage, and
 * switches the pull mode so that loading more is offered only while the server's total is larger
 * than the number of items held.
 */
package com.tv66.tv.ac;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestHandle;
import com.tv66.tv.R;
import com.tv66.tv.adapter.FollowListAdapter;
import com.tv66.tv.pojo.FollowBean;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.pojo.ListResultBean;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.PullFreshTools;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class OtherFollowActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
	
	/**
	 * One key carries the nickname both in the launching intent and in the saved instance state.
	 */
	public static final String TAG_NICK_NAME = "TAG_NICK_NAME";
	/**
	 * Number of items asked for per page, sent as "pager".
	 */
	public static final int PAGE_SIZE = 20;
	
	private String nickName;
	
	@InjectView(R.id.pulllistview)
	protected PullToRefreshListView pulllistview;
	@InjectView(R.id.empty_imageview)
	protected ImageView empty_imageview;
	@InjectView(R.id.empty_conent_text)
	protected TextView empty_conent_text;
	@InjectView(R.id.empty_title_text)
	protected TextView empty_title_text;
	@InjectView(R.id.empty_view)
	protected View empty_view;
	
	private FollowListAdapter adapter;
	/**
	 * Last page loaded successfully: refresh resets it to 1, and it grows only after a load-more
	 * succeeds, so a failed load-more asks for the same page again.
	 */
	private int currentPage = 1;

	/**
	 * The latest request is kept so that a new pull can cancel it while it is still running.
	 */
	private RequestHandle requestHandle;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString(TAG_NICK_NAME, nickName);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.only_pull_refresh_list);
		getActionBarSp().enableReturn();
		
		// Saved state takes priority over the intent, so a recreated activity keeps the nickname
		// it already had.
		if(savedInstanceState != null){
			nickName = savedInstanceState.getString(TAG_NICK_NAME);
		}else{
			nickName = getIntent().getStringExtra(TAG_NICK_NAME);
		}
		
		// Without a nickname there is nobody to query, so the list is never set up and no request
		// is made.
		if(StringUtils.isBlank(nickName)){
			finish();
		}else{
			getActionBarSp().setTitle(nickName+"关注的用户");
			
			initView();
		}
	}
	
	
	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// Cancelling first keeps a stale reply from landing after the new one, for example an old
		// page being appended after a refresh.
		if(requestHandle != null && !requestHandle.isFinished()){
			requestHandle.cancel(true);
		}
		requestFans(PullFreshTools.DataLoadMethod.loadmore);
	}


	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		if(requestHandle != null && !requestHandle.isFinished()){
			requestHandle.cancel(true);
		}
		requestFans(PullFreshTools.DataLoadMethod.refresh);
	}
	

	private void initView(){
		// Starts with pull-down only; load-more is enabled only once a response reports more items
		// than are shown.
		pulllistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pulllistview.setOnRefreshListener(this);
        adapter = new FollowListAdapter(this,true);
        
        // Nothing else triggers the first load: putting the list into its refreshing state makes
        // the library call onPullDownToRefresh.
        pulllistview.postDelayed(new Runnable() {
			@Override
			public void run() {
				pulllistview.setRefreshing();
			}
		}, 600);
        
        pulllistview.setAdapter(adapter);
        pulllistview.setVerticalScrollBarEnabled(true);
	}
	
	
	/**
	 * The page is 1 for a refresh and currentPage+1 for load-more; for example, with currentPage
	 * 2, load-more sends p=3. The token is added only for a logged-in user.
	 */
	private void requestFans(final PullFreshTools.DataLoadMethod dataLoadMethod){
		Map<String, Object> params = new HashMap<String, Object>();
		if(isLogin()){
			params.put("appToken", getUser_2().getAppToken());
		}
		params.put("nickname", nickName);
		params.put("pager", PAGE_SIZE);
		if(dataLoadMethod == PullFreshTools.DataLoadMethod.refresh){
			params.put("p", 1);
		}else{
			params.put("p", currentPage+1);
		}
		
		requestHandle = HttpUtil.newIntance().post(this, "http://www.appserver.example/Api/Others/friend", params, new ImJsonReqHandler(params) {
			@Override
			public void ReqYes(Object reqObject, String content) {
				// The empty view is attached only on the first reply, so it never shows before any
				// data has arrived; later replies find it already set.
				if(pulllistview.getRefreshableView().getEmptyView() == null){
					empty_view.setVisibility(View.VISIBLE);
					pulllistview.setEmptyView(empty_view);
					empty_imageview.setImageResource(R.drawable.no_fans);
					empty_title_text.setText("TA还没有关注的人哦");
					empty_conent_text.setText("");
				}
				// Refreshing stops before parsing, so it also ends on error replies.
				pulllistview.onRefreshComplete();
				
				ImbarJsonResp resp = Json.StringToObj(content, ImbarJsonResp.class);
				if(resp == null){
					showToast("获取关注失败，请尝试刷新");
				}else if(resp.getCode() == 200){
					ListResultBean listDatas = Json.StringToObj(resp.getData(), ListResultBean.class);
					// A missing data block counts as total 0 with an empty list, so the paging
					// logic below still runs.
					if(listDatas == null){
						listDatas = new ListResultBean();
						listDatas.setTotal(0);
						listDatas.setList("[]");
					}
					List<FollowBean> fans = Json.StringToList(listDatas.getList(), FollowBean.class);
					if(fans == null){
						fans = new ArrayList<FollowBean>(0);
					}
					
					// A refresh replaces the items, and load-more appends them.
					if(dataLoadMethod == PullFreshTools.DataLoadMethod.refresh){
						adapter.getItems().clear();
						currentPage = 1;
					}else{
						currentPage ++;
					}
					adapter.getItems().addAll(fans);
					adapter.notifyDataSetChanged();
					// Example: with total 45, after page 1 there are 20 items, so the mode is
					// BOTH; after page 3 there are 45, so it goes back to pull-down only.
					if(listDatas.getTotal() > adapter.getCount()){
						pulllistview.setMode(PullToRefreshBase.Mode.BOTH);
					}else{
						pulllistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
				}else{
					// The server's info message is shown, and the items and currentPage stay
					// unchanged.
					showToast(resp.getInfo());
				}
				
				
			}
			
			@Override
			public void ReqNo(Object reqObject, SPException slException) {
				// On failure the current items and page are kept, and only the refreshing state
				// ends.
				showToast(slException.getMessage());
				pulllistview.onRefreshComplete();
			}
		});
	}
}
