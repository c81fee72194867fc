/*
 * Shares a video to Weibo, either through the installed Weibo client or, without it, by posting a
 * text status. onCreate registers with the share SDK, reads the saved OAuth token and checks for
 * the client. With a valid token it downloads the thumbnail named by the "imgurl" extra and then
 * hands a message to the client through sendMessage, or it calls sendMsgNoApp when there is no
 * client. Without a valid token it starts SSO authorization, and AuthDialogListener resumes the
 * same two branches. Client results arrive through onNewIntent and onResponse, and status results
 * through SinaRequestListener; each shows a toast and finishes.
 */
package com.tv66.tv.ac;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.VideoObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.sina.weibo.sdk.utils.Utility;
import com.tv66.tv.R;
import com.tv66.tv.dialog.DataLoadDialog;
import com.tv66.tv.util.AccessTokenKeeper;
import com.tv66.tv.util.ShareUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WBShareActivity extends BaseActivity implements IWeiboHandler.Response{
	private static String CONSUMER_KEY = "YOUR_WEIBO_APP_KEY";
	private static String REDIRECT_URL = "http://app.example/api/Sso/login/channel/sina";
	private static String SCOPE = "email,direct_messages_read,direct_messages_write,"
			+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
			+ "follow_app_official_microblog," + "invitation_write";
	/**
	 * Read from storage in onCreate and replaced by AuthDialogListener after a successful
	 * authorization.
	 */
	Oauth2AccessToken accessToken;
    private SsoHandler mSsoHandler;
    private Intent intent;
    /**
     * True when the Weibo client is installed; chooses between the client share and the
     * StatusesAPI post.
     */
    private boolean isAppDownload;
    private IWeiboShareAPI mWeiboShareAPI = null;
    /**
     * Written on the background thread by downLoadImage and read on the main thread after
     * onPostExecute; the getters replace a null value with the launcher icon.
     */
    private Bitmap bitmap;
    StatusesAPI statusesAPI;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dataLoadDialog = new DataLoadDialog(WBShareActivity.this);
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(WBShareActivity.this,
				CONSUMER_KEY);
		// Registration happens before any sendRequest or handleWeiboResponse call on this API.
		mWeiboShareAPI.registerApp();
		intent = getIntent();
		accessToken = AccessTokenKeeper.readAccessToken(WBShareActivity.this);
		AuthInfo mAuthInfo = new AuthInfo(this, CONSUMER_KEY, REDIRECT_URL,
				SCOPE);
		mSsoHandler = new SsoHandler(this, mAuthInfo);
		if (mWeiboShareAPI.isWeiboAppInstalled()) {
			isAppDownload = true;
		}else{
			isAppDownload = false;
		}
		// On recreation the launching intent may carry the client's share result, so it is handed
		// to onResponse.
		if (savedInstanceState != null) {
			mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
		}
		if(accessToken.isSessionValid()){
			dataLoadDialog.show();
			if(isAppDownload){
				intent = getIntent();
				String urlpath = intent.getStringExtra("imgurl");
				 // The download runs off the main thread; its onPostExecute then calls
				 // sendMessage, which dismisses the loading dialog.
				 new downLoadImage().execute(urlpath);
			}else{
				sendMsgNoApp();
			}
			
		}else{
			// The result comes back through onActivityResult, which passes it to authorizeCallBack
			// and on to AuthDialogListener.
			mSsoHandler.authorize(new AuthDialogListener());
		}
		
	}
	 @Override
	    protected void onNewIntent(Intent intent) {
	        super.onNewIntent(intent);

	        // 从当前应用唤起微博并进行分享后，返回到当前应用时，需要在此处调用该函数
	        // 来接收微博客户端返回的数据
	        mWeiboShareAPI.handleWeiboResponse(intent, this);
	    }

	    @Override
	    public void onResponse(BaseResponse baseResp) {
	        if (baseResp != null) {
	            // Only OK, cancel and fail are handled; any other code leaves the activity open
	            // without a toast.
	            switch (baseResp.errCode) {
	            case WBConstants.ErrorCode.ERR_OK:
	                Toast.makeText(WBShareActivity.this, R.string.weibosdk_demo_toast_share_success, Toast.LENGTH_LONG).show();
	                finish();
	                break;
	            case WBConstants.ErrorCode.ERR_CANCEL:
	                Toast.makeText(WBShareActivity.this, R.string.weibosdk_demo_toast_share_canceled, Toast.LENGTH_LONG).show();
	                finish();
	                break;
	            case WBConstants.ErrorCode.ERR_FAIL:
	                Toast.makeText(WBShareActivity.this, 
	                        getString(R.string.weibosdk_demo_toast_share_failed) + "Error Message: " + baseResp.errMsg, 
	                        Toast.LENGTH_LONG).show();
	                finish();
	                break;
	            }
	        }
	    }
	    class downLoadImage extends AsyncTask<String, Void , Void>{

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				sendMessage();
			}

			@Override
			protected Void doInBackground(String... params) {
				try {
					Log.i("TAG", "install");
					// A null or malformed "imgurl" throws MalformedURLException, an IOException
					// caught below, so bitmap stays unset.
					URL url =new URL(params[0]);
					HttpURLConnection conn =(HttpURLConnection)url.openConnection();
					conn.setDoInput(true);
					conn.connect();
					InputStream input = conn.getInputStream();
					bitmap = BitmapFactory.decodeStream(input);
					input.close();
					// The decoded image is re-encoded through ShareUtil with the argument 12288
					// and decoded back, so the field ends up holding the compressed version.
					byte[] datas = ShareUtil.compressImage(ShareUtil.bmpToByteArray(bitmap, true), 12288);
					bitmap = BitmapFactory.decodeByteArray(datas, 0, datas.length);
					Log.i("TAG", "install over");
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Returns null even after a failure, so onPostExecute still calls sendMessage and
				// the getters fall back to the icon.
				return null;
			}
	    	
	    }
	    /**
	     * Receives the StatusesAPI.update result and finishes the activity whether the post
	     * succeeds or fails.
	     */
	    class SinaRequestListener implements RequestListener{
			@Override
			public void onComplete(String arg0) {
				Toast.makeText(WBShareActivity.this, "分享成功", Toast.LENGTH_LONG).show();
				Log.i("TAG", "com-->"+arg0);
		        finish();
			} 
			@Override
			public void onWeiboException(WeiboException arg0) {
				Toast.makeText(WBShareActivity.this, "分享失败", Toast.LENGTH_LONG).show();
				Log.i("TAG", arg0.getMessage());
				finish();
			}
	    }
	    private void sendMsgNoApp(){
	    	statusesAPI = new StatusesAPI(WBShareActivity.this, CONSUMER_KEY, accessToken);
	    	// The status text is the fixed prefix followed directly by the description and the
	    	// video URL; a missing extra is joined as the text "null".
	    	statusesAPI.update("来自66Play的分享,"+intent.getStringExtra("description")+intent.getStringExtra("vediourl"), "", "", new SinaRequestListener());
	    }
	    private void sendMessage() {
	    	Log.i("TAG", "start share");
	    	// This dialog was shown in onCreate before the download started.
	    	dataLoadDialog.dismiss();
	        if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
	            int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();
	            // Clients whose support API value is at least 10351 get the multi-message with
	            // video and image; lower values get a video-only message.
	            if (supportApi >= 10351) 
	            {
	                sendMultiMessage();
	            } else {
	                sendSingleMessage();
	            }
	        } else {
	            // The activity is not finished here, so it stays open after the hint.
	            Toast.makeText(WBShareActivity.this, R.string.weibosdk_demo_not_support_api_hint, Toast.LENGTH_SHORT).show();
	        }
	    }

	    /**
	     * 第三方应用发送请求消息到微博，唤起微博分享界面。
	     * @see {@link #sendMultiMessage} 或者 {@link #sendSingleMessage}
	     */
	    private void sendMultiMessage() {
	    	Log.i("TAG", "start share1");
	        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
	            weiboMessage.mediaObject = getVideoObj();
	            weiboMessage.imageObject = getImageObj();

	        // 2. 初始化从第三方到微博的消息请求
	        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
	        // 用transaction唯一标识一个请求
	        request.transaction = String.valueOf(System.currentTimeMillis());
	        // getVideoObj runs first, so when the download failed the icon fallback has already
	        // set bitmap before getImageObj reads it.
	        request.multiMessage = weiboMessage;
	        
	        
	        // 3. 发送请求消息到微博，唤起微博分享界面
	            // 当前应用的AppKey和授权的回调页，第三方应用可以使用自己的回调页。
	            AuthInfo authInfo = new AuthInfo(this, CONSUMER_KEY, REDIRECT_URL, SCOPE);
	            // A local token read fresh from storage that shadows the field; a null result is
	            // sent as an empty token.
	            Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(getApplicationContext());
	            String token = "";
	            if (accessToken != null) {
	                token = accessToken.getToken();
	            }
	            // The listener's onComplete parses the returned bundle into a token and saves it;
	            // the exception and cancel callbacks only log.
	            mWeiboShareAPI.sendRequest(this, request, authInfo, token, new WeiboAuthListener() {
	            
	                @Override
	                public void onWeiboException( WeiboException arg0 ) {
	                	Log.i("TAG", "WeiboException");
	                }
	                
	                @Override
	                public void onComplete( Bundle bundle ) {
	                	Log.i("TAG", "start share4");
	                    Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
	                    AccessTokenKeeper.writeAccessToken(getApplicationContext(), newToken);
	                }
	                
	                @Override
	                public void onCancel() {
	                	Log.i("TAG", "cancle");
	                }
	            });
	    }   
	    
	    /**
	     * 第三方应用发送请求消息到微博，唤起微博分享界面。
	     * @see {@link #sendMultiMessage} 或者 {@link #sendSingleMessage}
	     */
	    private void sendSingleMessage() {
	        
	        // 1. 初始化微博的分享消息
	        WeiboMessage weiboMessage = new WeiboMessage();
	            // The single-message form carries only the video object, with no separate image.
	            weiboMessage.mediaObject = getVideoObj();

	        // 2. 初始化从第三方到微博的消息请求
	        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
	        // 用transaction唯一标识一个请求
	        request.transaction = String.valueOf(System.currentTimeMillis());
	        request.message = weiboMessage;

	        // 3. 发送请求消息到微博，唤起微博分享界面
	            mWeiboShareAPI.sendRequest(this, request);
	    }
	    /**
	     * The same bitmap serves as both thumbnail and image. When it is null the launcher icon is
	     * decoded into the field, so later calls reuse it.
	     */
	    private ImageObject getImageObj(){
	    	Log.i("TAG", "start share3");
	        ImageObject imageObject = new ImageObject();
	        if(bitmap != null){
	        	imageObject.setThumbImage(bitmap);
	        }else{
	        	bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_launcher);
	        	imageObject.setThumbImage(bitmap);
	        }
	        imageObject.setImageObject(bitmap);
	        return imageObject;
	    }
	    private VideoObject getVideoObj(){
	    	Log.i("TAG", "start share2");
	        VideoObject videoObject = new VideoObject();
	        // A new GUID is generated on each call, so every message object gets a fresh
	        // identifier.
	        videoObject.identify = Utility.generateGUID();
	        videoObject.title = intent.getStringExtra("title");
	        videoObject.description = intent.getStringExtra("description");
	        if(bitmap != null){
	        	videoObject.setThumbImage(bitmap);
	        }else{
	        	bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_launcher);
	        	videoObject.setThumbImage(bitmap);
	        }
	        // The action URL, title and description all come from the launching intent's extras.
	        videoObject.actionUrl = intent.getStringExtra("vediourl");
	        Log.i("TAG", intent.getStringExtra("vediourl"));
	        // Duration and default text are fixed values rather than taken from the intent.
	        videoObject.duration = 10;
	        videoObject.defaultText = "来自66Play的分享";
	        return videoObject;
	    }
	    /**
	     * Reads in 1024-byte chunks until read returns -1; 2500 bytes arrive as 1024, 1024 and
	     * 452. On an IOException it returns whatever was read so far, and it does not close the
	     * stream.
	     */
	    public static byte[] readInputStream(InputStream inStream) {
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = 0;
			try {
				while ((len = inStream.read(buffer)) != -1) {
					outStream.write(buffer, 0, len);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			byte[] data = outStream.toByteArray();
			return data;
		}
		
	  @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);

	        // SSO 授权回调
	        // 重要：发起 SSO 登陆的Activity 必须重写onActivityResult
	        if (mSsoHandler != null) {
	            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
	        }
	    }
	  public class AuthDialogListener implements WeiboAuthListener {

			@Override
			public void onComplete(Bundle values) {
				// The token is built from the bundle's "access_token" and "expires_in" strings; an
				// invalid result leaves the activity open with no further step.
				String token = values.getString("access_token");
				String expires_in = values.getString("expires_in");
				accessToken = new Oauth2AccessToken(token, expires_in);
				if (accessToken.isSessionValid()) {
					AccessTokenKeeper.writeAccessToken(WBShareActivity.this,accessToken);
					Toast.makeText(WBShareActivity.this, "授权认证成功！", Toast.LENGTH_LONG).show();
					// Same branch as onCreate, but the loading dialog is not shown on this path
					// before sendMessage dismisses it.
					if(isAppDownload){
						String urlpath = intent.getStringExtra("imgurl");
						 new downLoadImage().execute(urlpath);
					}else{
						sendMsgNoApp();
					}
				}
			}

			@Override
			public void onCancel() {
				Toast.makeText(WBShareActivity.this, "Auth onCancel",
						Toast.LENGTH_LONG).show();
				finish();
			}

			/**
			 * Unlike onCancel, an authorization exception shows a toast but does not finish the
			 * activity.
			 */
			@Override
			public void onWeiboException(WeiboException arg0) {
				Toast.makeText(WBShareActivity.this,
						"Auth Exception:" + arg0.getMessage(),
						Toast.LENGTH_LONG).show();
			}

		}
}
