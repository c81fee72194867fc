/*
 * Screen where the user types a suggestion and sends it to the feedback endpoint. hobbiesConfirm
 * trims and checks the text, fills the params map inherited from BaseActivity, posts it, and shows
 * a progress bar tied to the request handle. The response callbacks hide that bar, then either
 * close the screen on code 200 or show the server's message. hobbiesCancel just closes the screen.
 */
package com.tv66.tv.ac;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.RequestHandle;
import com.tv66.tv.R;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

public class SuggestionActivity extends BaseActivity {

	@InjectView(R.id.sugesstion_text)
	protected EditText sugesstion_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBarSp().getTitleLayout().setVisibility(View.GONE);
		setContentView(R.layout.ac_suggestion);
	}

	@OnClick(R.id.sugesstion_confirm_button)
	public void hobbiesConfirm(View view) {

		String submit_text = sugesstion_text.getText().toString().trim();
		// Whitespace-only input is rejected here, and because the text is trimmed first, "  hi "
		// is sent as "hi".
		if (StringUtils.isBlank(submit_text)) {
			showToast("建议的内容不能为空 ");
			return;
		}
		super.params = new HashMap<String, Object>();
		super.params.put("content", submit_text);

		// The token is added only for logged-in users, so anonymous feedback is posted with
		// content alone.
		if (isLogin()) {
			super.params.put("appToken", getUser_2().getAppToken());
		}

		RequestHandle requestHandle = HttpUtil.newIntance().post(this,
				"https://www.app-server.example/Api/User/feedback", super.params, new ImJsonReqHandler(super.params) {

					@Override
					public void ReqYes(Object reqObject, String object) {
						hiddenProgressBar();
						// A body that Json.StringToObj cannot turn into an ImbarJsonResp gives
						// null, which leads to a generic retry toast.
						ImbarJsonResp resp = Json.StringToObj(object,
								ImbarJsonResp.class);
						if (null == resp) {
							showToast("请求失败，请重试");

						} else {
							if (resp.getCode() == 200) {
								showToast(resp.getInfo());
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

	@OnClick(R.id.sugesstion_cancel_button)
	public void hobbiesCancel(View view) {
		finish();
	}
}
