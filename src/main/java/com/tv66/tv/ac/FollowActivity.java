/*
 * Shows the signed-in user's follow list in a pull-to-refresh list, PAGE_SIZE items per request.
 * onCreate sets the layout and calls initView, which allows only pull-down and triggers a refresh
 * 600 ms later. Each pull cancels any unfinished request and calls requestFans with refresh or
 * loadmore. The response handler fills the adapter and moves currentPage. It allows pull-up only
 * while the server's total is larger than the number of items shown. requestHandle keeps the
 * latest request so the next pull can cancel it.
 */
package com.tv66.tv.ac;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestHandle;
import com.tv66.tv.R;
import com.tv66.tv.adapter.FollowListAdapter;
import com.tv66.tv.pojo.FollowBean;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.pojo.ListResultBean;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.PullFreshTools.DataLoadMethod;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowActivity extends BaseActivity  implements PullToRefreshBase.OnRefreshListener2<ListView> {
	
	public static final int PAGE_SIZE = 20;
	@InjectView(R.id.empty_view)
	protected View empty_view;
	@InjectView(R.id.empty_conent_text)
	protected TextView empty_conent_text;
	@InjectView(R.id.pulllistview)
	protected PullToRefreshListView pulllistview;
	@InjectView(R.id.empty_title_text)
	protected TextView empty_title_text;
	@InjectView(R.id.empty_imageview)
	protected ImageView empty_imageview;
	private FollowListAdapter adapter;
	private RequestHandle requestHandle;
	/**
	 * Last page successfully loaded. It changes only in the success branch, so a failed load-more
	 * asks for the same next page again.
	 */
	private int currentPage = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.only_pull_refresh_list);
		getActionBarSp().enableReturn();
		getActionBarSp().setTitle("关注");
		initView();
	}
	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// Cancelling the previous request keeps a stale response from appending to, or clearing,
		// the list after the newer one.
		if(requestHandle!=null&&!requestHandle.isFinished()){
			requestHandle.cancel(true);
		}
		requestFans(DataLoadMethod.loadmore);
	}
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		if(requestHandle!=null&&!requestHandle.isFinished()){
			requestHandle.cancel(true);
		}
		requestFans(
				DataLoadMethod.refresh);
	}
	private void initView() {
		// Starts with pull-down only; the response handler turns on pull-up once the total shows
		// more items remain.
		pulllistview.setMode(Mode.PULL_FROM_START);
		pulllistview.setOnRefreshListener(this);
		adapter=new FollowListAdapter(this, false);
		// Nothing in onCreate calls requestFans directly, so the first load comes from this
		// delayed refresh.
		pulllistview.postDelayed(new Runnable() {

			@Override
			public void run() {
				pulllistview.setRefreshing();
			}
		}, 600);
		pulllistview.setAdapter(adapter);
		pulllistview.setVerticalScrollBarEnabled(true);	
	}
	private void requestFans(final DataLoadMethod dataLoadMethod){
		if(isLogin()){
			Map<String,Object> params=new HashMap<String, Object>();
			params.put("appToken", getUser_2().getAppToken());
			params.put("pager", PAGE_SIZE);
			// Refresh always asks for page 1. Load-more asks for the page after currentPage; for
			// example, after two loaded pages it sends p=3.
			if(dataLoadMethod==DataLoadMethod.refresh){
				params.put("p",1);
			}else{
				params.put("p",currentPage+1);
			}
			requestHandle=HttpUtil.newIntance().post(this, "https://www.videohub.example/Api/Follow/mine", params, new ImJsonReqHandler(params){
				@Override
				public void ReqYes(Object reqObject, String content) {
					// The empty view is attached only on the first response, so the "no follows"
					// message cannot show before any data has arrived.
					if(pulllistview.getRefreshableView().getEmptyView()==null){
						empty_view.setVisibility(View.VISIBLE);
						pulllistview.setEmptyView(empty_view);
						empty_title_text.setText("您还没有关注别人");
						empty_conent_text.setText("快去关注其他小伙伴吧");
					}
					pulllistview.onRefreshComplete();
					ImbarJsonResp resp=Json.StringToObj(content,ImbarJsonResp.class);
					if(resp==null){
						showToast("获取关注失败，请尝试刷新");
					}else{
						if(resp.getCode()==200){ 
							ListResultBean listDatas=Json.StringToObj(resp.getData(),ListResultBean.class);
							Log.i("TAG", resp.getData());
							// Missing list data becomes an empty result with total 0. A refresh
							// then empties the list and pull-up is switched off.
							if(listDatas==null){
								listDatas=new ListResultBean();
								listDatas.setTotal(0);
								listDatas.setList("[]");
							}
							List<FollowBean> fans=Json.StringToList(listDatas.getList(), FollowBean.class);
							if(fans==null){
								fans=new ArrayList<FollowBean>(0);
							}
							if(dataLoadMethod==DataLoadMethod.refresh){
								adapter.getItems().clear();
								currentPage=1;
							}else{
								currentPage++;
							}
							adapter.getItems().addAll(fans);
							adapter.notifyDataSetChanged();
							// Example: a total of 45 with 40 items shown keeps pull-up on for page
							// 3. Once all 45 are loaded, only pull-down remains.
							if(listDatas.getTotal()>adapter.getCount()){
								pulllistview.setMode(Mode.BOTH);
							}else{
								pulllistview.setMode(Mode.PULL_FROM_START);
							}
						}else{
							showToast(resp.getInfo());
						}
					}
				}
				@Override
				public void ReqNo(Object reqObject, SPException slException) {
					showToast(slException.getMessage());
					pulllistview.onRefreshComplete();
				}
			});
		}else{
			// When the user is not signed in, the login screen opens and the spinner started by
			// the pull is stopped.
			startLoginActivity(false);
			pulllistview.onRefreshComplete();
		}
	}
}
