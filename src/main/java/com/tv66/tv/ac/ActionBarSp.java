/*
 * Inflates the title-bar layout and keeps references to its parts, so an activity can set the
 * title text, show a back button that runs the activity's back handling, and reveal a clickable
 * custom action area. The constructor does not attach the inflated layout. The caller must add
 * getTitleLayout() to its own view tree, as BaseActivity does with its root container.
 */
package com.tv66.tv.ac;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tv66.tv.R;

public class ActionBarSp {
	private Activity baseActivity;
	private RelativeLayout titleBar;
	private RelativeLayout titleLayout;
	private View action_return_button;
	private TextView action_title_text;
	private RelativeLayout action_custom;

	private View bottom_line;

	public ActionBarSp(Activity baseActivity, ViewGroup viewGroup) {
		super();
		this.baseActivity = baseActivity;
		// Passing false keeps the view detached, so viewGroup only supplies layout parameters for
		// inflation.
		titleLayout = (RelativeLayout) LayoutInflater.from(baseActivity).inflate(R.layout.title_bar, viewGroup, false);
		titleBar = (RelativeLayout) titleLayout.findViewById(R.id.action_bar_layout);
		action_return_button = titleLayout.findViewById(R.id.action_return_button);
		// The back button stays hidden, and has no listener, until enableReturn is called.
		action_return_button.setVisibility(View.INVISIBLE);
		action_title_text = (TextView) titleLayout.findViewById(R.id.action_title_text);
		action_custom = (RelativeLayout) titleLayout.findViewById(R.id.action_custom);
		bottom_line = titleLayout.findViewById(R.id.bottom_line);
	}

	public RelativeLayout getTitleBar() {
		return titleBar;
	}

	public RelativeLayout getTitleLayout() {
		return titleLayout;
	}

	public void setTitle(String text) {
		action_title_text.setText(text);
	}

	public RelativeLayout getAction_custom() {
		return action_custom;
	}

	public View getBottom_line() {
		return bottom_line;
	}

	public View getReturnButton() {
		return action_return_button;
	}

	/**
	 * 开启返回按钮
	 */
	public void enableReturn() {
		action_return_button.setVisibility(View.VISIBLE);
		action_return_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				baseActivity.onBackPressed();
			}
		});
	}

	public void enableShare() {
		// Only visibility and clickability are set here; any click listener must be set by the
		// caller through getAction_custom().
		action_custom.setClickable(true);
		action_custom.setVisibility(View.VISIBLE);
	}
}
