/*
 * Edits the user's interests. The profile JSON arrives as an intent extra or from saved state, and
 * its interest value prefills the text field. Confirm posts the trimmed text with the app token to
 * the profile endpoint. On a 200 reply the new text goes back to the caller through setResult and
 * the screen closes. Any other reply only shows the server's message and leaves the screen open
 * for another try.
 */
package com.tv66.tv.ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.RequestHandle;
import com.tv66.tv.R;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.pojo.UCenterBean;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

public class UserHobbiesActivity extends BaseActivity  {
    /**
     * Raw profile JSON, kept as the string rather than the parsed bean so onSaveInstanceState can
     * store it unchanged.
     */
    private String ustr;

    public static final String  TAG_U_HOBBIES   ="TAG_U_HOBBIES";
    private UCenterBean uCenterBean;
    @InjectView(R.id.hobbies_cancel_button)
    protected Button hobbies_cancel_button;
    @InjectView(R.id.hobbies_text)
    protected EditText hobbies_text;
    @InjectView(R.id.hobbies_confirm_button)
    protected Button hobbies_confirm_button;


    public static final String Modify_Result ="";
    /**
     * Result code passed to setResult after a successful save. A caller checking the result sees
     * this value, not RESULT_OK, and it differs from the resume editor's code.
     */
    public static final int ResposeCode  = 121214;
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(TAG_U_HOBBIES, ustr);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBarSp().getTitleLayout().setVisibility(View.GONE);
        setContentView(R.layout.ac_userinfo_hobbies);
        // Saved state takes priority over the launching intent, so a recreated screen reparses the
        // same JSON it first received.
        if (savedInstanceState != null) {
            ustr = savedInstanceState.getString(TAG_U_HOBBIES);
        } else {
            ustr = getIntent().getStringExtra(TAG_U_HOBBIES);
        }

        // Blank or unparsable input closes the screen at once. The returns stop the rest of
        // onCreate from reading a null bean.
        if (StringUtils.isBlank(ustr)) {
            finish();
            return;
        }
        uCenterBean = Json.StringToObj(ustr, UCenterBean.class);
        if (uCenterBean == null) {
            finish();
            return;
        }
        String interest = uCenterBean.getInterest();
        // A missing interest is treated as empty text so setText and setSelection get a non-null
        // value. For example, "music" puts the caret at index 5.
        if(interest == null ){
            interest = "";
        }
        hobbies_text.setText(interest);
//        光标放最末
        hobbies_text.setSelection(interest.length());
    }

        @OnClick(R.id.hobbies_confirm_button)
    public void hobbiesConfirm(View v){
        final String submit_text = hobbies_text.getText().toString().trim();
        // Replaces the inherited params map on every submit. The same map is handed to
        // ImJsonReqHandler as well as sent.
        params = new HashMap<>();
        params.put("interest", submit_text);
        params.put("appToken", getUser_2().getAppToken());
        // The post is asynchronous, and both callbacks hide the progress bar before doing anything
        // else. The request handle is passed to showProgressBar below.
        RequestHandle requestHandle =  HttpUtil.newIntance().post(this, "http://www.video-portal.example/Api/User/setProfile", params, new ImJsonReqHandler(params) {
            @Override
            public void ReqYes(Object reqObject, String object) {
                hiddenProgressBar();
                ImbarJsonResp jsonResp =  Json.StringToObj(object, ImbarJsonResp.class);
                // A reply that does not parse as ImbarJsonResp gets a generic retry toast, and the
                // screen stays open.
                if(jsonResp == null){
                    showToast("请求失败，请重试");
                    return;
                }
                if(jsonResp.getCode() == 200){
                    Intent intent = new Intent();
                    // The caller receives the trimmed text that was sent, so "  chess " arrives as
                    // "chess".
                    intent.putExtra(Modify_Result, submit_text);
                    setResult(ResposeCode, intent);
                    showToast(jsonResp.getInfo());
                    finish();
                }else {
                    showToast(jsonResp.getInfo());
                }

            }

            @Override
            public void ReqNo(Object reqObject, SPException slException) {
                hiddenProgressBar();
                // Transport or handler failures surface only as the exception's message, and the
                // entered text is kept for a retry.
                showToast(slException.getMessage());
            }
        });

       showProgressBar("正在提交...", requestHandle,0);
    }

    @OnClick(R.id.hobbies_cancel_button)
    public  void hobbiesCancel(View v){
        finish();
    }



}
