/*
 * Small editor that returns one game name to the caller. The name and a row id arrive as intent
 * extras, or from the saved state after recreation, and they prefill the text field. On submit,
 * the edited name and the same id go back with result code ResposeCode; cancel closes with no
 * result data. An id of -1 tells the caller the entry is new.
 */
package com.tv66.tv.ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.tv66.tv.R;

import org.apache.commons.lang3.StringUtils;

public class UserBegoodatAddGameActivity extends BaseActivity {
	public static final String TAG_U_ADDGAME = "TAG_U_ADDGAME";
	@InjectView(R.id.begoodat_addgame_cancel_button)
	protected Button begoodat_addgame_cancel_button;
	@InjectView(R.id.begoodat_addgame_submit_button)
	protected Button begoodat_addgame_submit_button;
	@InjectView(R.id.begoodat_addgame_text)
	protected EditText begoodat_addgame_text;
	public static final int ResposeCode = 121214;

	private String gamename;
	public static final String TAG_U_ADDGAME_ID = "TAG_U_ADDID";
	/**
	 * Static, so the value is shared by every instance of this activity in the process rather than
	 * kept per screen.
	 */
	public static int childIndex = -1;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString(TAG_U_ADDGAME, gamename);
		outState.putInt(TAG_U_ADDGAME_ID, childIndex);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBarSp().getTitleLayout().setVisibility(View.GONE);
		setContentView(R.layout.ac_begoodat_game_addlayout_clik);
		if (savedInstanceState != null) {
			gamename = savedInstanceState.getString(TAG_U_ADDGAME);
			childIndex = savedInstanceState.getInt(TAG_U_ADDGAME_ID, -1);
		} else {
			gamename = getIntent().getStringExtra(TAG_U_ADDGAME);
			childIndex = getIntent().getIntExtra(TAG_U_ADDGAME_ID, -1);

		}
		// A missing extra gives null; replacing it with "" keeps setText and the length() call
		// below from failing on null.
		if (StringUtils.isBlank(gamename)) {
			gamename = "";
		}
		begoodat_addgame_text.setText(gamename);
		// Puts the cursor after the last character, for example at index 4 for "Dota".
		begoodat_addgame_text.setSelection(gamename.length());
	}

	@OnClick(R.id.begoodat_addgame_submit_button)
	public void goodatConfirm(View view) {
		String string = begoodat_addgame_text.getText().toString();
		if (StringUtils.isBlank(string)) {
			showToast("擅长游戏不能为空");
			return;
		}
		Intent intent2 = new Intent();
		intent2.putExtra(TAG_U_ADDGAME, string);
		intent2.putExtra(TAG_U_ADDGAME_ID, childIndex);
		setResult(ResposeCode, intent2);
		finish();

	}

	@OnClick(R.id.begoodat_addgame_cancel_button)
	public void goodatCancel(View view) {
		finish();
	}
}
