/*
 * Shows a grid of games and marks those whose ids were saved in the "login_game" preferences.
 * onCreate sets up the adapter as both the grid's data source and its click handler, then calls
 * requestData. requestData posts the user's app token and fills the adapter from the returned JSON
 * array. On success, getOrderId reads and clears the saved ids. Any game whose id matches a saved
 * one and whose is_scribe is 0 gets isLoginScribe set to 1.
 */
package com.tv66.tv.ac;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.GridView;

import butterknife.InjectView;

import com.loopj.android.http.RequestHandle;
import com.tv66.tv.R;
import com.tv66.tv.adapter.GameGridAdapter;
import com.tv66.tv.anim.AnimationTools;
import com.tv66.tv.pojo.GameBean;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关注游戏界面
 *
 */
public class GameActivity extends BaseActivity {
	@InjectView(R.id.attention_game_gridview)
	protected GridView attention_game_gridview;
	private GameGridAdapter adapter;
	private RequestHandle requestHandle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_game);
		getActionBarSp().enableReturn();
		getActionBarSp().setTitle("关注游戏");
		adapter=new GameGridAdapter(this);
		attention_game_gridview.setAdapter(adapter);
		attention_game_gridview.setOnItemClickListener(adapter);
		attention_game_gridview.setLayoutAnimation(AnimationTools.alphaTransAnimation(200));
		requestData();
	}
	private void requestData(){
		Map<String,Object> params=new HashMap<String, Object>();
		if(isLogin()){
			params.put("appToken", getUser_2().getAppToken());
		}else{
			startLoginActivity(false);
			finish();
		}
		requestHandle=HttpUtil.newIntance().post(this, "https://www.videohub.example/Api/Cate/games", params, new ImJsonReqHandler(params){
			@Override
			public void ReqYes(Object reqObject, String content) {
				hiddenProgressBar();
				List<String> loginIds = getOrderId();
				
				// A response that does not parse becomes an empty list, which clears the grid.
				List<GameBean> gameBeans=Json.StringToList(content, GameBean.class);
				if(gameBeans==null){
					gameBeans=new ArrayList<GameBean>(0);
				}
				// Each game's id is compared as a string with every saved id. For example, with
				// saved ids "3,7", game 7 with is_scribe 0 gets isLoginScribe 1.
				for (int i = 0; i < gameBeans.size(); i++) {
					for (int j = 0; j < loginIds.size(); j++) {
						if(loginIds.get(j).equals(gameBeans.get(i).getId()+"")){
							if(gameBeans.get(i).getIs_scribe()==0){
								gameBeans.get(i).setIsLoginScribe(1);
							}
						}
					}
				}
				// The whole adapter list is replaced rather than appended to, so repeated loads do
				// not duplicate games.
				adapter.getItems().clear();
				adapter.getItems().addAll(gameBeans);
				adapter.notifyDataSetChanged();
			}
			@Override
			public void ReqNo(Object reqObject, SPException slException) {
				hiddenProgressBar();
				showToast(slException.getMessage());
			}
		});
		showProgressBar("获取中...", requestHandle, 0);
	}	
	
	/*获取sharedPreference 存储的id,并且清空sp*/
	public  List<String> getOrderId(){
		SharedPreferences sp = getSharedPreferences("login_game",
				Context.MODE_PRIVATE);
		List<String> list = new ArrayList<String>();
		String ids = sp.getString("id", null);
		if (ids != null) {
			String[] split = null;
			if (ids.contains(",")) {
				split = ids.split(",");
			}
			if(split!=null){
				for (int i = 0; i < split.length; i++) {
					list.add(split[i]);
				}
			}else{
				list.add(ids);
			}
			// clear() removes every key in "login_game", not only "id", so the saved ids are
			// applied only once. commit() writes synchronously.
			sp.edit().clear().commit();
		}
		return list;
	}
}
