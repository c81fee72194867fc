/*
 * Keeps a text field, a face panel and the soft keyboard together, with at most one of the two
 * keyboards open at a time. The constructor inflates the layout and wires the clicks, a text
 * watcher and the face pager. The pager reports its page count and page changes to the dot view,
 * and taps on faces go to faceClick. Edits and sends are passed to the InputBarListener, which may
 * be unset.
 */
package com.tv66.tv.keyboard;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tv66.tv.R;

/**
 * The comment and chat input bar: a face button, the text and a send button, over a face keyboard
 * that the face button opens. A chosen face goes into the text as [faceName]. Send asks the
 * listener; when it answers true the text is cleared and the keyboards close.
 */
public class InputBarLayout extends LinearLayout implements View.OnClickListener, FaceViewPager.FacePageListner {

	/**
	 * onAfterTextChanged runs after every edit and gets the send button, so the listener can
	 * change the button itself.
	 */
	public interface InputBarListener {
		void onAfterTextChanged(EditText editText, Button btn_send);

		/** @return true when the text was taken, so the bar may clear and close */
		boolean OnFinished(EditText editText);
	}

	private View inputView;
	private View autoView;
	private EditText et_input;
	private Button btn_send;
	private DootView dootView;
	private InputBarListener inputListener;

	public InputBarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		inflate(context, R.layout.input_bar_layout, this);
		inputView = findViewById(R.id.input_bar_row);
		autoView = findViewById(R.id.input_bar_faces);
		et_input = (EditText) findViewById(R.id.input_bar_edit);
		btn_send = (Button) findViewById(R.id.input_bar_send);
		dootView = (DootView) findViewById(R.id.input_bar_doots);
		((FaceViewPager) findViewById(R.id.input_bar_face_pager)).setFacePageListner(this);
		findViewById(R.id.input_bar_face).setOnClickListener(this);
		btn_send.setOnClickListener(this);
		et_input.setOnClickListener(this);
		et_input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (inputListener != null) {
					inputListener.onAfterTextChanged(et_input, btn_send);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.input_bar_face:
			// The face button toggles: if the panel is open it goes back to the soft keyboard; if
			// not, it hides the soft keyboard and shows the panel.
			if (autoView.getVisibility() == VISIBLE) {
				etRequstFocus();
			} else {
				softInput(false);
				autoView.setVisibility(VISIBLE);
			}
			break;
		case R.id.input_bar_edit:
			// Tapping the text closes the face panel so only one keyboard stays up.
			autoView.setVisibility(GONE);
			break;
		case R.id.input_bar_send:
			// Without a listener Send does nothing; a false answer keeps the text and the
			// keyboards.
			if (inputListener != null && inputListener.OnFinished(et_input)) {
				et_input.setText("");
				hideAutoView();
			}
			break;
		}
	}

	@Override
	public void onChanged(int currentPageIndex) {
		// The pager's page index moves the dot indicator, and onUpdateView sets how many dots
		// exist.
		dootView.playTo(currentPageIndex);
	}

	@Override
	public void onUpdateView(int count) {
		dootView.init(count);
	}

	@Override
	public void faceClick(FaceBean bean) {
		if (bean.isDelImage()) {
			// The delete face sends one DEL key-down, so it removes text the same way as the
			// backspace key.
			et_input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		} else {
			// Selection ends are -1 when there is no cursor and may be reversed; for example, a
			// selection 5..2 becomes the range 2..5, which is replaced by "[name]".
			int start = Math.max(et_input.getSelectionStart(), 0), end = Math.max(et_input.getSelectionEnd(), 0);
			et_input.getText().replace(Math.min(start, end), Math.max(start, end), "[" + bean.getFaceName() + "]");
		}
	}

	public void setInputListener(InputBarListener inputListener) {
		this.inputListener = inputListener;
	}

	public View getInputView() {
		return inputView;
	}

	public EditText getEt_input() {
		return et_input;
	}

	public Button getBtn_send() {
		return btn_send;
	}

	/** Adds text at the end and puts the cursor after it, ready to type on. */
	public void appendEditText(String text) {
		et_input.append(text);
		et_input.setSelection(et_input.length());
		etRequstFocus();
	}

	/** Closes the face keyboard and opens the soft keyboard on the text. */
	public void etRequstFocus() {
		autoView.setVisibility(GONE);
		et_input.requestFocus();
		softInput(true);
	}

	/** Closes the face keyboard and the soft keyboard. */
	public void hideAutoView() {
		autoView.setVisibility(GONE);
		softInput(false);
	}

	/**
	 * Callers focus et_input before showing the keyboard, as etRequstFocus does; hiding uses the
	 * field's window token.
	 */
	private void softInput(boolean show) {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (show) {
			imm.showSoftInput(et_input, 0);
		} else {
			imm.hideSoftInputFromWindow(et_input.getWindowToken(), 0);
		}
	}
}
