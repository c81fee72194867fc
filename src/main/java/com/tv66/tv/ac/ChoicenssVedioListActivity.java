/*
 * Shows a pull-to-refresh list of videos for one category key. The title and key come from saved
 * state or from the launching intent, and the activity closes at once if either is missing.
 * initView wires the list to this activity as its refresh listener and starts a first refresh
 * after 600 ms. Both pull gestures cancel any pending request and call requestData, whose handler
 * replaces or appends adapter items and switches the list between pull-down only and both
 * directions. requestHandle is the one in-flight request shared by these calls.
 */
package com.tv66.tv.ac;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestHandle;
import com.tv66.tv.R;
import com.tv66.tv.adapter.VedioListAdapter;
import com.tv66.tv.pojo.index.IndexVedioStatisBean;
import com.tv66.tv.pojo.index.VedioDataBean;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.PullFreshTools.DataLoadMethod;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ChoicenssVedioListActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	public static final String TAG_TITLE = "TAG_TITLE"; 

	public static final String TAG_CHOICENSS_KEY = "TAG_CHOICENSS_KEY"; 

	@InjectView(R.id.main_title_layout)
	protected  View main_title_layout;

	@InjectView(R.id.pulllistview)
	protected PullToRefreshListView pulllistview;

	protected RelativeLayout search_layout;

	private VedioListAdapter adapter;
	
	private String title;

	private String choicnessKey;
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Storing both values lets onCreate restore them after recreation without relying on the
		// intent.
		outState.putString(TAG_TITLE, title);
		outState.putString(TAG_CHOICENSS_KEY, choicnessKey);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state takes precedence over the intent, so a recreated activity keeps its title
		// and key.
		if(savedInstanceState != null){
			title = savedInstanceState.getString(TAG_TITLE);
			choicnessKey = savedInstanceState.getString(TAG_CHOICENSS_KEY);
		}else{
			title = getIntent().getStringExtra(TAG_TITLE);
			choicnessKey = getIntent().getStringExtra(TAG_CHOICENSS_KEY);
		}
		// A null title or a blank key ends the activity before any layout is set, so none of the
		// view code below runs.
		if(title == null ){
			finish();
		}
		else
		{
			if(StringUtils.isBlank(choicnessKey)){
				finish();
			}
			else
			{
				
				setContentView(R.layout.fr_main);
				// The layout's own title bar is hidden because the action bar carries the title
				// instead.
				main_title_layout.setVisibility(View.GONE);
				getActionBarSp().enableReturn();
				getActionBarSp().setTitle(title);

				initView();
			}
		}
	}

	@Override
	protected void loginStatusChange() {
		super.loginStatusChange();
		// Refreshes the list 600 ms after a login change, so the request is rebuilt with or
		// without appToken.
		pulllistview.postDelayed( new Runnable() {
			@Override
			public void run() {
				pulllistview.setRefreshing();
			}
		}, 600 );
	}

	private void initView() {
		// Starts in pull-down-only mode; pull-up is enabled only after a refresh returns a full
		// page of 5.
		pulllistview.setMode(Mode.PULL_FROM_START);
		pulllistview.setOnRefreshListener( this );

		adapter = new VedioListAdapter( this );

		pulllistview.postDelayed(new Runnable() {// 初次加载数据回 刷新数据
					@Override
					public void run() {
						pulllistview.setRefreshing();
					}
				}, 600);

		pulllistview.setAdapter(adapter);
		// The adapter also handles item clicks.
		pulllistview.setOnItemClickListener( adapter );

	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		if (requestHandle != null && !requestHandle.isFinished()) {
			requestHandle.cancel(true);
		}
		requestData( DataLoadMethod.refresh );
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		if (requestHandle != null && !requestHandle.isFinished()) {
			requestHandle.cancel(true);
		}
		requestData( DataLoadMethod.loadmore );
	}

	private RequestHandle requestHandle;
	private void requestData( final DataLoadMethod dataLoadMethod )
	{
		Map<String, Object> params = new HashMap<String, Object>();
		if( isLogin() )
		{
			params.put("appToken", getUser_2().getAppToken());
		}
		params.put("key", choicnessKey);
		// Paging is cursor based. With at least 5 items loaded, the last item's create_time is
		// sent as timestamp, plus its play count for the hot key. With fewer items, a load-more
		// request is sent like a first page.
		if( dataLoadMethod == DataLoadMethod.loadmore && adapter.getCount() >= 5 )
		{
			params.put("timestamp", adapter.getItems().get( adapter.getCount() - 1 ).getCreate_time() );
			if(StringUtils.equals("hot", choicnessKey ))//如果时最热视频列表 根据播放人数分页
			{
				IndexVedioStatisBean statis = adapter.getItems().get( adapter.getCount() - 1 ).getStatis();
				if( statis != null )
				{
					params.put("play", statis.getPlay());
				}
			}
		}
		// Page size 5 is the same threshold used in the handler to decide whether more pages may
		// exist.
		params.put("pager", 5);
		
		// The handle is kept so that the next pull can cancel this request if it is still running.
		requestHandle = HttpUtil.newIntance().post(this, "http://www.videosite.example/Api/Cate/lists", 
				params, new ImJsonReqHandler(params) {
					public void ReqYes(Object reqObject, String content) {
						// The refresh indicator is stopped before parsing, so it ends even when
						// the list parses to null.
						pulllistview.onRefreshComplete();

						List<VedioDataBean> lists = Json.StringToList(content, VedioDataBean.class);
						if (dataLoadMethod == DataLoadMethod.refresh ) {
							adapter.getItems().clear();
							if (lists != null && !lists.isEmpty()) {
								adapter.getItems().addAll(lists);
							}
							adapter.notifyDataSetChanged();

							// A full page, for example 5 items, switches the list to BOTH so that
							// pull-up can load more.
							if (lists != null && lists.size() >= 5) {
								pulllistview.setMode(Mode.BOTH);
							}
						} else {
							// An empty page, or one shorter than 5, ends paging with a toast and
							// pull-down-only mode. For example, 3 items are appended and then
							// pull-up is turned off.
							if (lists == null || lists.isEmpty()) {
								showToast("没有更多啦");
								pulllistview
										.setMode(Mode.PULL_FROM_START);
							} else {
								adapter.getItems().addAll(lists);
								adapter.notifyDataSetChanged();

								if (lists.size() < 5) {
									showToast("没有更多啦");
									pulllistview
											.setMode(Mode.PULL_FROM_START);
								}
							}
						} 
					};
					
					@Override
					public void ReqNo(Object reqObject, SPException slException) {
						// On failure the items stay as they were; only the message is shown and
						// the indicator stopped.
						showToast(slException.getMessage());
						pulllistview.onRefreshComplete();
					}
				});
	}

}
