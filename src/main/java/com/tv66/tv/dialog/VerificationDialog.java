/*
 * Adds a verification-code check to a WatDialog. An image and a text field are inflated into the
 * inherited other_view_layout, and show() loads a new image and code from VerificationCodeTool.
 * Tapping the image replaces both. preButtonClick compares the typed text with the stored code and
 * records true or false in the inherited onOkClickReturnObject.
 */
package com.tv66.tv.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.tv66.tv.R;
import com.tv66.tv.util.VerificationCodeTool;

public class VerificationDialog extends WatDialog {

	protected ImageView image_view;
	protected EditText edit_text;
	private String code = "";
	private Context context;
	
	
	public VerificationDialog(Context context) {
		super(context);
		this.context = context;
	}

	public void dismiss() {
		super.dismiss();
	}
	
	public void show(String title, String message) {
		super.show(title, message);
		// Android runs onCreate when a Dialog is first shown, and image_view and edit_text are
		// assigned there, so they are only used after super.show.
		image_view.setImageBitmap(VerificationCodeTool.getInstance().getBitmap());
		code = VerificationCodeTool.getInstance().getCode();
		
		image_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				image_view.setImageBitmap(VerificationCodeTool.getInstance().getBitmap());
				code = VerificationCodeTool.getInstance().getCode();
			}
		});
		
		edit_text.setText("");
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View child = LayoutInflater.from(context).inflate(R.layout.dialog_verification, other_view_layout, false);
		other_view_layout.addView(child);
		image_view = (ImageView) findViewById(R.id.image_view);
		edit_text = (EditText) findViewById(R.id.edit_text);
	}
	
	@Override
	public void preButtonClick(View view) {
		// Requires an exact, case-sensitive match with no trimming: if the stored code is "aB3x",
		// typing "ab3x" or "aB3x " gives false.
		if(code.equals(edit_text.getText().toString())){
			onOkClickReturnObject = true;
		} else {
			onOkClickReturnObject = false;
		}
	}
}
