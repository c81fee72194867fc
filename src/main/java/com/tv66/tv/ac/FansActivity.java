/*
 * Lists the signed-in user's followers in a pull-to-refresh list, paged by page number with 20 per
 * page. initView starts a first refresh after 600 ms. Pull-down, pull-up and a login change each
 * cancel the pending request and call requestFans. requestFans posts the token and page number,
 * then replaces or appends adapter items and picks the list mode from the server's total.
 * currentPage and requestHandle are shared across these calls; without a login, requestFans opens
 * the login screen instead.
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
import com.tv66.tv.adapter.FansListAdapter;
import com.tv66.tv.pojo.FansBean;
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

public class FansActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Sent as pager; the server's total, not the page size, decides when paging stops.
	 */
	public static final int PAGE_SIZE = 20;

	@InjectView(R.id.pulllistview)
	protected PullToRefreshListView pulllistview;

	@InjectView( R.id.empty_view )
	protected View empty_view;

	@InjectView( R.id.empty_title_text )
	protected TextView empty_title_text;
	@InjectView( R.id.empty_conent_text )
	protected TextView empty_conent_text;
	@InjectView( R.id.empty_imageview )
	protected ImageView empty_imageview;

	private FansListAdapter adapter;
	/**
	 * The last page loaded. It advances only after a load-more succeeds, so a failed request
	 * retries the same page.
	 */
	private int currentPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( R.layout.only_pull_refresh_list );
		getActionBarSp().enableReturn();
		getActionBarSp().setTitle("粉丝");

		initView();
	}

	private void initView() {
		pulllistview.setMode(Mode.PULL_FROM_START);
		pulllistview.setOnRefreshListener( this );

		adapter = new FansListAdapter( this );

		pulllistview.postDelayed(new Runnable() {// 初次加载数据回 刷新数据
					@Override
					public void run() {
						pulllistview.setRefreshing();
					}
				}, 600);

		pulllistview.setAdapter(adapter);
		pulllistview.setVerticalScrollBarEnabled( true );
	}

	@Override
	public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {
		if (requestHandle != null && !requestHandle.isFinished()) {
			requestHandle.cancel(true);
		}
		requestFans( DataLoadMethod.loadmore );
	}

	@Override
	public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
		if (requestHandle != null && !requestHandle.isFinished()) {
			requestHandle.cancel(true);
		}
		requestFans( DataLoadMethod.refresh );
	};

	private RequestHandle requestHandle;

	/**
	 * Loads page 1 directly, without calling setRefreshing as the initial load does.
	 */
	@Override
	public void loginStatusChange() {
		if( requestHandle != null && !requestHandle.isFinished() )
		{
			requestHandle.cancel(true);
		}
		requestFans( DataLoadMethod.refresh );
	};

	private void requestFans(final DataLoadMethod dataLoadMethod) {
		if( isLogin() )
		{
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("appToken", getUser_2().getAppToken());
			params.put("pager", PAGE_SIZE);
			// Refresh always asks for page 1, and load-more asks for the page after currentPage,
			// for example page 3 after two pages.
			if( dataLoadMethod == DataLoadMethod.refresh )
			{
				params.put("p", 1);
			}
			else
			{
				params.put("p", currentPage + 1);
			}

			requestHandle = HttpUtil.newIntance().post(this,
					"http://www.videosite.example/Api/Follow/who", params, new ImJsonReqHandler(params) {
						public void ReqYes(Object reqObject, String content) {
							// The empty-state view is attached on the first successful response
							// only; until then the list has no empty view.
							if( pulllistview.getRefreshableView().getEmptyView() == null )
							{
								empty_view.setVisibility( View.VISIBLE );
								pulllistview.setEmptyView( empty_view );
								empty_imageview.setImageResource( R.drawable.smile_face );
								empty_title_text.setText( "您还没有粉丝" );
								empty_conent_text.setText( "赶快去认识更多小伙伴吧" );
							}
							// Stopped before parsing, so the indicator ends on every response
							// path.
							pulllistview.onRefreshComplete();
							ImbarJsonResp resp = Json.StringToObj(content, ImbarJsonResp.class );
							Log.i( "TAG", content );
							if( resp == null )
							{
								showToast( "获取粉丝失败，请尝试刷新" );
							}
							else
							{
								// Code 200 carries data as a JSON string holding total and list;
								// any other code shows the server's info text.
								if( resp.getCode()==200 )//返回 正确的数据
								{
									ListResultBean listDatas = Json.StringToObj(resp.getData(), ListResultBean.class );
									// A missing or unparsable payload is treated as an empty
									// result with total 0, so a refresh still clears the list.
									if( listDatas == null )
									{
										listDatas = new ListResultBean();
										listDatas.setTotal( 0 );
										listDatas.setList( "[]" );
									}
									List<FansBean> fans = Json.StringToList( listDatas.getList(), FansBean.class );
									if( fans == null )
									{
										fans = new ArrayList<FansBean>( 0 );
									}
									// currentPage is reset or advanced only here, after the
									// response has been parsed.
									if (dataLoadMethod == DataLoadMethod.refresh ) 
									{
										adapter.getItems().clear();
										currentPage = 1;
									} 
									else 
									{
										currentPage++;
									}
									adapter.getItems().addAll( fans );
									adapter.notifyDataSetChanged();

									// Pull-up stays on while fewer items are shown than the total.
									// For example, total 45 with 40 loaded gives BOTH; after the
									// next 5 are appended it drops back to pull-down only.
									if( listDatas.getTotal() > adapter.getCount() )
									{
										pulllistview.setMode( Mode.BOTH );
									}
									else
									{
										pulllistview.setMode( Mode.PULL_FROM_START );
									}
								}
								else //返回 错误的数据
								{
									showToast( resp.getInfo() );
								} 
							}
							
						};
						
						@Override
						public void ReqNo(Object reqObject,
								SPException slException) {
							// Items and currentPage are left untouched on failure.
							showToast(slException.getMessage());
							pulllistview.onRefreshComplete();
						}
					});
		}
		else
		{
			// Without a login no request is sent; the login screen opens and the indicator is
			// stopped.
			startLoginActivity( false );
			pulllistview.onRefreshComplete();
		}
	}
	
}
