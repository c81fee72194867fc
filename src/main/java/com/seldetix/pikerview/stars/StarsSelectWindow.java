/*
 * Shows a bottom-anchored popup with one picker wheel for choosing a StarsEnum value, and reports
 * the choice through a listener. The constructor inflates the chose_one layout and binds the
 * picker to a StarsPakerAdapter and both buttons. It then makes the popup full width, transparent,
 * outside-touchable and focusable. show() hides the soft keyboard, remembers the caller's request
 * object, displays the popup and positions the wheel. OK turns the wheel position back into a
 * value through the adapter, hands it and the request object to the listener, and dismisses;
 * Cancel only dismisses.
 */
package com.seldetix.pikerview.stars;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldetix.pikerview.PikerView;
import com.seldetix.pikerview.PikerViewUtil;
import com.seldetix.pikerview.R;

/**
 * 
 * 弹出窗体
 * 
 */
public class StarsSelectWindow extends PopupWindow {
	private TextView di_title;
	private RelativeLayout title_layout;
	private Activity activity;
	private Button cancelBtn;
	private Button okBtn;
	private View rootView;
	/**
	 * Caller token from the latest show(), returned unchanged to the listener on OK; each call to
	 * show() overwrites it.
	 */
	private Object requestObj;
	private ViewGroup activityRootView;
	private PikerView number_pikerview;
	private StarsPakerAdapter staradpter;
	private StarsSelectedListener starselectedListener;

	public StarsSelectWindow(Activity activity, StarsSelectedListener listener) {
		super(activity);
		this.activity = activity;
		starselectedListener = listener;
		// Must be set before getRootView, which inflates against this view.
		activityRootView = (ViewGroup) activity.getWindow().getDecorView();
		rootView = getRootView(activity);
		initView(rootView);
		this.setContentView(rootView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setOutsideTouchable(true);
		// Fully transparent colour (alpha 0), so only the inflated layout is visible.
		this.setBackgroundDrawable(new ColorDrawable(0x00000000));
		this.setFocusable(true);
		this.setAnimationStyle(R.style.popupAnimation);
	}

	/**
	 * Despite the name, this forwards the size to the picker's value text size.
	 */
	public void setItemHeight(int size){
		number_pikerview.setValueTextSize(size);
	}

	public void show(Object requestObj,StarsEnum starsEnum) {
		// The keyboard is hidden before the popup is placed at the bottom of the decor view.
		PikerViewUtil.hiddenSoftInput(activity);
		this.requestObj = requestObj;
		this.showAtLocation(activity.getWindow().getDecorView(),
				Gravity.BOTTOM, 0, 0);
		// The enum ordinal is used directly as the wheel row, so this relies on StarsPakerAdapter
		// listing values in StarsEnum declaration order; for example, the third constant (ordinal
		// 2) selects row 2.
		number_pikerview.setCurrentItem(starsEnum.ordinal());
	}
	
    /** 
     * 设置标题
     * @param text 
     */  
	public void setTitle(String text){
		di_title.setText(text);
	}

    /** 
     * 设置标题背景颜色
     * @param color 
     */  
	public void setTitleBackGroudColor(int color) {
		this.title_layout.setBackgroundColor(color);
	}
	
    /** 
     * 设置Ok和Cancel样式
     */  
	public void setOkAndCancelDrawable(int resid){
		this.okBtn.setBackgroundResource(resid);
		this.cancelBtn.setBackgroundResource(resid);
	}

	private void initView(View rootView) {
		this.title_layout = (RelativeLayout) rootView
				.findViewById(R.id.title_layout);
		this.di_title = (TextView) rootView.findViewById(R.id.di_title);
		// Default title text; setTitle replaces it after construction.
		di_title.setText("请选择性别");
		
		this.number_pikerview = (PikerView) rootView
				.findViewById(R.id.number_pikerview);
		staradpter = new StarsPakerAdapter();
		number_pikerview.setAdapter(staradpter);
		
		this.cancelBtn = (Button) rootView.findViewById(R.id.cancelBtn);
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dismiss();
			}
		});
		this.okBtn = (Button) rootView.findViewById(R.id.okBtn);
		okBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The position is read when OK is pressed, and the adapter's getValue maps it back
				// to the chosen value.
				int position = number_pikerview.getCurrentItem();
				// Without a listener the click still dismisses the popup but reports nothing.
				if (starselectedListener != null) {
					starselectedListener.onStarSelected(
							staradpter.getValue(position), requestObj);
				}
				dismiss();
			}
		});
	}

	private View getRootView(Context context) {
		// The context parameter is not used; inflation uses the stored activity. attachToRoot is
		// false, so setContentView attaches the view.
		LayoutInflater inflate = LayoutInflater.from(activity);
		View rootView = inflate.inflate(R.layout.chose_one, activityRootView,
				false);
		return rootView;
	}

	/** @deprecated */
	public StarsSelectWindow(Context context,
                             AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Each constructor except the Activity one calls its superclass and then throws at once,
		// so no views or listener exist through these paths.
		throw new RuntimeException(
				"please use NumberSelectWindow(Activity activity, NumberSelectedListener listener)");
	}

	/** @deprecated */
	public StarsSelectWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
		throw new RuntimeException(
				"please use NumberSelectWindow(Activity activity, NumberSelectedListener listener)");
	}

	/** @deprecated */
	public StarsSelectWindow(Context context) {
		super(context);
		throw new RuntimeException(
				"please use NumberSelectWindow(Activity activity, NumberSelectedListener listener)");
	}

	/** @deprecated */
	public StarsSelectWindow(int width, int height) {
		super(width, height);
		throw new RuntimeException(
				"please use NumberSelectWindow(Activity activity, NumberSelectedListener listener)");
	}

	/** @deprecated */
	public StarsSelectWindow(View contentView, int width,
                             int height, boolean focusable) {
		super(contentView, width, height, focusable);
		throw new RuntimeException(
				"please use NumberSelectWindow(Activity activity, NumberSelectedListener listener)");
	}

	/** @deprecated */
	public StarsSelectWindow(View contentView, int width, int height) {
		super(contentView, width, height);
		throw new RuntimeException(
				"please use NumberSelectWindow(Activity activity, NumberSelectedListener listener)");
	}

	/** @deprecated */
	public StarsSelectWindow(View contentView) {
		super(contentView);
		throw new RuntimeException(
				"please use NumberSelectWindow(Activity activity, NumberSelectedListener listener)");
	}
}
