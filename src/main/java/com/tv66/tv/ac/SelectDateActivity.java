/*
 * Lets the user pick a date for one match. The match arrives as JSON from the intent or saved
 * state and is parsed; the activity closes if the JSON is blank or cannot be parsed.
 * requestTimeDatas posts the match id behind a progress bar, and on a code 200 reply initDate
 * groups the returned dates by year and month into the adapter. returnResult hands a chosen date
 * string back under TAG_RESULT with ResultCode and closes.
 */
package com.tv66.tv.ac;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.InjectView;

import com.tv66.tv.R;
import com.tv66.tv.adapter.DateSelectListAdapter;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.pojo.MatchBean;
import com.tv66.tv.pojo.MatchDateBean;
import com.tv66.tv.pojo.MonthDayBean;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class SelectDateActivity extends BaseActivity {
	public static final String TAG_RESULT = "TAG_RESULT";
	public static final String TagMacthBean = "TagMacthBean";
	public static final int ResultCode = 1212;
	@InjectView(R.id.list)
	protected ListView list;
	private DateSelectListAdapter adapter;

	private MatchBean matchBean; // 当前赛事
	/**
	 * The raw JSON is kept next to the parsed bean, so it can be saved and parsed again when the
	 * activity is recreated.
	 */
	private String matchBean_json;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString(TagMacthBean, matchBean_json);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_date_select);
		getActionBarSp().enableReturn();
		if (savedInstanceState != null) {
			matchBean_json = savedInstanceState.getString(TagMacthBean);
		} else {
			matchBean_json = getIntent().getStringExtra(TagMacthBean);
		}
		if (StringUtils.isBlank(this.matchBean_json)) {
			finish();
			return;
		}
		matchBean = Json.StringToObj(matchBean_json, MatchBean.class);
		if (matchBean == null) {
			finish();
			return;
		}
		getActionBarSp().setTitle(matchBean.getTitle());
		adapter = new DateSelectListAdapter(this);
		list.setAdapter(adapter);
		requestTimeDatas();
	}

	/**
	 * A null or empty list leaves the current items untouched. Each date is split on "-", and its
	 * first two parts form the month key: parts A and B give the key A年B月.
	 */
	private void initDate(List<MatchDateBean> matchDateBeans) {
		if (matchDateBeans == null || matchDateBeans.isEmpty()) {
			return;
		}

		// LinkedHashMap keeps the months in first-seen order, and the reversed inserts below rely
		// on that order.
		Map<String, List<MatchDateBean>> temp = new LinkedHashMap<String, List<MatchDateBean>>(0);

		for (MatchDateBean matchDateBean : matchDateBeans) {
			String[] split = matchDateBean.getDate().split("-");
			String key = split[0] + "年" + split[1] + "月";

			List<MatchDateBean> list = temp.get(key);
			if (list == null) {
				list = new ArrayList<MatchDateBean>(0);
				temp.put(key, list);
			}

			// Inserting at index 0 stores each month's dates in reverse of their input order.
			list.add(0, matchDateBean);
		}

		List<MonthDayBean> arrayList = adapter.getItems();
		arrayList.clear();

		Set<Entry<String, List<MatchDateBean>>> entrySet = temp.entrySet();
		for (Entry<String, List<MatchDateBean>> entry : entrySet) {
			MonthDayBean mb = new MonthDayBean();
			mb.setMonthStr(entry.getKey());
			mb.setMatchDateBeans(entry.getValue());
			// Months are also inserted at index 0, so input months M1 then M2 are shown as M2
			// above M1.
			arrayList.add(0, mb);
		}
		adapter.notifyDataSetChanged();
	}

	private void requestTimeDatas() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", this.matchBean.getId());
		HttpUtil.newIntance().post(this, "http://www.videoapp.example/Api/Match/dateList", params, new ImJsonReqHandler(params) {

			@Override
			public void ReqYes(Object reqObject, String object) {
				hiddenProgressBar();
				ImbarJsonResp imbarJsonResp = Json.StringToObj(object, ImbarJsonResp.class);
				// A reply that cannot be parsed shows nothing. A code other than 200 shows the
				// server's info text.
				if (imbarJsonResp != null) {
					if (imbarJsonResp.getCode() == 200) {
						List<MatchDateBean> matchDateBeans = Json.StringToList(imbarJsonResp.getData(), MatchDateBean.class);
						initDate(matchDateBeans);
					} else {
						showToast(imbarJsonResp.getInfo());
					}
				}
			}

			@Override
			public void ReqNo(Object reqObject, SPException slException) {
				showToast(slException.getMessage());
				hiddenProgressBar();
			}
		});
		// Shown after the post is issued; both callbacks hide it again.
		showProgressBar("加载中...", null, 0);
	}

	public void returnResult(final String dateTime) {
		Intent data = new Intent();
		data.putExtra(TAG_RESULT, dateTime);
		setResult(ResultCode, data);
		finish();
	}
}
