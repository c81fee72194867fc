/*
 * Shows a bottom-anchored popup with one picker wheel for choosing a SexEnum value, and reports
 * the choice through a listener. The main constructor inflates the chose_one layout, wires the
 * picker to a SexPikerAdapter and both buttons, then configures the popup. show() hides the soft
 * keyboard, stores the caller's request object, displays the popup and moves the wheel to the
 * given value. OK turns the wheel position back into a value through the same adapter and hands
 * it, with the stored request object, to the listener before dismissing; Cancel only dismisses.
 */
package com.seldetix.pikerview.sex;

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
public class SexSelectWindow extends PopupWindow {
	private TextView di_title;
	private RelativeLayout title_layout;
	private Activity activity;
	private Button cancelBtn;
	private Button okBtn;
	private View rootView;
	/**
	 * Caller token from the latest show() call, passed back unchanged to the listener on OK so the
	 * caller can tell which request the choice answers; each show() replaces it.
	 */
	private Object requestObj;
	/**
	 * Decor view of the activity, used only as the parent that supplies layout params when
	 * inflating; it must be assigned before getRootView runs.
	 */
	private ViewGroup activityRootView;
	private PikerView number_pikerview;
	private SexPikerAdapter adapter;
	private SexSelectedListener selectedListener;

	public SexSelectWindow(Activity activity, SexSelectedListener listener) {
		super(activity);
		this.activity = activity;
		selectedListener = listener;
		activityRootView = (ViewGroup) activity.getWindow().getDecorView();
		rootView = getRootView(activity);
		initView(rootView);
		this.setContentView(rootView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setOutsideTouchable(true);
		// Fully transparent colour (alpha 0), so only the inflated layout is visible.
		this.setBackgroundDrawable(new ColorDrawable(0x00000000));
		// A focusable popup receives key events such as Back, which dismiss it.
		this.setFocusable(true);
		this.setAnimationStyle(R.style.popupAnimation);
	}

	/**
	 * Despite the name, this sets the picker's value text size; it works any time after
	 * construction.
	 */
	public void setItemHeight(int size){
		number_pikerview.setValueTextSize(size);
	}

	public void show(Object requestObj,SexEnum sex) {
		PikerViewUtil.hiddenSoftInput(activity);
		this.requestObj = requestObj;
		this.showAtLocation(activity.getWindow().getDecorView(),
				Gravity.BOTTOM, 0, 0);
		// The adapter maps the enum to its row here, and the OK handler maps the row back through
		// the same adapter, so both directions stay consistent.
		number_pikerview.setCurrentItem(adapter.getIndex(sex));
	}
	
    /** 
     * 设置标题栏颜色
     * @param color 
     */  
	public void setTitleBackGroudColor(int color) {
		this.title_layout.setBackgroundColor(color);
	}
	
	/**
	 * 设置标题
	 * @param text
	 */
	public void setTitle(String text){
		di_title.setText(text);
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
		// Default title, which setTitle can overwrite after construction.
		di_title.setText("请选择性别");
		
		this.number_pikerview = (PikerView) rootView
				.findViewById(R.id.number_pikerview);
		adapter = new SexPikerAdapter();
		number_pikerview.setAdapter(adapter);
		
		this.cancelBtn = (Button) rootView.findViewById(R.id.cancelBtn);
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dismiss();
			}
		});
		this.okBtn = (Button) rootView.findViewById(R.id.okBtn);
		okBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The position is read at click time, so it reflects wherever the user left the
				// wheel.
				int position = number_pikerview.getCurrentItem();
				// A null listener is allowed; the popup still closes without reporting anything.
				if (selectedListener != null) {
					selectedListener.onSexSelected(adapter.getValue(position),
							requestObj);
				}
				dismiss();
			}
		});
	}

	private View getRootView(Context context) {
		// attachToRoot is false, so the view gets layout params from the decor view but is
		// attached only through setContentView.
		LayoutInflater inflate = LayoutInflater.from(activity);
		View rootView = inflate.inflate(R.layout.chose_one, activityRootView,
				false);
		return rootView;
	}

	/** @deprecated */
	public SexSelectWindow(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Every constructor except the Activity one calls its superclass and then throws at once,
		// so no views or listener are ever set up through them.
		throw new RuntimeException(
				"please use NumberSelectWindow(Activity activity, NumberSelectedListener listener)");
	}

	/** @deprecated */
	public SexSelectWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
		throw new RuntimeException(
				"please use NumberSelectWindow(Activity activity, NumberSelectedListener listener)");
	}

	/** @deprecated */
	public SexSelectWindow(Context context) {
		super(context);
		throw new RuntimeException(
				"please use NumberSelectWindow(Activity activity, NumberSelectedListener listener)");
	}

	/** @deprecated */
	public SexSelectWindow(int width, int height) {
		super(width, height);
		throw new RuntimeException(
				"please use NumberSelectWindow(Activity activity, NumberSelectedListener listener)");
	}

	/** @deprecated */
	public SexSelectWindow(View contentView, int width,
			int height, boolean focusable) {
		super(contentView, width, height, focusable);
		throw new RuntimeException(
				"please use NumberSelectWindow(Activity activity, NumberSelectedListener listener)");
	}

	/** @deprecated */
	public SexSelectWindow(View contentView, int width, int height) {
		super(contentView, width, height);
		throw new RuntimeException(
				"please use NumberSelectWindow(Activity activity, NumberSelectedListener listener)");
	}

	/** @deprecated */
	public SexSelectWindow(View contentView) {
		super(contentView);
		throw new RuntimeException(
				"please use NumberSelectWindow(Activity activity, NumberSelectedListener listener)");
	}
}
