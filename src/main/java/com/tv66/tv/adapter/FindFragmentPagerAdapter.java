package com.tv66.tv.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tv66.tv.fragment.BaseFragment;

import java.util.List;

/**
 * Pages a fixed list of fragments.
 */
public class FindFragmentPagerAdapter extends FragmentPagerAdapter {
	private List<BaseFragment> fragmentsList;

	public FindFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
		super(fm);
		this.fragmentsList = fragments;
	}

	@Override
	public int getCount() {
		return fragmentsList.size();
	}

	@Override
	public Fragment getItem(int i) {
		return fragmentsList.get(i);
	}
}
