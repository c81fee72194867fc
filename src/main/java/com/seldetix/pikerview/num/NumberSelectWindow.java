/*
 * Shows a bottom-anchored popup over an Activity, with a title, a number picker and Cancel/OK
 * buttons. The constructor inflates and wires the views and starts the picker at the range 10 to
 * 99, and resetNumberRange swaps in a new adapter. show clamps the given number into the adapter's
 * range before selecting it. OK turns the selected item's text into an int and passes it to the
 * listener, with the tag given to show, and then dismisses. Every other constructor calls its
 * PopupWindow super constructor and then throws.
 */
package com.seldetix.pikerview.num;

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
import android.widget.TextView;

import com.seldetix.pikerview.PikerView;
import com.seldetix.pikerview.PikerViewUtil;
import com.seldetix.pikerview.R;

public class NumberSelectWindow extends PopupWindow {

	/**
	 * Default lower bound of the picker, used until resetNumberRange is called. The upper bound
	 * below is the matching default.
	 */
	public static final int MIN_NUM = 10;
	private static final int MAX_NUM = 99;

	private View rootView;

	private TextView di_title;
	private PikerView number_pikerview;
	private Button cancelBtn;
	private Button okBtn;

	private ViewGroup activityRootView;
	private Activity activity;

	private NumberSelectedListener selectedListener;
	private NumericPikerAdapter adapter;

	/**
	 * Tag from the most recent show call. It is handed back to the listener on OK, so the receiver
	 * can tell which request the number answers.
	 */
	private Object requestObj;

	public NumberSelectWindow(Activity activity,
			NumberSelectedListener listener) {
		super(activity);
		this.activity = activity;
		this.selectedListener = listener;

		// Must be assigned before getRootView runs, because the layout is inflated against this
		// decor view.
		activityRootView = (ViewGroup) activity.getWindow().getDecorView();
		rootView = getRootView(activity);
		initView(rootView);

		setContentView(rootView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0));
		setFocusable(true);
		setAnimationStyle(R.style.popupAnimation);
	}

	/**
	 * 显示pop窗口
	 * 
	 * @param requestObj
	 *            请求当前pop窗口的唯一标识
	 * @param currentNumber
	 *            当前需要显示的数字
	 */
	public void show(Object requestObj, int currentNumber) {

		PikerViewUtil.hiddenSoftInput(activity);

		this.requestObj = requestObj;
		showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM,
				0, 0);

		// With the range 10 to 99, show(tag, 5) selects 10 and show(tag, 150) selects 99.
		if (currentNumber < adapter.getMinValue()) {
			currentNumber = adapter.getMinValue();
		}
		if (currentNumber > adapter.getMaxValue()) {
			currentNumber = adapter.getMaxValue();
		}

		// Picker positions count from zero at the minimum, so the number 25 in the range 10 to 99
		// is position 15.
		number_pikerview.setCurrentItem(currentNumber - adapter.getMinValue());
	}

	/**
	 * 设置每个item的选项文字的大小
	 * 
	 * @param fontSize
	 *            文字大小
	 */
	public void setItemHeight(int fontSize) {
		// Despite its name, this sets the text size of both the values and the unit label.
		number_pikerview.setValueTextSize(fontSize);
		number_pikerview.setLabelTextSize(fontSize);
	}

	/**
	 * 设置pop窗口的标题
	 * 
	 * @param title
	 *            需要显示的标题
	 */
	public void setTitle(String title) {
		di_title.setText(title);
	}

	/**
	 * 设置每个item的单位文字
	 * 
	 * @param unit
	 */
	public void setUnit(String unit) {
		number_pikerview.setLabel(unit);
	}

	/**
	 * 重新设置数字范围
	 * 
	 * @param minNumber
	 * @param maxNumber
	 */
	public void resetNumberRange(int minNumber, int maxNumber) {
		// The OK handler and show both read this field, so they use the new range from then on.
		adapter = new NumericPikerAdapter(minNumber, maxNumber);
		number_pikerview.setAdapter(adapter);
	}

	private void initView(View rootView) {

		di_title = (TextView) rootView.findViewById(R.id.di_title);
		di_title.setText("请选择数量");

		number_pikerview = (PikerView) rootView
				.findViewById(R.id.number_pikerview);
		adapter = new NumericPikerAdapter(MIN_NUM, MAX_NUM);
		number_pikerview.setAdapter(adapter);

		cancelBtn = (Button) rootView.findViewById(R.id.cancelBtn);
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		okBtn = (Button) rootView.findViewById(R.id.okBtn);
		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The position is mapped back through the adapter and the item text is parsed as
				// an integer, so position 15 in the range 10 to 99 yields 25.
				int position = number_pikerview.getCurrentItem();
				String result = adapter.getItem(position);

				// Without a listener, OK only dismisses the window.
				if (selectedListener != null) {
					selectedListener.onNumberSelected(Integer.valueOf(result),
							requestObj);
				}

				dismiss();
			}
		});
	}

	private View getRootView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		// Inflates with the decor view as parent but not attached, so the layout root keeps its
		// layout params and setContentView can add it.
		return inflater.inflate(R.layout.chose_one, activityRootView, false);
	}

	/**
	 * These constructors only let the super call run and then throw, so a usable window comes only
	 * from the Activity-and-listener constructor.
	 */
	@Deprecated
	public NumberSelectWindow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		throw new RuntimeException(
				"please use NumberSelectWindow(Activity activity, NumberSelectedListener listener)");
	}

	@Deprecated
	public NumberSelectWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
		throw new RuntimeException(
				"please use NumberSelectWindow(Activity activity, NumberSelectedListener listener)");
	}

	@Deprecated
	public NumberSelectWindow(Context context) {
		super(context);
		throw new RuntimeException(
				"please use NumberSelectWindow(Activity activity, NumberSelectedListener listener)");
	}

	@Deprecated
	public NumberSelectWindow(int width, int height) {
		super(width, height);
		throw new RuntimeException(
				"please use NumberSelectWindow(Activity activity, NumberSelectedListener listener)");
	}

	@Deprecated
	public NumberSelectWindow(View contentView, int width, int height,
			boolean focusable) {
		super(contentView, width, height, focusable);
		throw new RuntimeException(
				"please use NumberSelectWindow(Activity activity, NumberSelectedListener listener)");
	}

	@Deprecated
	public NumberSelectWindow(View contentView, int width, int height) {
		super(contentView, width, height);
		throw new RuntimeException(
				"please use NumberSelectWindow(Activity activity, NumberSelectedListener listener)");
	}

	@Deprecated
	public NumberSelectWindow(View contentView) {
		super(contentView);
		throw new RuntimeException(
				"please use NumberSelectWindow(Activity activity, NumberSelectedListener listener)");
	}
}
