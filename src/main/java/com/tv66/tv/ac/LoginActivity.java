/*
 * Runs the login screen: phone and password login, plus sign-in through WeChat, QQ and Weibo.
 * Phone login turns the credentials into JSON, RSA-encrypts them in blocks through encodeData, and
 * posts the result. The QQ and Weibo flows gather tokens and profile fields into a map and post it
 * to the SSO endpoint through httpLoginRequest. Both paths end in setLoginData, which stores the
 * user and may redirect to nickname setup. It also reconciles game reservations between the server
 * and a comma-separated id list kept in SharedPreferences before the screen closes.
 * onActivityResult hands SDK results back to the Weibo and QQ handlers.
 */
package com.tv66.tv.ac;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.gc.materialdesign.views.ButtonRectangle;
import com.loopj.android.http.RequestHandle;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tv66.tv.ImabarApp;
import com.tv66.tv.R;
import com.tv66.tv.bcr.XGTools;
import com.tv66.tv.ctview.CircularProgressView;
import com.tv66.tv.entity.UserEntity;
import com.tv66.tv.pojo.GameBean;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.pojo.UserLoginBean;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.SIMCardInfo;
import com.tv66.tv.util.ViewUtils;
import com.tv66.tv.util.encode.Base64Utils;
import com.tv66.tv.util.encode.RSAUtils;
import com.tv66.tv.util.encode.RsaUtilLoad;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;
import com.tv66.tv.util.login.AuthListener;
import com.tv66.tv.util.login.StartHttpCallBack;

