/*
 * Keeps the handle from the last show so that cancelling the dialog also cancels that request; the
 * two-argument show stores null, so cancelling then only closes the dialog.
 */
package com.tv66.tv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.tv66.tv.R;

/**
 * The loading dialog: a spinner and a text, placed inWindowY pixels below the screen centre. When
 * the user cancels it (back key), the request it was shown for is cancelled too.
 */
public class DataLoadDialog extends Dialog {
	private TextView textView;
	private RequestHandle requestHandle;

	public DataLoadDialog(Context context) {
		super(context, R.style.Dialogstyle);
		setContentView(R.layout.dialog_data_load);
		textView = (TextView) findViewById(R.id.data_load_text);
		// Only the back key cancels it; touches outside do nothing.
		setCanceledOnTouchOutside(false);
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (requestHandle != null) {
					requestHandle.cancel(true);
				}
			}
		});
	}

	public void show(String showText, RequestHandle requestHandle, int inWindowY) {
		this.requestHandle = requestHandle;
		textView.setText(showText);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		// With centre gravity, y moves the dialog down from the centre by that many pixels; a
		// negative value moves it up.
		lp.y = inWindowY;
		getWindow().setAttributes(lp);
		show();
	}

	public void show(String showText, int inWindowY) {
		show(showText, null, inWindowY);
	}
}
