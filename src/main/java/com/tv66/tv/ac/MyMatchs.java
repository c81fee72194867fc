/*
 * Shows the user's subscribed matches in a pull-to-refresh list, fetched in pages of five over
 * HTTP. On creation it fills the adapter from a cached list, or puts the list into its refreshing
 * state when that cache is empty. A pull-down cancels any unfinished request and calls
 * requestMatchList. That method's callback replaces or extends the adapter items, switches the
 * pull modes, and writes the items back to the cache. The fields requestHandle and currentPage
 * hold state across these calls, and onPause uses requestHandle to cancel a pending load.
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
import com.tv66.tv.adapter.MyMatchsListAdapter;
import com.tv66.tv.pojo.ForcastDetailBean;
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

public class MyMatchs extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * The most recent request, kept so that onPause or a new pull-down can cancel it.
     */
    private RequestHandle requestHandle;
    private MyMatchsListAdapter adapter;
    /**
     * Sent as "pager" and compared with the size of each returned page to decide whether pull-up
     * is offered.
     */
    public static final int PAGE_SIZE =5;
    public static final String CASH_NewMatch3Fragment_ITEMS  = "CASH_NewMatch3Fragment_ITEMS";
    /**
     * Last page loaded successfully; a refresh sets it back to 1.
     */
    private int currentPage=1;
    @InjectView(R.id.pulllistview)
    protected PullToRefreshListView pulllistview;
    @InjectView(R.id.empty_view)
    protected View empty_view;
    @InjectView(R.id.empty_title_text)
    protected TextView empty_title_text;
    @InjectView(R.id.empty_conent_text)
    protected TextView empty_conent_text;
    @InjectView(R.id.empty_imageview)
    protected ImageView empty_imageview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.only_pull_refresh_list);
        getActionBarSp().enableReturn();
        getActionBarSp().setTitle("比赛订阅");
        adapter = new MyMatchsListAdapter(this);
        pulllistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pulllistview.setOnRefreshListener(this);
        // Items cached under this key by earlier successful loads; with none, the first load is
        // started by putting the list into its refreshing state after 600 ms.
        List<ForcastDetailBean> vedios = (List<ForcastDetailBean>) getData(CASH_NewMatch3Fragment_ITEMS);
        if (vedios == null ||vedios.isEmpty()){
            pulllistview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pulllistview.setRefreshing();
                }
            },600);
        }else{
            adapter.getItems().clear();
            adapter.getItems().addAll(vedios);
        }

        // The adapter is attached after any cached items are added, so they show without a notify
        // call.
        pulllistview.setAdapter(adapter);
        pulllistview.setVerticalScrollBarEnabled(true);
    }


    @Override
    public void loginStatusChange() {

    }


    @Override
    public void onPause() {
        super.onPause();
        // Any state other than RESET means a refresh is showing, so the request is cancelled and
        // the indicator is stopped.
        if (pulllistview.getState()!= PullToRefreshBase.State.RESET){
            if (requestHandle!=null){
                requestHandle.cancel(true);
            }
            pulllistview.onRefreshComplete();
        }

    }
	private void requestMatchList(final PullFreshTools.DataLoadMethod dataLoadMethod) {
        Map<String,Object> params = new HashMap<String, Object>();
        if (isLogin()){
            params.put("appToken", getUser_2().getAppToken());
        }
        params.put("pager",PAGE_SIZE);
        // Refresh always asks for page 1; otherwise the next page is requested, e.g. currentPage 2
        // sends p=3.
        if (dataLoadMethod == PullFreshTools.DataLoadMethod.refresh){
            params.put("p",1);
        }else{
            params.put("p",currentPage +1);
        }
        requestHandle =	HttpUtil.newIntance().post(this, "https://www.matchhub.example/Api/Race/races", params, new ImJsonReqHandler(params) {
            @Override
            public void ReqYes(Object reqObject, String content) {
            	// The empty view is installed only on the first response, because getEmptyView is
            	// no longer null afterwards; the placeholder therefore cannot appear before any
            	// data has loaded.
            	if (pulllistview.getRefreshableView().getEmptyView()==null){
		    		empty_view.setVisibility(View.VISIBLE);
			    	pulllistview.setEmptyView(empty_view);
			    	empty_imageview.setImageResource(R.drawable.fr_newmatch3_game);
			    	empty_title_text.setText("您还没有订阅比赛");
			    	empty_conent_text.setText("");
		    	}
                pulllistview.onRefreshComplete();
                ImbarJsonResp resp = Json.StringToObj(content,ImbarJsonResp.class);

                if (resp ==null ){
                    showToast("获取失败，请尝试刷新");
                }else if (resp.getCode()==200){
                	List<ForcastDetailBean> lists = Json.StringToList(resp.getData(), ForcastDetailBean.class);
                	// A null parse result is treated as an empty page, so the steps below never
                	// see null.
                	if (lists==null) lists= new ArrayList<ForcastDetailBean>();
                	if (dataLoadMethod == PullFreshTools.DataLoadMethod.refresh){
                     adapter.getItems().clear();
                        currentPage=1;
                    }else{
                        currentPage++;
                    }
                    adapter.getItems().addAll(lists);

                   adapter.notifyDataSetChanged();

                    // A full page suggests more may follow: 5 items enables both pull directions,
                    // while 3 allows pull-down only.
                    if (lists.size()==PAGE_SIZE){
                        pulllistview.setMode(PullToRefreshBase.Mode.BOTH);
                    }else{
                        pulllistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    // The whole accumulated list is cached so that the next onCreate can show it
                    // without a request.
                    putData(CASH_NewMatch3Fragment_ITEMS,adapter.getItems());
                }else{
                    showToast(resp.getInfo());
                }
            }

            @Override
            public void ReqNo(Object reqObject, SPException slException) {
                // A failed request still stops the refresh indicator so the list can be pulled
                // again.
                showToast(slException.getMessage());
                pulllistview.onRefreshComplete();
            }
        });
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		super.onPause();
        // An unfinished earlier request is cancelled, so its response cannot later change the
        // adapter mixed with the new one.
        if (requestHandle != null && (!requestHandle.isFinished()))
            requestHandle.cancel(true);
        requestMatchList(PullFreshTools.DataLoadMethod.refresh);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up only calls the base onPause; no request is made and currentPage stays unchanged.
		super.onPause();
	}



}
