/*
 * Shows a centered dialog with a title, a message and a frame for extra content, and reports its
 * OK and cancel buttons to an optional listener. onCreate inflates the layout and binds the views
 * with ButterKnife, so show(title, message) calls super.show() first; on the first display that
 * runs onCreate, which makes the text fields non-null before they are set. The plain show() is
 * overridden to do nothing, so only the two-argument form makes the dialog appear. Subclasses can
 * override preButtonClick and can set onOkClickReturnObject to hand a value to okClick.
 */
package com.tv66.tv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.tv66.tv.R;

public class WatDialog extends Dialog {

	protected Context context;

	@InjectView(R.id.dialog_message)
	protected TextView dialog_message;

	@InjectView(R.id.dialog_title)
	protected TextView dialog_title;

	@InjectView(R.id.other_view_layout)
	protected FrameLayout other_view_layout;

	/**
	 * This value is passed unchanged to okClick, and it stays null unless a subclass or caller
	 * assigns it.
	 */
	protected Object onOkClickReturnObject;

	protected WatDialogListner listner;

	public WatDialog(Context context) {
		super(context, R.style.sfwatDialog);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_base);
		ButterKnife.inject(this);
		dialog_title.getPaint().setFakeBoldText(true);
	}

	/**
	 * An empty hook that runs before the listener is told of a click, and subclasses can override
	 * it.
	 */
	public void preButtonClick(View view){

	}

	@OnClick({ R.id.dialog_button_ok, R.id.dialog_button_cancel })
	public void buttonClick(View view) {
		preButtonClick(view);
			// With no listener set, a click runs only the hook, and this method never dismisses
			// the dialog.
			switch (view.getId()) {
			case R.id.dialog_button_ok:
				if (listner != null)
					listner.okClick(onOkClickReturnObject);
				break;
			 case R.id.dialog_button_cancel:
			 if (listner != null)
			 listner.cancelClick();
			 break;
		}
	}

	public WatDialogListner getListner() {
		return listner;
	}

	public void setListner(WatDialogListner listner) {
		this.listner = listner;
	}

	public interface WatDialogListner {
		void okClick(Object onOkClickReturnObject);

		void cancelClick();
	}

	@Deprecated
	@Override
	public void show() {

	}

	public void show(String title, String message) {
		super.show();
		// The window attributes are changed after super.show() has created the window, so the
		// dialog wraps its content and sits in the center.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		getWindow().setAttributes(lp);
		dialog_title.setText(title);
		dialog_message.setText(message);
	}
}