import it.sauronsoftware.base64.Base64;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class LoginActivity extends  BaseActivity {
    @InjectView(R.id.txt_login_tit_one)
    protected TextView txt_tit_one;//标题一
    @InjectView(R.id.layout_login_login_fast)
    protected LinearLayout linear_login_fast;//快速登陆


    @InjectView(R.id.txt_login_tit_three)
    protected TextView txt_tit_three;//标题三
    @InjectView(R.id.txt_login_tit_four)
    protected TextView txt_tit_four;//标题四


    @InjectView(R.id.btn_login_login)
    protected ButtonRectangle btn_login_login;


    @InjectView(R.id.layout_login_username)
    protected LinearLayout linear_username;


    @InjectView(R.id.tv_login_not_login)
    protected TextView txt_notlogin;

    @InjectView(R.id.layout_login_thrid_login)
    protected  RelativeLayout relative_thrid_login;

    @InjectView(R.id.txt_login_tit_two)
    protected TextView txt_tit_two;//标题二

    @InjectView(R.id.layout_login_pwd_forget)
    protected  RelativeLayout linear_pwd_forget;


    @InjectView(R.id.et_login_user_phone_number)
    protected EditText et_login_user_phone_number;

    @InjectView(R.id.layout_login_login)
    protected RelativeLayout relative_login;

    @InjectView(R.id.et_login_user_password)
    protected   EditText et_login_user_password;


    @InjectView(R.id.layout_login_pwd)
    protected  LinearLayout linear_pwd;


    @InjectView(R.id.cpv_login_login)
    protected CircularProgressView cProgressView;

    /**
     * Set in inAinmat. The X distance is twice the screen width, so the titles start well off the
     * right edge. The Y distance is one screen height, so the form parts start below the bottom.
     */
    private  int move_lenghX=0,move_lenghY=0;//移動距離

    /**
     * This map is static, so it outlives any single activity instance and is shared by all of
     * them. initOpenidAndToken and updateUserInfo fill it step by step, and entries from an
     * earlier QQ login stay until they are overwritten.
     */
    private static Map<String, Object> mQQMap = new HashMap<String, Object>();

    /**
     * Both sets are created in inAinmat and must exist before onCreate calls start on them.
     */
    private  AnimatorSet tit_Set, down_set ;




    private AuthInfo mAuthInfo;

    /** 微信授权API */
    private IWXAPI mWeixinAPI;

    /* QQ授权API +*/
    public static Tencent mTencent;
    /**
     * Replaced on every QQ profile fetch in updateUserInfo.
     */
    private static UserInfo mInfo;
    /*end*/

    /** 微博授权处理器 */
    private SsoHandler mSsoHandler;

    /**
     * Reassigned by longin and setNickname. Each request handler receives the map as it stands
     * when the request is made.
     */
    private  Map<String,Object> params;//参数添加

    /** 上下文SIM信息*/
    private SIMCardInfo cardInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before inAinmat reads the injected views that it animates.
        setContentView(R.layout.ac_login);

        setHiddenActionBar(true);

        cardInfo =new SIMCardInfo(this);

        //创建微博授权信息
        mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://test.host-a.example/api/Sso/login/channel/sina", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // The Weibo handler is bound to this activity. onActivityResult passes every result to it
        // so the SSO flow can finish.
        mSsoHandler = new SsoHandler(this, mAuthInfo);

        //进行初始化,创建Tencent类
        if(mTencent==null){
            // mTencent is static, so the first created instance is reused by every later login
            // screen in the process.
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        }


        // For the Weibo flow, the url argument is ignored and the request always goes to the fixed
        // SSO login endpoint.
        AuthListener.getInstants(this).setOnstartHttp(new StartHttpCallBack() {
            @Override
            public void startHttp(String url, Map<String, Object> params) {
                //访问第三方登陆
                httpLoginRequest("http://www.host-a.example/Api/sso/login", params);
            }
        });

        inAinmat();

        // Both sets play at once: the titles slide in from the right while the form rows rise from
        // below.
        tit_Set.start();
        down_set.start();
        btn_login_login.setTextSize(16);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // A stored user closes the screen as soon as it resumes, so a logged-in user never sees
        // the form again.
        if(isLogin()){
            //有用户，跳回传的Activity
            finish();
        }
    }

    /**
     * 控件进入界面动画
     */
    private void inAinmat(){
        //获取屏幕的宽、高
         move_lenghX = ViewUtils.getScreenWidth(this)*2;
         // move_lenghX is computed here rather than as a constant because it depends on the
         // current screen size.
         move_lenghY = ViewUtils.getScreenHeight(this);

        //标题动画
        ObjectAnimator animator_one = ObjectAnimator.ofFloat(txt_tit_one,"translationX",move_lenghX,0);
        // Durations grow from 600 ms to 1000 ms, so the four titles arrive one after another even
        // though they all start together.
        animator_one.setDuration(600);

        ObjectAnimator animator_two = ObjectAnimator.ofFloat(txt_tit_two, "translationX", move_lenghX, 0);
        animator_two.setDuration(600);

        ObjectAnimator animator_three = ObjectAnimator.ofFloat(txt_tit_three, "translationX", move_lenghX, 0);
        animator_three.setDuration(800);

        ObjectAnimator animator_four = ObjectAnimator.ofFloat(txt_tit_four, "translationX", move_lenghX, 0);
        animator_four.setDuration(1000);

        // playTogether starts every title animator at the same moment. The staggered durations
        // alone decide the order in which they land.
        tit_Set = new AnimatorSet();
        tit_Set.playTogether(animator_one,animator_two,animator_three,animator_four);
        tit_Set.setInterpolator(new LinearInterpolator());

        //登陆界面
        ObjectAnimator animator_username = ObjectAnimator.ofFloat(linear_username, "translationY", move_lenghY, 0);
        // The form rows follow the same pattern: username and password take 500 ms, the button 600
        // ms, and the rows down to "not login" up to 1000 ms, so the screen fills from top to
        // bottom.
        animator_username.setDuration(500);
        animator_username.setInterpolator(new LinearInterpolator());
        ObjectAnimator animator_pwd = ObjectAnimator.ofFloat(linear_pwd, "translationY", move_lenghY, 0);
        animator_pwd.setDuration(500);
        animator_pwd.setInterpolator(new LinearInterpolator());
        ObjectAnimator animator_login = ObjectAnimator.ofFloat(btn_login_login, "translationY", move_lenghY, 0);
        animator_login.setDuration(600);
        animator_login.setInterpolator(new LinearInterpolator());


        //忘记密码
        ObjectAnimator animator_pwd_forget = ObjectAnimator.ofFloat(linear_pwd_forget, "translationY", move_lenghY, 0);
        animator_pwd_forget.setDuration(700);
        animator_pwd_forget.setInterpolator(new LinearInterpolator());

        //快速登陆
        ObjectAnimator animator_login_fast = ObjectAnimator.ofFloat(linear_login_fast, "translationY", move_lenghY, 0);
        animator_login_fast.setDuration(800);
        animator_login_fast.setInterpolator(new LinearInterpolator());


        //第三方登陆
        ObjectAnimator animator_thrid_login = ObjectAnimator.ofFloat(relative_thrid_login, "translationY", move_lenghY, 0);
        animator_thrid_login.setDuration(900);
        animator_thrid_login.setInterpolator(new LinearInterpolator());

        //立即进入
        ObjectAnimator animator_notlogin = ObjectAnimator.ofFloat(txt_notlogin, "translationY", move_lenghY, 0);
        animator_notlogin.setDuration(1000);
        animator_notlogin.setInterpolator(new LinearInterpolator());


        down_set = new AnimatorSet();
        down_set.playTogether(animator_username, animator_pwd, animator_login, animator_pwd_forget, animator_login_fast,
                animator_thrid_login, animator_notlogin);
        // The interpolator on the set is applied to every child, so it matches the linear
        // interpolators already set on each animator.
        down_set.setInterpolator(new LinearInterpolator());

    }

    /**
     * 点击事件处理
     */
    @OnClick({R.id.btn_login_login,
            R.id.tv_login_register_user,
            R.id.imgbtn_login_weixin,
            R.id.imgbtn_login_twitter,
            R.id.imgbtn_login_qq,
            R.id.tv_login_not_login,
            R.id.tv_login_forget_pw})
    protected void openRegPage(View v){
        Intent intent = null;
        switch (v.getId()){
            case R.id.btn_login_login://登录操作
                longin();
                break;
            case R.id.tv_login_register_user://注册用户
            {
                intent =new Intent(this,RegActivity.class);
                startActivity(intent);
                finish();
            }

            break;
            case R.id.tv_login_forget_pw://忘记密码
                //跳转到忘记密码页面
            {
                intent = new Intent(this, ForgetPasswrodActivity.class);
                startActivity(intent);
            }
                break;
            //快速登陆
            case R.id.imgbtn_login_weixin://微信登陆
            {
                WXLogin();
            }
            break;
            case R.id.imgbtn_login_qq://QQ登陆
            {
                qqLogin();
            }
            break;
            case R.id.imgbtn_login_twitter://新浪微博登陆
            {
                sinaLogin();
            }
            break;
            case R.id.tv_login_not_login://立即进入
                finish();
                break;

            default:
                break;
        }

    }

    /*******************************************************************************************************************************************************************************************************
     * 微信Login操作
     */
    private void WXLogin() {
        // The WeChat API object is created lazily on the first tap and reused after that.
        if(mWeixinAPI == null) {
            mWeixinAPI = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", false);
        }
        if (!mWeixinAPI.isWXAppInstalled()) {
            showToast("请先安装微信手机客户端！");
        } else {
            mWeixinAPI.registerApp("YOUR_WEIXIN_APP_ID");
            SharedPreferences sharedPreferences = getSharedPreferences("req", Context.MODE_PRIVATE);
            // commit writes synchronously, so req_mode=login is saved before the auth request is
            // sent.
            sharedPreferences.edit().putString("req_mode","login").commit();
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "carjob_wx_login";
            // The screen closes right after the request goes out, so no WeChat result comes back
            // to this activity.
            mWeixinAPI.sendReq(req);
            finish();
        }
    }
    private void qqLogin() {
        // The QQ result reaches loginListener through onActivityResult and
        // Tencent.onActivityResultData, not directly from this call.
        mTencent.login(this,"all", loginListener);
    }
    /**
     * Filters out null and empty JSON responses before calling doComplete. Subclasses override
     * doComplete to act on the data; errors and cancels are only logged.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            Log.i("TAG", "onComplete");
            if (response == null) {
                showToast("获取数据失败");
                return;
            }
            // At this point response is known to be non-null, so the null check below only adds
            // the emptiness test.
            JSONObject jsonResponse = (JSONObject) response;
            if (jsonResponse != null && jsonResponse.length() == 0) {
                Log.i("TAG", "解析失败");
                return;
            }
            doComplete((JSONObject) response);
        }
        protected void doComplete(JSONObject values) {
            Log.i("TAG","doComplete");
        }

        @Override
        public void onError(UiError e) {
            Log.i("TAG","UiError--->"+e.errorMessage);
        }

        @Override
        public void onCancel() {
            Log.i("TAG", "onCancel--");
        }
    }
    /**
     * Handles a successful QQ login. The token and openid must be stored on mTencent before
     * updateUserInfo builds its UserInfo from getQQToken.
     */
    IUiListener loginListener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
            showProgressBar("加载中...", 0);
            Log.i("TAG","values received");
            initOpenidAndToken(values);
            updateUserInfo();

        }
    };
    /**
     * All three keys are required. A missing key throws, the exception is caught and logged, and
     * both mTencent and mQQMap stay unchanged.
     */
    public static void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            // The token and openid are stored only when all three values are non-empty. expires_in
            // is given to the SDK but is not added to the map.
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) &&!TextUtils.isEmpty(openId)){
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
                mQQMap.put("access_token",token);
                mQQMap.put("openid",openId);
            }
        } catch(Exception e) {
            Log.i("TAG","Exception--"+e.getMessage());
        }
    }
    /**
     * Fetches the QQ profile with the token set just before. On success, avatar, nickname and
     * channel "qq" join the token and openid in mQQMap, and the whole map is posted to the SSO
     * endpoint.
     */
    private void updateUserInfo() {
        IUiListener listener = new IUiListener() {
            @Override
            public void onError(UiError e) {
                Log.i("TAG","Error--"+e.errorMessage);
            }
            @Override
            public void onComplete(final Object response) {
                Log.i("TAG", "response-->"+response.toString());
                JSONObject jsonResponse = (JSONObject) response;
                Log.i("TAG","jsonResponse--->"+jsonResponse);
                if (jsonResponse != null && jsonResponse.length() == 0) {
                    Log.i("TAG","解析失败");
                    return;
                } else {
                    try {
                        // get throws when the key is absent. The catch below then logs the error
                        // and skips the login request.
                        mQQMap.put("avatar",jsonResponse.get("figureurl_qq_2"));
                        mQQMap.put("nickname",jsonResponse.get("nickname"));
                        mQQMap.put("channel","qq");
                        Log.i("TAG","mQQMap--"+mQQMap.keySet().toString());
                        httpLoginRequest("http://www.host-a.example/Api/sso/login", mQQMap);
                    } catch (Exception e) {
                        Log.i("TAG","JSONException--"+e.getMessage());
                    }
                }
            }
            @Override
            public void onCancel() {
                Log.i("TAG","Cancel");
            }
        };
        mInfo = new UserInfo(this, mTencent.getQQToken());
        mInfo.getUserInfo(listener);
    }

    private void sinaLogin() {
        // AuthListener receives the Weibo result and, through the startHttp callback registered in
        // onCreate, ends up in httpLoginRequest.
        mSsoHandler.authorize(AuthListener.getInstants(this));
    }


    /*******************************************************************************************************************************************************************************************************
     * 访问网络请求
     */

    private void httpLoginRequest(String urlStr, Map<String, Object> params){

        // Third-party login shares setLoginData with phone login but passes an empty mobile, so
        // the stored user has an empty mobile. A failure only shows the server message.
        HttpUtil.newIntance().post(this, urlStr, params, new ImJsonReqHandler(params) {
            @Override
            public void ReqYes(Object reqObject, String content) {
                hiddenProgressBar();
                ///显示用户登录数据
                setLoginData(content,"");
            }

            @Override
            public void ReqNo(Object reqObject, SPException slException) {
                Toast.makeText(LoginActivity.this, slException.getMessage(), Toast.LENGTH_LONG).show();
            }
        });


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SSO 授权回调
        if (mSsoHandler != null) {
            // Every result goes to the Weibo handler first. The Tencent SDK is only given the two
            // QQ login request codes.
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        // QQ 登录回调的请求码
        if (requestCode == 11101 || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode,resultCode,data,loginListener);
        }
    }

    /** RSA公钥 */
    private static final String MY_PUBLIC_RSA = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC/9xABvh6g7jBuFb/QhYd8XNp/m6B9bnBDdFA7OoH1j8EYeMDkjmeIoJFb/1mD8JKE3NeuPk+/EXSnhDjqkc9LGmsutPKcu+1YbN6AcwDVoqSlYouqWyIixvGVbQ1y/vaZMY8xh3EVU+OuOEUFOoOV9zfywi/kol6plNRVsFDWWQIDAQAB";

    /**
     * 获取RSA加密字符串
     * @param str 源数据
     * @return RSA加密后的字符串
     */
    private String getRSAStr(String str){
        // Returns an empty string if encryption fails. getBytes here uses the platform default
        // charset.
        String RSAResult="";
        try {
            byte[] data = str.getBytes();
            RSAResult = Base64Utils.encode(RSAUtils.encryptByPublicKey(data, MY_PUBLIC_RSA));
        } catch (Exception e) {
            e.printStackTrace();
        }
       return  RSAResult;
    }

    /**
     * 加密处理
     * 传入数据超过88个字符时，分段加密并以"|"连接
     */
    public static String encodeData(String content){
        // Splits by characters, not bytes. Example: 200 characters gives 200/88 = 2 loop passes,
        // for [0,88) and [88,176), then the tail [176,200), so three ciphertexts joined as a|b|c.
        // At exactly 176 characters the tail is the empty string, which is still encrypted and
        // appended. Input of 88 characters or fewer is encrypted whole.
        int MaxBlockSize = 88;
        int datalength = content.length();
        int byteread = 0;
        StringBuilder data = new StringBuilder();

        if(datalength>MaxBlockSize){
            for(int i=0;i<datalength/MaxBlockSize;i++){
                data.append(getencodeData(content.substring((byteread), (i + 1) * (MaxBlockSize)))+"|");
                 // byteread always marks the start of the next chunk, so the final substring after
                 // the loop picks up whatever remains.
                 byteread=(i+1)*MaxBlockSize;
            }

            data.append(getencodeData(content.substring(byteread,datalength)));

            return  data.toString();
        }else {
            return getencodeData(content);
        }
    }


    /**
     * 通过公钥对内容进行加密
     *
     * @param content 加密的内容
     * @return 密文字符串（使用 Base64 编码）
     */
    public static String getencodeData(String content) {
        // Creates a new cipher and reloads the key on every call. Any failure returns an empty
        // string, which encodeData still joins into its output.
        String s2 = "";

        try {
            // PKCS#1 v1.5 encryption padding is randomised, so the same text gives different
            // ciphertext on each call.
            Cipher cp = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
            PublicKey RSAPublicKey = RsaUtilLoad.loadPublicKey(MY_PUBLIC_RSA);

            cp.init(Cipher.ENCRYPT_MODE, RSAPublicKey);
            // The text is encoded as UTF-8 bytes, encrypted, and then Base64-encoded into
            // printable text.
            byte[] yy = Base64.encode(cp.doFinal(content.getBytes("UTF-8")));
            s2 = new String(yy);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return s2;
    }

    /** 账号密码登陆 */
     private  void longin(){
            // Both inputs are trimmed, so input made only of spaces is rejected as blank.
            final String mobile = et_login_user_phone_number.getText().toString().trim();
            final String userPwd = et_login_user_password.getText().toString().trim();
            if(StringUtils.isBlank(mobile)){
                showToast("用户名不能为空");
                return;
            }

            if(StringUtils.isBlank(userPwd)){
                showToast("密码不能为空");
                return;
            }
            params = new HashMap<String,Object>();
            params.put("mobile",mobile);
            params.put("password",userPwd);
            // The request carries the device value from SIMCardInfo and platform 1 alongside the
            // credentials.
            params.put("imie",cardInfo.getIMIE());
            params.put("platform",1);


        // The whole map is serialised to one JSON string and encrypted with encodeData, so the
        // server receives ciphertext only.
        String str = com.alibaba.fastjson.JSONObject.toJSONString(params);

            HttpUtil.newIntance().postLogin(this, "http://www.host-a.example/Api/Visitor/postLogin", encodeData(str), new ImJsonReqHandler(params) {
            @Override
            public void ReqYes(Object reqObject, String object) {
                hiddenProgressBar();
                setLoginData(object,mobile);
            }

            @Override
            public void ReqNo(Object reqObject, SPException slException) {
                // A failure hides the spinner and puts back the button text that was cleared when
                // the request was sent.
                hiddenProgressBar();
                cProgressView.setVisibility(View.GONE);
                btn_login_login.setText("登陆账号");
                showToast(slException.getMessage());
            }
        });

        // The request runs asynchronously, so the spinner starts and the button text is cleared
        // before any response arrives.
        cProgressView.setVisibility(View.VISIBLE);
        cProgressView.startAnimation();
        btn_login_login.setText("");

    }

    /**
     * 提交昵称
     */

    private void setNickname(final String nikename){
        // The nickname is sent with the stored user's appToken when there is one. On code 200 the
        // local user is updated and the game screen opens.
        params = new HashMap<String,Object>();
        params.put("nickname", nikename);
        if(getUser_2() !=null)
        params.put("appToken", getUser_2().getAppToken());
        else {
            showToast("未登录");
        }
        RequestHandle requestHandle = HttpUtil.newIntance().post(this, "http://www.host-a.example/Api/User/setNickname", params, new ImJsonReqHandler(params) {
            @Override
            public void ReqYes(Object reqObject, String object) {
                hiddenProgressBar();
                ImbarJsonResp resp = Json.StringToObj(object, ImbarJsonResp.class);
                if (resp == null) {
                    showToast("请求失败，请重试");
                } else {
                    if (resp.getCode() == 200) {

                        UserEntity user = getUser_2();
                        user.setNikeName(nikename);
                        ImabarApp.getApp().getUserDao().saveOrUpdate(user);//保存用户数据
                        showToast(resp.getInfo());

                        Intent intent = new Intent(LoginActivity.this,GameActivity.class);
                        startActivity(intent);
                        finish();

                    } else {
                        showToast(resp.getInfo());
                    }

                }
            }

            @Override
            public void ReqNo(Object reqObject, SPException slException) {
                hiddenProgressBar();
                showToast(slException.getMessage());
            }
        });

        // The progress dialog is given the RequestHandle of the request it stands for.
        showProgressBar("正在发送...", requestHandle, 0);
    }


    /**
     * 获取订单Id
     *
     */
    public String getOrderIdByString(){
        // Returns the raw comma-separated ids from "order_game", or an empty string when nothing
        // is saved.
        SharedPreferences sharedPreferences = getSharedPreferences("order_game", Context.MODE_PRIVATE);
        String ids = sharedPreferences.getString("id","");
        return  ids;
    }

    /**
     * 获取订单Id（倒序）
     *
     */
    public List<String> getOrderId(){
        // Reads from "login_game" and returns the ids newest first. Example: "3,5,9" gives
        // [9,5,3]. A value without a comma gives one element, and no saved value gives an empty
        // list.
        SharedPreferences sharedPreferences = getSharedPreferences("login_game", Context.MODE_PRIVATE);
        List<String> list = new ArrayList<String>();
        String ids = sharedPreferences.getString("id", null);
        if (ids != null) {
            String[] id = null;
            if (ids.contains(",")) {
                id = ids.split(",");
            }
            if (id != null) {
                int j = id.length;
                for (int i = 0; i < j; i++) {
                    list.add(id[j - 1 - i]);
                }
            } else {
                list.add(ids);
            }
        }
        return list;
    }


    /**
     * 保存订单Id
     *
     */
    public void setOrderId(String mid){
        // Moves mid to the end of the list stored in "order_game" and removes other copies of it.
        // Example: "3,5,9" with mid "5" becomes "3,9,5". With nothing stored, the value becomes
        // mid alone.
        String path = null;
        SharedPreferences sharedPreferences = getSharedPreferences("order_game", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String ids = sharedPreferences.getString("id", null);
        if (ids != null) {
            List<String> id_list = new ArrayList<String>();
            String[] id = null;
            if (ids.contains(",")) {
                id = ids.split(",");
            }

            int i = 0;
            if (id != null) {
                for (i = 0; i < id.length; i++) {
                    if (!mid.equals(id[i])) {
                        id_list.add(id[i]);
                    }
                }
            } else {
                if (!mid.equals(ids)) {
                    id_list.add(ids);
                }
            }
            // mid is appended after the filtering, so it appears exactly once and always last.
            id_list.add(mid);
            for (i = 0; i < id_list.size(); i++) {
                if (i == 0) {
                    path = id_list.get(i);
                } else {
                    path = path + ',' +id_list.get(i);
                }

            }
            //以逗号分隔保存
            editor.putString("id", path);
        } else {
            path = mid;
            editor.putString("id", path);
        }
        editor.commit();
    }



    /**
     * 预约游戏
     */
    public void scirbe(final String url,String appToken, final GameBean gameBean) {
        // The same handler serves both reserving and cancelling. Which one happened is read from
        // the url when the response arrives.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("game_id", gameBean.getId());
        params.put("appToken", appToken);
        HttpUtil.newIntance().post(this, url, params, new ImJsonReqHandler(params) {

            @Override
            public void ReqYes(Object reqObject, String content) {
                hiddenProgressBar();
                ImbarJsonResp resp = Json.StringToObj(content, ImbarJsonResp.class);
                if (resp == null) {
                    showToast("请求失败，请重试");
                } else {
                    if (resp.getCode() == 200) {
                        // The scribe url sets is_scribe to 1, and any other url sets it to 0. The
                        // game_change broadcast then tells listeners that the game changed.
                        if (StringUtils.equals(url, "http://www.host-a.example/Api/Scribe/scribe")) {
                            gameBean.setIs_scribe(1);
                        } else {
                            gameBean.setIs_scribe(0);
                        }
                        Intent intent = new Intent("com.tv66.tv.ac.game_change");
                        intent.putExtra("TAG_AT_MESSAGE_SHOW", false);
                        LoginActivity.this.sendBroadcast(intent);
                    }
                    else {
                        showToast(resp.getInfo());
                    }
                }
            }

            @Override
            public void ReqNo(Object reqObject, SPException slException) {
            }
        });
    }

    /**
     * 加载分类下游戏，并预约本地记录中尚未预约的游戏
     */

    private void setScribe() {
        // Fetches the games with the user's token and reserves each locally listed id that the
        // server reports as not reserved.
        Map<String, Object> params = new HashMap<String, Object>();
        if (isLogin()) {
            params.put("appToken", getUser_2().getAppToken());
        }
        HttpUtil.newIntance().post(this, "http://www.host-a.example/Api/Cate/games", params, new ImJsonReqHandler(params) {

            @Override
            public void ReqYes(Object reqObject, String content) {
                hiddenProgressBar();
                List<String> id1;
                //获取订单Id
                id1= getOrderId();

                List<GameBean> temp = Json.StringToList(content, GameBean.class);
                if (temp == null) {
                    temp = new ArrayList<GameBean>(0);
                }

                //比对预约游戏Id
                for(int i=0;i<temp.size();i++)
                {
                    for(int j=0;j<id1.size();j++)
                    {
                        // The game id is turned into text because the stored ids are strings. A
                        // game that is already reserved is skipped.
                        if(id1.get(j).equals(temp.get(i).getId()+"")&&temp.get(i).getIs_scribe()==0) {
                            scirbe("http://www.host-a.example/Api/Scribe/scribe", getUser_2().getAppToken(), temp.get(i));
                        }
                    }
                }
            }

            @Override
            public void ReqNo(Object reqObject, SPException slException) {
                hiddenProgressBar();
                showToast(slException.getMessage());
            }
        });
    }


    /**
     * 登陆操作
     * @param object 服务器返回的数据
     * @param mobile 手机号
     */
     public  void setLoginData(String object,String mobile){
         Log.i("TAG","login");
         // Both 200 and 511 count as a successful login. 511 leaves the nickname unset and opens
         // SetNikeNameActivity with refer_nickname. Any other code, or a null parse, shows a
         // message and stores nothing.
         ImbarJsonResp resp = Json.StringToObj(object, ImbarJsonResp.class);
         if(resp == null){
             showToast("请求失败，请重试");
         }else {
             UserEntity userEntity=new UserEntity();

             userEntity.setMoblie(mobile);
             if(resp.getCode() == 200||resp.getCode()==511){

                 UserLoginBean userloginbean = Json.StringToObj(resp.getData(), UserLoginBean.class);
                 if(userloginbean == null){
                     showToast("登陆失败，请重试");
                     return;
                 }

                 userEntity.setAppToken(userloginbean.getAppToken());
                 userEntity.setAvatar(userloginbean.getAvatar());
                 userEntity.setReferral(userloginbean.getReferral());
                 userEntity.setUserBg(userloginbean.getBackground());
                 if(resp.getCode() == 200)
                 userEntity.setNikeName(userloginbean.getNickname());
                 // The user is saved before isLogin is checked below, so the reservation sync runs
                 // as the user just stored.
                 ImabarApp.getApp().getUserDao().saveOrUpdate(userEntity);//保存用户数据
                 if(resp.getCode()==511){
                     com.alibaba.fastjson.JSONObject obj = JSON.parseObject(resp.getData());
                     Intent intent = new Intent(this,SetNikeNameActivity.class);
                     intent.putExtra(SetNikeNameActivity.referNickname,obj.getString("refer_nickname"));
                     startActivity(intent);
                     // finish does not stop this method. A 511 login still goes on to the
                     // reservation sync below.
                     finish();
                 }


                 // param only carries appToken when a user is present. Otherwise the game list is
                 // requested with an empty map.
                 final Map<String,Object> param=new HashMap<String,Object>();
                 if(isLogin()) {
                     param.put("appToken",getUser_2().getAppToken());
                     setScribe();


                 }
                 // A final copy is needed so the nested callbacks can read the nickname for
                 // XGTools.bindAccount.
                 final UserLoginBean userloginbean1=userloginbean;

                 HttpUtil.newIntance().post(this, "http://www.host-a.example/Api/Cate/games", param, new ImJsonReqHandler(param) {

                     @Override
                     public void ReqYes(Object reqObject, String content) {
                         List<GameBean> temp = Json.StringToList(content, GameBean.class);
                         if (temp == null) {
                             temp = new ArrayList<GameBean>(0);
                         }
                         boolean no_order=true;
                         //历遍是否存在预约游戏
                         for(int i=0;i<temp.size();i++) {
                             // Every game the server reports as reserved is recorded locally
                             // through setOrderId.
                             if (temp.get(i).getIs_scribe() == 1) {
                                 //有预约游戏，保存订单Id
                                 setOrderId(temp.get(i).getId() + "");
                                 no_order=false;
                             }
                         }//如果没有预约游戏，但存在本地存储的预约
                         if(no_order)
                         {
                             // When the server has no reservations but local ids exist, they are
                             // all sent to scribe_more. Only after that succeeds does the app move
                             // to MainActivity as a first login.
                             if(!TextUtils.isEmpty(getOrderIdByString())) {
                                Map<String,Object> param1=new HashMap<String,Object>();
                                 param1.put("games",getOrderIdByString());
                                 param1.put("appToken",getUser_2().getAppToken());
                                 HttpUtil.newIntance().post(LoginActivity.this, "http://www.host-a.example/Api/Scribe/scribe_more", param1, new ImJsonReqHandler(param1) {
                                     @Override
                                     public void ReqYes(Object reqObject, String content) {
                                         //登陆完成跳回原来的Activity
                                         finish();
                                         XGTools.bindAccount(getApplicationContext(), userloginbean1.getNickname());
                                         startActivity(new Intent(LoginActivity.this, MainActivity.class).setAction(MainActivity.ACTION_FIRST_LOGIN));
                                     }

                                     @Override
                                     public void ReqNo(Object reqObject, SPException slException) {
                                         showToast(slException.getMessage());
                                     }
                                 });
                             }
                             else{
                                              //登陆完成跳回原来的Activity

                                 // 发送广播
                                 finish();
                                 // With no reservations on either side, the LoginStatusBcr
                                 // broadcast announces the login instead.
                                 Intent intent = new Intent("com.tv66.tv.bcr.LoginStatusBcr");
                                 sendBroadcast(intent);
                                 XGTools.bindAccount(getApplicationContext(), userloginbean1.getNickname());

                             }


                         }else{

                             //登陆完成跳回原来的Activity
                             finish();
                             Intent intent = new Intent("com.tv66.tv.bcr.LoginStatusBcr");
                             sendBroadcast(intent);
                             XGTools.bindAccount(getApplicationContext(), userloginbean1.getNickname());

                         }


                     }

                     @Override
                     public void ReqNo(Object reqObject, SPException slException) {
                         // A failure to load the games puts the login button back in its ready
                         // state.
                         cProgressView.setVisibility(View.GONE);
                         btn_login_login.setText("登陆账号");
                         showToast(slException.getMessage());

                     }
                 });
             }
             // The server message is shown for every parsed response, success or failure. The
             // close-page callback also fires on every parsed response when one is set.
             showToast(resp.getInfo());

             if(AuthListener.getInstants(LoginActivity.this).closePageListener !=null){
                 AuthListener.getInstants(LoginActivity.this).closePageListener.closePage();
             }
             // Any code other than 200, including 511, clears the password and resets the button
             // and spinner.
             if(resp.getCode() != 200){
                 et_login_user_password.setText("");
                 cProgressView.setVisibility(View.GONE);
                 btn_login_login.setText("登陆账号");
             }

         }
     }



}
