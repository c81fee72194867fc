/*
 * Shows a grid of the games followed by the person whose nickname arrives in the intent or saved
 * state, loaded in one request with no paging. onCreate finishes if the nickname is blank;
 * otherwise it adds a refresh button to the action bar, binds the grid to its adapter and requests
 * data. requestData runs at creation and on every tap of that button, and each successful reply
 * replaces the whole grid.
 */
package com.tv66.tv.ac;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.loopj.android.http.RequestHandle;
import com.tv66.tv.R;
import com.tv66.tv.adapter.GameGridAdapter;
import com.tv66.tv.anim.AnimationTools;
import com.tv66.tv.pojo.GameBean;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.ViewUtils;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 谁的游戏
 */
public class OtherGameActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * One key carries the nickname both in the launching intent and in the saved state.
	 */
	public static final String TAG_NICK_NAME = "TAG_NICK_NAME";
	
	private String nickName;
	
	@InjectView(R.id.empty_imageview)
	protected ImageView empty_imageview;
	@InjectView(R.id.empty_conent_text)
	protected TextView empty_conent_text;
	@InjectView(R.id.attention_game_gridview)
	protected GridView attention_game_gridview;
	@InjectView(R.id.empty_view)
	protected View empty_view;
	@InjectView(R.id.empty_title_text)
	protected TextView empty_title_text;

	private GameGridAdapter adapter;
	/**
	 * Built in code by initView, not taken from the layout; onClick recognises it by identity.
	 */
	private ImageView refreshButton;
	
	private RequestHandle requestHandle;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Keeps the nickname so a recreated activity can restore it in onCreate.
		outState.putString(TAG_NICK_NAME, nickName);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_game);
		getActionBarSp().enableReturn();
		
		if(savedInstanceState != null){
			nickName = savedInstanceState.getString(TAG_NICK_NAME);
		}else{
			nickName = getIntent().getStringExtra(TAG_NICK_NAME);
		}
		
		// A blank nickname leaves the screen empty and sends no request.
		if(StringUtils.isBlank(nickName)){
			finish();
		}else{
			getActionBarSp().setTitle(nickName+"关注的游戏");
			
			initView();
			adapter = new GameGridAdapter(this);
			attention_game_gridview.setAdapter(adapter);
			attention_game_gridview.setOnItemClickListener(adapter);
			attention_game_gridview.setLayoutAnimation(AnimationTools.alphaTransAnimation(200));
			
			requestData();
		}
	}
	
	
	
	@Override
	public void onClick(View v) {
		// Taps on any other view are ignored.
		if(v == refreshButton){
			requestData();
		}
	}



	/**
	 * The refresh button is a square as tall as the action bar, with 10dp of padding converted to
	 * pixels on each side.
	 */
	private void initView(){
		refreshButton = new ImageView(this);
		refreshButton.setImageResource(R.drawable.refresh);
		int padding = ViewUtils.dip2px(this, 10f);
		refreshButton.setPadding(padding, padding, padding, padding);
		RelativeLayout.LayoutParams searchParams = new RelativeLayout.LayoutParams(ViewUtils.getActionBarHeight(this), ViewUtils.getActionBarHeight(this));
		getActionBarSp().getAction_custom().addView(refreshButton, searchParams);
		refreshButton.setOnClickListener(this);
	}
	
	
	/**
	 * Sends only the nickname, plus the token when logged in, because the whole list comes back in
	 * one reply.
	 */
	private void requestData(){
		Map<String, Object> params = new HashMap<String, Object>();
		if(isLogin()){
			params.put("appToken", getUser_2().getAppToken());
		}
		params.put("nickname", nickName);
		
		requestHandle = HttpUtil.newIntance().post(this, "http://www.appserver.example/Api/Others/game", params, new ImJsonReqHandler(params) {
			@Override
			public void ReqYes(Object reqObject, String content) {
				// The progress indicator is hidden first, so it goes away on every success path,
				// including error codes.
				hiddenProgressBar();
				
				// The empty view is attached once, on the first reply, so it never shows before
				// data has arrived.
				if(attention_game_gridview.getEmptyView() == null){
					empty_view.setVisibility(View.VISIBLE);
					attention_game_gridview.setEmptyView(empty_view);
					empty_imageview.setImageResource(R.drawable.smile_face);
					empty_title_text.setText("TA还没有关注的游戏哦");
					empty_conent_text.setText("");
				}
				
				ImbarJsonResp resp = Json.StringToObj(content, ImbarJsonResp.class);
				if(resp == null){
					showToast("获取用户关注的游戏失败");
				}else if(resp.getCode() == 200){
					List<GameBean> gameBeans = Json.StringToList(resp.getData(), GameBean.class);
					if(gameBeans == null){
						gameBeans = new ArrayList<GameBean>(0);
					}
					// Clearing before adding means each reply replaces the grid; a null list
					// leaves the grid empty.
					adapter.getItems().clear();
					adapter.getItems().addAll(gameBeans);
					adapter.notifyDataSetChanged();
				}else{
					// On a non-200 code the server's info message is shown and the grid is left as
					// it was.
					showToast(resp.getInfo());
				}
			}
			
			@Override
			public void ReqNo(Object reqObject, SPException slException) {
				// On failure the previous games stay in the grid.
				hiddenProgressBar();
				showToast(slException.getMessage());
			}
		});
		
		// Called after post returns, so the progress indicator receives the handle of the request
		// just started.
		showProgressBar("获取中...", requestHandle, 0);
	}
}
