/*
 * Screen where the user picks games to follow before reaching MainActivity. getOrderId reads the
 * followed game ids from the order_game preferences. onResume leaves for MainActivity as soon as
 * any id exists; otherwise it posts to the games endpoint and refills the grid adapter, which also
 * receives the grid's item clicks. enter runs the same id check when the complete button is
 * tapped, and login opens LoginActivity unless the user is already logged in.
 */
package com.tv66.tv.ac;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.gc.materialdesign.views.ButtonRectangle;
import com.loopj.android.http.RequestHandle;
import com.tv66.tv.R;
import com.tv66.tv.adapter.GameLoginGridAdapter;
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

public class GameLoginActivity extends BaseActivity {
	@InjectView(R.id.btn_complete)
	protected ButtonRectangle btnComplete;
	private GameLoginGridAdapter adapter;
	@InjectView(R.id.attention_game_gridview)
	protected GridView attention_game_gridview;
	private RequestHandle requestHandle;
	private ImageView refreshButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_game_login);
		setHiddenActionBar(true);
		adapter = new GameLoginGridAdapter(this);
		// Any exception while wiring the grid is ignored, so onCreate still goes on to set the
		// button's text size.
		try {
			attention_game_gridview.setAdapter(adapter);
			attention_game_gridview.setOnItemClickListener(adapter);
			attention_game_gridview.setLayoutAnimation(AnimationTools.alphaTransAnimation(200));
		} catch (Exception e) {
		}
		btnComplete.setTextSize(16);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This check runs on every resume, including the return from LoginActivity, so the game
		// list is fetched again with the new token.
		List<String> list = getOrderId();
		if (!list.isEmpty()) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			this.finish();
		} else {
			requestData();
		}
	};

	private void requestData() {
		Map<String, Object> params = new HashMap<String, Object>();
		// The app token is sent only for a logged-in user; otherwise the request carries no
		// parameters.
		if (isLogin()) {
			params.put("appToken", getUser_2().getAppToken());
		}
		requestHandle = HttpUtil.newIntance().post(this, "http://www.tvapp.example/Api/Cate/games", params,
				new ImJsonReqHandler(params) {

					@Override
					public void ReqYes(Object reqObject, String content) {
						GameLoginActivity.this.hiddenProgressBar();
						List<GameBean> gameBeans = Json.StringToList(content, GameBean.class);
						// A null parse result becomes an empty list, so a bad response empties the
						// grid instead of throwing on addAll.
						if (gameBeans == null) {
							gameBeans = new ArrayList<GameBean>(0);
						}
						adapter.getItems().clear();
						adapter.getItems().addAll(gameBeans);
						adapter.notifyDataSetChanged();
					}

					@Override
					public void ReqNo(Object reqObject, SPException slException) {
						GameLoginActivity.this.hiddenProgressBar();
						GameLoginActivity.this.showToast(slException.getMessage());
					}

				});
		// The progress bar is shown after the post is started and is tied to its handle; both
		// ReqYes and ReqNo hide it.
		showProgressBar("获取中...", requestHandle, 0);
	}

	@OnClick(R.id.btn_complete)
	public void enter() {
		List<String> list = getOrderId();
		if (!list.isEmpty()) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			this.finish();
		} else {
			showToast("请至少关注一个游戏");
		}
	}

	@OnClick(R.id.tv_login)
	public void login() {
		if (isLogin()) {
			showToast("您已经登录过了，\n\n请选择您要关注的游戏吧");
		} else {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		}
	}

	public List<String> getOrderId() {
		SharedPreferences sp = getSharedPreferences("order_game", MODE_PRIVATE);
		List<String> list = new ArrayList<String>();
		// Without a stored value the list is empty. A stored value of "3,7,9" is split and
		// returned reversed as [9, 7, 3]. A value with no comma, such as "5", is returned as the
		// single entry [5].
		String idsStr = sp.getString("id", null);
		if (idsStr == null)
			return list;
		String[] idsArr = null;
		if (idsStr.contains(",")) {
			idsArr = idsStr.split(",");
		}
		// stored ids are returned newest first
		if (idsArr != null) {
			int j = idsArr.length;
			for (int i = 0; i < j; i++) {
				list.add(idsArr[j - 1 - i]);
			}
		} else {
			list.add(idsStr);
		}
		return list;
	}

}
