/*
 * Base class for fragments that must be hosted by a BaseActivity. onCreateView builds the root
 * view through getRootView only once per instance and marks it as new. onActivityCreated then
 * binds the views and runs getStart only for that first creation. Page start and end are reported
 * to Umeng analytics on resume and pause. Toasts, progress display and the current user are
 * forwarded to the host activity, which is stored in onCreateView, so those helpers need the view
 * to have been created first.
 */
package com.tv66.tv.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.loopj.android.http.RequestHandle;
import com.tv66.tv.ac.BaseActivity;
import com.tv66.tv.dialog.DataLoadDialog;
import com.tv66.tv.entity.UserEntity;
import com.umeng.analytics.MobclickAgent;

/**
 * 所有fragment的基类
 */
public abstract class BaseFragment extends Fragment {

	protected View rootView;
	protected Context context;
	protected boolean isFirstInfo = false;
	private boolean isFirst = false;
	protected BaseActivity baseActivity;

	protected abstract View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	protected abstract void getStart();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is kept across view recreation, so getRootView and the first-time setup
		// run once per fragment instance.
		if (rootView == null) {
			rootView = getRootView(inflater, container, savedInstanceState);
			isFirst = true;
		}
		// A reused view may still belong to its old parent, and a view can have only one parent.
		// This clears all of that parent's children, not only rootView.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}
		context = getActivity();
		// A host that is not a BaseActivity makes this throw a RuntimeException.
		if (context instanceof BaseActivity) {
			baseActivity = (BaseActivity) context;
		} else {
			throw new RuntimeException("Fragment的上层Activity必须为BaseActivity");
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ButterKnife.inject(this, rootView);
		// Views are bound again on every call, but getStart runs only after the root view was
		// freshly built.
		if (isFirst) {
			getStart();
			isFirst = false;
		}
	}

	public BaseActivity getBaseActivity() {
		return baseActivity;
	}

	@Override
	public void onResume() {
		super.onResume();
		/** 使用YoumengSDK */
		MobclickAgent.onPageStart(getClass().getSimpleName()); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		/** 使用YoumengSDK */
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Clears the bound view fields. Because rootView survives, the next onActivityCreated
		// binds them again.
		ButterKnife.reset(this);
	}

	/**
	 * baseActivity is null until onCreateView has run, so calling this and the helpers below
	 * before then fails.
	 */
	public UserEntity getUser() {
		return baseActivity.getUser_2();
	}

	public void showToast(String str) {
		baseActivity.showToast(str);
	}

	public void showProgressBar(String message, RequestHandle requestHandle,
			int downY) {
		baseActivity.showProgressBar(message, requestHandle, downY);
	}

	public void hiddenProgressBar() {
		baseActivity.hiddenProgressBar();
	}

	public DataLoadDialog getDataLoadDialog() {
		return baseActivity.getDataLoadDialog();
	}
}
