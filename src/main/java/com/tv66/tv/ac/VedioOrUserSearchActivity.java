/*
 * A search screen with two swipeable pages in a custom pager: the video search fragment at index 0
 * and the user search fragment at index 1. The two tab buttons jump to a page, and an underline
 * image slides under them as the pages scroll. onCreate inflates the layout, looks the views up
 * and then builds the pager in initViewPagers. The inner listener moves the underline during
 * scrolls and re-places the title bar when the scroll state changes. The pager and the title bar
 * are positioned through ViewHelper translations.
 */
package com.tv66.tv.ac;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.nineoldandroids.view.ViewHelper;
import com.tv66.tv.R;
import com.tv66.tv.ctview.CustomViewPager;
import com.tv66.tv.fragment.SearchUserFragment;
import com.tv66.tv.fragment.SearchVedioFragment;

import java.util.ArrayList;

public class VedioOrUserSearchActivity extends BaseActivity {
	@InjectView(R.id.tit_tv_tab_1)
	protected Button tit_tv_tab_1;
	@InjectView(R.id.tit_tv_tab_2)
	protected Button tit_tv_tab_2;
	@InjectView(R.id.search_view_pager)
	protected CustomViewPager search_view_pager;
	@InjectView(R.id.sear_find_title_bar_layout)
	protected View sear_find_title_bar_layout;
	@InjectView(R.id.sear_tv_tab_buttom_line1)
	protected ImageView sear_tv_tab_buttom_line1;

	private SearchUserFragment userFragment;
	private SearchVedioFragment vedioFragment;
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.search_jump);
		 // Views are looked up from the inflated layout, so this must follow setContentView;
		 // initViewPagers and displayTitle read these fields.
		 search_view_pager = (CustomViewPager) findViewById(R.id.search_view_pager);
		 tit_tv_tab_1 =(Button) findViewById(R.id.tit_tv_tab_1);
		 tit_tv_tab_2 =(Button) findViewById(R.id.tit_tv_tab_2);
		 sear_tv_tab_buttom_line1 =(ImageView) findViewById(R.id.sear_tv_tab_buttom_line1);
		 sear_find_title_bar_layout = findViewById(R.id.sear_find_title_bar_layout);
		 setHiddenActionBar(true);
		 initViewPagers();
	 }
	 /**
	  * This and hiddenSearchLayout both pass true, so either call leaves the action bar hidden.
	  */
	 public void showSearchLayout() {
			setHiddenActionBar(true);
		}

		public void hiddenSearchLayout() {
			setHiddenActionBar(true);
		}

		/**
		 * Posting to the pager defers the work until after layout, when the title bar's getHeight
		 * is measured; run earlier, the height would still be 0. The pager is shifted down by the
		 * title bar's height and the title bar is put back at translation 0, so the bar sits on
		 * top with the pages below it.
		 */
		private void displayTitle() {
			search_view_pager.post(new Runnable() {
				public void run() {
					ViewHelper.setTranslationY(search_view_pager,
							sear_find_title_bar_layout.getHeight());
					ViewHelper.setTranslationY(sear_find_title_bar_layout, 0);
				}
			});
		}
	@OnClick(R.id.return_button)
	public void returnButtonClick(View v) {
		onBackPressed();
	}
	@OnClick(R.id.tit_tv_tab_1)
    protected void tab1(){
    	// Index 0 is the video fragment, following the order in which fragmentsList is filled.
    	search_view_pager.setCurrentItem(0);
    }
    @OnClick(R.id.tit_tv_tab_2)
    protected void tab2(){
    	// Index 1 is the user fragment.
    	search_view_pager.setCurrentItem(1);
    }
    @Override
	public void onBackPressed() {
		super.onBackPressed();
		// Calls finish after the default back handling.
		finish();
	}
    public static final String TAG_TITLE = "TAG_TITLE";
	public static final String TAG_TYPE = "TAG_TYPE";
	public static final int TAG_TYPE_SEARCH = 1;
	public static final int TAG_TYPE_TAG = 2;
	/**
	 * Page shown when the pager is first built; onPageScrollStateChanged later writes the scroll
	 * state into it.
	 */
	private int currentindex = 0;
	/**
	 * Position in this list is the page index, so the adapter and the tab buttons depend on the
	 * add order below.
	 */
	private ArrayList<Fragment> fragmentsList = new ArrayList<Fragment>();
    /**
     * Creates both fragments with this activity, fills the list, places the title bar, attaches
     * the listener and adapter, then opens the page at currentindex.
     */
    private void initViewPagers() {
		onPageChangeListeners onpagelistener = new onPageChangeListeners();
		userFragment = new SearchUserFragment(this);
		vedioFragment = new SearchVedioFragment(this);
		fragmentsList.add(vedioFragment);
		fragmentsList.add(userFragment);
		showSearchLayout();
		displayTitle();
		search_view_pager.setOnPageChangeListener(onpagelistener);
		// The state adapter serves fragments straight from fragmentsList, so getCount is 2 here
		// and getItem(i) must stay within that size.
		search_view_pager.setAdapter(new FragmentStatePagerAdapter(
    			getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return fragmentsList.size();
			}

			@Override
			public Fragment getItem(int i) {
				return fragmentsList.get(i);
			}
		});
		search_view_pager.setCurrentItem(currentindex);
		// Invokes the listener's selection callback directly for the starting page.
		onpagelistener.onPageSelected(currentindex);
	}
    public class onPageChangeListeners implements ViewPager.OnPageChangeListener {

		/**
		 * The argument is the ViewPager scroll state: 0 is idle and 1 is dragging. Both re-run
		 * displayTitle, and settling (2) falls to default.
		 */
		public void onPageScrollStateChanged(int index) {
			switch (index) {
			case 0:
				showSearchLayout();
				displayTitle();
				break;
            case 1:
            	hiddenSearchLayout();
            	displayTitle();
            	break;
			default:
				break;
			}
			currentindex = index;
		}

		/**
		 * position is the left page of the current scroll and positionOffset is its fraction
		 * toward the next page. For page 0 the underline moves by width times offset: with a 180
		 * px wide line at offset 0.5, it is shifted 90 px. For page 1 the width is added first,
		 * giving 180 px at offset 0. An offset of exactly 1 is skipped.
		 */
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			switch (position) {
			case 0:
				if(positionOffset != 1){
					ViewHelper.setTranslationX(
							sear_tv_tab_buttom_line1,
							sear_tv_tab_buttom_line1.getWidth()
							* positionOffset);	
				}
				break;
			case 1:
				if(positionOffset != 1){
					ViewHelper.setTranslationX(
							sear_tv_tab_buttom_line1,
							sear_tv_tab_buttom_line1.getWidth()
									+ sear_tv_tab_buttom_line1.getWidth()
									* positionOffset);
				}
            	break;
			default:
				break;
			}
		}

		public void onPageSelected(int arg0) {
			
		}
    	
    }


}
