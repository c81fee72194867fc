/*
 * Lists the user's good-at games as rows inside container_layout and saves the list to the profile
 * endpoint. The list comes from a UCenterBean parsed from a JSON string extra, and init adds one
 * inflated row per game. Tapping the add layout or a row opens UserBegoodatAddGameActivity for a
 * result; onActivityResult then either inserts a row or renames the row whose id came back.
 * Long-pressing a row asks for confirmation and removes it. finishEdit reads every row's name
 * back, posts them as a JSON array, and on success returns that array with RESPONSE_CODE.
 */
package com.tv66.tv.ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.RequestHandle;
import com.tv66.tv.R;
import com.tv66.tv.dialog.WatDialog;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.pojo.UCenterBean;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.ViewUtils;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class UserBegoodatGameActivity extends BaseActivity {

	@InjectView(R.id.finish_edit_button)
	protected Button finish_edit_button;

	@InjectView(R.id.container_layout)
	protected LinearLayout container_layout;

	@InjectView(R.id.begoondat_addgame_layout)
	protected RelativeLayout begoondat_addgame_layout;

	/**
	 * Request code shared by adding and editing; onActivityResult tells the two apart by the
	 * returned row id.
	 */
	public static final int REQUST_Add_GAME = 10080;

	public static final String TAG_U_BEGOODAT = "TAG_U_BEGOODAT";

	/**
	 * The raw JSON is kept so onSaveInstanceState can hand it back to onCreate after recreation.
	 */
	private String ustr;

	private UCenterBean uCenterBean;

	private WatDialog watDialog;
	public static final int RESPONSE_CODE = 10381;

	/**
	 * Counter for row view ids. It starts at 1 and only grows, so ids stay unique among this
	 * instance's rows and never equal -1, which marks a new entry.
	 */
	private int nextRowId = 1;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString(TAG_U_BEGOODAT, ustr);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_begoodat_game);
		getActionBarSp().setTitle("擅长游戏");
		getActionBarSp().enableReturn();

		if (savedInstanceState != null) {
			ustr = savedInstanceState.getString(TAG_U_BEGOODAT);
		} else {
			ustr = getIntent().getStringExtra(TAG_U_BEGOODAT);
		}
		// Blank or unparsable input closes the screen before init, so init never runs with a null
		// uCenterBean.
		if (StringUtils.isBlank(ustr)) {
			finish();
		} else {
			uCenterBean = Json.StringToObj(ustr, UCenterBean.class);
			if (uCenterBean == null) {
				finish();
			} else {
				init();
			}
		}

	}

	@OnClick(R.id.begoondat_addgame_layout)
	public void AddBegoodgame(View view) {
		// No extras are sent, so the editor starts empty and reports row id -1, which
		// onActivityResult treats as a new game.
		Intent intent = new Intent(UserBegoodatGameActivity.this,
				UserBegoodatAddGameActivity.class);
		startActivityForResult(intent, REQUST_Add_GAME);
	}

	public void init() {
		List<String> professions = uCenterBean.getGame();
		if (professions == null) {
			return;
		}

		for (String string : professions) {
			// Inserting at childCount - 1 keeps the layout's last child at the end. With one fixed
			// child and games A and B, A goes to index 0 and then B to index 1.
			addItemView(container_layout.getChildCount() - 1, string);
		}
	}

	/**
	 * count is the insertion index in container_layout, not a position in the games list.
	 */
	private void addItemView(final int count, final String game) {

		View view = LayoutInflater.from(this).inflate(
				R.layout.ac_begoodat_game_addlayout, container_layout, false);
		// Each row gets its own view id, which onActivityResult and delItem use to find the row
		// again.
		final int rowId = nextRowId++;
		view.setId(rowId);
		final TextView begoodat_game_layout_text = (TextView) view
				.findViewById(R.id.begoodat_game_layout_text);
		final TextView begoodat_game_layout_gamename = (TextView) view
				.findViewById(R.id.begoodat_game_layout_gamename);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserBegoodatGameActivity.this,
						UserBegoodatAddGameActivity.class);
				intent.putExtra(UserBegoodatAddGameActivity.TAG_U_ADDGAME,
						game);
				intent.putExtra(UserBegoodatAddGameActivity.TAG_U_ADDGAME_ID,
						rowId);
				startActivityForResult(intent, REQUST_Add_GAME);

			}

		});
		view.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				delItem(rowId, game);
				// Returning true stops the normal click from firing after a long press.
				return true;
			}
		});

		begoodat_game_layout_text.setText("擅长游戏");
		begoodat_game_layout_gamename.setText(game);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// dip2px converts the 8dp margins to pixels for this screen's density.
		params.bottomMargin = ViewUtils.dip2px(this, 8);
		params.topMargin = ViewUtils.dip2px(this, 8);

		container_layout.addView(view, count, params);
	}

	/**
	 * count is the row's view id as set in addItemView, not a position.
	 */
	public void delItem(final int count, String game) {

		if (watDialog == null) {
			watDialog = new WatDialog(this);
		}
		// The dialog is created once and reused, so each call replaces the listener and okClick
		// removes the row from the latest long press.
		watDialog.setListner(new WatDialog.WatDialogListner() {

			@Override
			public void okClick(Object object) {
				watDialog.dismiss();
				// Looks the row up by the id it was given when added.
				View findViewById = container_layout.findViewById(count);
				container_layout.removeView(findViewById);
			}

			@Override
			public void cancelClick() {
				watDialog.dismiss();
			}
		});
		watDialog.show("提示", "您确定要删除么");
	}

	@OnClick(R.id.finish_edit_button)
	public void finishEdit(View view) {
		// A new map replaces the inherited params on each submit, so nothing from an earlier
		// request carries over.
		super.params = new HashMap<String, Object>();
		final String arrayString = getArrayString();
		super.params.put("game", arrayString);

		super.params.put("appToken", getUser_2().getAppToken());

		RequestHandle requestHandle = HttpUtil.newIntance().post(this,
				"https://www.app-server.example/Api/User/setProfile", super.params,
				new ImJsonReqHandler(super.params) {

					@Override
					public void ReqYes(Object reqObject, String object) {
						hiddenProgressBar();
						ImbarJsonResp resp = Json.StringToObj(object,
								ImbarJsonResp.class);
						if (null == resp) {
							showToast("请求失败，请重试");

						} else {
							if (resp.getCode() == 200) {
								showToast(resp.getInfo());
								Intent intent = new Intent();
								// The same JSON array that was posted is handed back, so the
								// caller can update without parsing the server response.
								intent.putExtra(TAG_U_BEGOODAT, arrayString);
								setResult(RESPONSE_CODE, intent);
								finish();
							} else {
								showToast(resp.getInfo());
							}
						}
					}

					@Override
					public void ReqNo(Object reqObject, SPException slException) {
						hiddenProgressBar();
						showToast(slException.getMessage());
					}
				});
		showProgressBar("正在提交...", requestHandle, 0);

	}

	/**
	 * Walks every child except the last, which is the fixed child that addItemView inserts before.
	 * It reads each row's game-name text in order and serializes the list with Json.ObjToString.
	 * With no rows, the list is empty.
	 */
	public String getArrayString() {
		List<String> result = new ArrayList<String>(0);
		for (int i = 0; i < container_layout.getChildCount() - 1; i++) {
			final View childAt = container_layout.getChildAt(i);
			TextView begoodat_game_layout_gamename = (TextView) childAt
					.findViewById(R.id.begoodat_game_layout_gamename);
			result.add(begoodat_game_layout_gamename.getText().toString());
		}
		return Json.ObjToString(result);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUST_Add_GAME:
			// Cancel in the editor finishes without setResult, so data is null and nothing
			// changes.
			if (data != null) {
				String resultData = data
						.getStringExtra(UserBegoodatAddGameActivity.TAG_U_ADDGAME);
				int childIndex = data
						.getIntExtra(
								UserBegoodatAddGameActivity.TAG_U_ADDGAME_ID,
								-1);
				// -1 means a new game was added rather than an existing one edited
				if(childIndex==-1){
					addItemView(container_layout.getChildCount() - 1,
							resultData);
				}else{
					// Finds the row by the id returned from the editor, then finds the name label
					// inside that row.
					TextView begoodat_game_layout_gamename = (TextView) container_layout
							.findViewById(childIndex).findViewById(
									R.id.begoodat_game_layout_gamename);
					begoodat_game_layout_gamename.setText(resultData);
				}
				
			}
			break;

		default:
			break;
		}

	}

}
