package com.tv66.tv.ctview;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.tv66.tv.R;
import com.tv66.tv.ac.BaseActivity;
import com.tv66.tv.adapter.GameGridAdapter;
import com.tv66.tv.pojo.GameBean;

import java.util.List;

/**
 * Shown over the main screen after a first login: the games, each with its follow button, and a
 * button that closes the window.
 */
public class FirstLoginWindow extends PopupWindow {
	private BaseActivity activity;
	private GameGridAdapter adapter;

	public FirstLoginWindow(BaseActivity activity) {
		super(activity);
		this.activity = activity;
		View rootView = LayoutInflater.from(activity).inflate(R.layout.pop_first_login,
				(ViewGroup) activity.getWindow().getDecorView(), false);
		adapter = new GameGridAdapter(activity);
		((GridView) rootView.findViewById(R.id.first_login_grid)).setAdapter(adapter);
		rootView.findViewById(R.id.first_login_done).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(rootView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(new ColorDrawable(0));
		setFocusable(true);
	}

	public void show(List<GameBean> games) {
		adapter.getItems().clear();
		adapter.getItems().addAll(games);
		adapter.notifyDataSetChanged();
		showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}
}
