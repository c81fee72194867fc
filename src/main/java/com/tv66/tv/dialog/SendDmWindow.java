/*
 * Shows a full-width popup at the bottom of an activity with a text field and one button. The
 * button acts as cancel while the field is blank and as send once it holds text. The constructor
 * inflates the layout, wires the field and button in initView, then configures the popup. show()
 * clears the field, displays the window and toggles the soft keyboard. A send tap with non-blank
 * text passes the trimmed text to the SendDmLitener's finshInputText, and each close of a window
 * opened with show() reaches its onDismiss.
 */
package com.tv66.tv.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.tv66.tv.R;

import org.apache.commons.lang3.StringUtils;

//发弹幕弹窗
public class SendDmWindow extends PopupWindow {

    /**
     * Host activity: it supplies the inflater, the decor view the popup is anchored to, and the
     * input method service.
     */
    private Activity mactivity;
    private ViewGroup activityRootView;
    private View rootView;
    private Button send_button;
    private EditText input_et_text;
    /**
     * Button text colors for the blank (cancel) and non-blank (send) states. They are resolved at
     * the end of the constructor, which is before any text change can read them.
     */
    private final int cancelTextColor;
    private final int sendTextColor;
    private SendDmLitener sendDmLitener;

    public SendDmWindow(Activity activity,SendDmLitener sendDmLitener) {
        super(activity);
        this.mactivity = activity;
        // The decor view is only the parent used for layout params when inflating; the inflated
        // view is not attached to it.
        this.activityRootView = (ViewGroup) activity.getWindow().getDecorView();
        this.rootView = getRootView(activity);
        this.sendDmLitener = sendDmLitener;

        initView(rootView);



        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.popupAnimation);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Focusable plus INPUT_METHOD_NEEDED lets the EditText inside the popup take keyboard
        // input. ADJUST_RESIZE lets the window resize when the keyboard opens.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        cancelTextColor = activity.getResources().getColor(R.color.imbar_grey_text_color);
        sendTextColor = activity.getResources().getColor(R.color.white);
    }

    public void show() {
        // Clearing the field also fires afterTextChanged, so each show starts with the button in
        // its cancel state.
        input_et_text.setText("");
        showAtLocation(mactivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        InputMethodManager hideKeyboard = (InputMethodManager) mactivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current visibility rather than forcing it on, so a
        // hidden keyboard appears for the popup's field.
        hideKeyboard.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        // The listener is replaced on every show, so only one onDismiss callback runs per close.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                sendDmLitener.onDismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void initView(View rootView) {

        send_button = (Button) rootView.findViewById(R.id.send_button);
        input_et_text = (EditText) rootView.findViewById(R.id.input_et_text);

        send_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Text is trimmed before use. For input "  hi  " the listener receives "hi". Input
                // of only spaces counts as blank: nothing is sent, and the tap just closes the
                // window like a cancel.
                String searchText = input_et_text.getText().toString().trim();
                if (!StringUtils.isBlank(searchText) && sendDmLitener !=null) {
                    sendDmLitener.finshInputText(searchText);
                }
                // Dismisses in both cases, so a send also triggers the listener's onDismiss after
                // finshInputText.
                dismiss();
            }
        });

        input_et_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the same blank test as the click handler, so the label matches what a tap
                // will do: blank shows the cancel look, anything else shows the purple send look.
                String searchText = input_et_text.getText().toString().trim();
                if (StringUtils.isBlank(searchText)) {
                    send_button.setText("取消");
                    send_button.setBackgroundResource(R.drawable.search_confirm_button_selector);
                    send_button.setTextColor(cancelTextColor);
                } else {
                    send_button.setText("发送");
                    send_button.setBackgroundResource(R.drawable.search_confirm_button_purple_selector);
                    send_button.setTextColor(sendTextColor);
                }
            }
        });
    }
    private View getRootView(Context context) {
        LayoutInflater inflater=LayoutInflater.from(mactivity);
        return inflater.inflate(R.layout.pop_send_dm, activityRootView, false);
    }
    /**
     * Each of these other PopupWindow constructors calls super and then throws. The window can
     * therefore only be built through the (Activity, SendDmLitener) constructor, which sets up the
     * views and the listener.
     */
    @Deprecated
    public SendDmWindow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        throw new RuntimeException("please use SendDmWindow(Activity mactivity, NumberSelectedListener listener)");
    }

    @Deprecated
    public SendDmWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        throw new RuntimeException("please use SendDmWindow(Activity mactivity, NumberSelectedListener listener)");
    }

    @Deprecated
    public SendDmWindow(Context context) {
        super(context);
        throw new RuntimeException("please use SendDmWindow(Activity mactivity, NumberSelectedListener listener)");
    }

    @Deprecated
    public SendDmWindow(int width, int height) {
        super(width, height);
        throw new RuntimeException("please use SendDmWindow(Activity mactivity, NumberSelectedListener listener)");
    }

    @Deprecated
    public SendDmWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        throw new RuntimeException("please use SendDmWindow(Activity mactivity, NumberSelectedListener listener)");
    }

    @Deprecated
    public SendDmWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        throw new RuntimeException("please use SendDmWindow(Activity mactivity, NumberSelectedListener listener)");
    }

    @Deprecated
    public SendDmWindow(View contentView) {
        super(contentView);
        throw new RuntimeException("please use SendDmWindow(Activity mactivity, NumberSelectedListener listener)");
    }

    //接口
    public interface SendDmLitener{
        /**
         * Called with the trimmed, non-blank text when the user taps the button in its send state.
         */
        public void finshInputText(String text);
        /**
         * Called each time a window opened with show() is dismissed, whether after a send, a
         * cancel or an outside touch.
         */
        public void onDismiss();

    }

}
