/*
 * Handles callbacks from the WeChat SDK. onCreate and onNewIntent pass each incoming intent to
 * AppConstants.api, which calls back onReq for requests started from WeChat and onResp for the
 * results of shares or sign-ins. For a sign-in, three chained asynchronous HTTP calls turn the
 * authorization code into openid and access_token, fetch the WeChat profile, then post those
 * fields to the app's SSO login endpoint, filling the shared params map along the way.
 * setLoginData then saves the user, broadcasts a login-status change and matches the game
 * subscriptions kept in the "order_game" and "login_game" preference files against the server's
 * game list.
 */
package com.tv66.tv.wxapi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tv66.tv.AppConstants;
import com.tv66.tv.ImabarApp;
import com.tv66.tv.ac.BaseActivity;
import com.tv66.tv.ac.SetNikeNameActivity;
import com.tv66.tv.ac.VedioInfo2Activity;
import com.tv66.tv.bcr.XGTools;
import com.tv66.tv.entity.UserEntity;
import com.tv66.tv.pojo.GameBean;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.pojo.UserLoginBean;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Collects openid, access_token, nickname, avatar and channel across the three sign-in
     * requests; onResp creates a new map for each sign-in response, and the finished map becomes
     * the login request body.
     */
    private Map<String, Object> params;
	/**
	 * Holds the "req_mode" value read from the "req" preferences, or "none" when that key is
	 * absent.
	 */
	private String share_mode;
	private String urlStr;

	private final static int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent dispatches to onReq or onResp on this instance, depending on what the
        // intent carries.
        AppConstants.api.handleIntent(getIntent(), this);
        // Publishes this instance through the static ImabarApp.wxEntryActivity field.
        ImabarApp.wxEntryActivity=this;
    }

    @Override 
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so that later getIntent calls, such as the extras copy in
        // goToGetMsg, see this intent rather than the one that first launched the activity.
        setIntent(intent);
        AppConstants.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Request types other than 3 and 4 are ignored, and the activity is not finished for them.
        switch (req.getType()) {
        case 3: // get message from WeChat
            goToGetMsg();
            break;
        case 4: // show message from WeChat
            goToShowMsg((ShowMessageFromWX.Req) req);
            break;
        default:
            break;
        }
    }

    // 来自微信的消息
    private void goToGetMsg() {
        // Copies every extra of the current intent into the VedioInfo2Activity launch, then closes
        // this activity.
        Intent intent = new Intent(this, VedioInfo2Activity.class);
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
    }

    // 点击消息后的处理
    private void goToShowMsg(ShowMessageFromWX.Req showReq) {
        WXMediaMessage wxMsg = showReq.message;
        // The cast assumes the message carries a WXAppExtendObject; any other media type throws
        // ClassCastException here.
        WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;

        StringBuffer msg = new StringBuffer(); // 组织一个待显示的消息内容
        msg.append("description: ");
        msg.append(wxMsg.description);
        msg.append("\n");
        msg.append("extInfo: ");
        msg.append(obj.extInfo);
        msg.append("\n");
        msg.append("filePath: ");
        msg.append(obj.filePath);

        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
        case BaseResp.ErrCode.ERR_OK:
		    // The stored mode decides how the response is read: a value ending in "share" means a
		    // share result, and any other value except "none" is treated as a sign-in.
		    SharedPreferences sp = getSharedPreferences("req",MODE_PRIVATE);
		    share_mode=sp.getString("req_mode", "none");
		    Log.i("TAG", "share_mode-->"  + share_mode);
			if(share_mode == null || share_mode.equals("none")){
				showToast("获取请求类型失败");
				finish();
				return;
			}
			if(share_mode.endsWith("share")){
				Toast.makeText(this, "发送成功", Toast.LENGTH_LONG).show();
			}else{
				params = new HashMap<String, Object>();
				// This cast to SendAuth.Resp depends on the mode check above, since only sign-in
				// responses carry a code.
				String code = ((SendAuth.Resp) resp).code;
				urlStr = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
						+ "YOUR_WECHAT_APP_ID"
						+ "&secret="
						+ "YOUR_WECHAT_APP_SECRET"
						+ "&code="
						+ code
						+ "&grant_type=authorization_code";
				// httpGetIDRequest returns at once; the rest of the sign-in continues inside its
				// callbacks.
				httpGetIDRequest(urlStr);
			}
            
            break;
        case BaseResp.ErrCode.ERR_USER_CANCEL:
            Toast.makeText(this, "发送取消", Toast.LENGTH_LONG).show();
            break;
        case BaseResp.ErrCode.ERR_AUTH_DENIED:
            Toast.makeText(this, "发送被拒绝", Toast.LENGTH_LONG).show();
            break;
        default:
            Toast.makeText(this, "发送返回", Toast.LENGTH_LONG).show();
            break;
        }
       
        // Every switch branch ends here; the missing-mode case has already finished and returned
        // above.
        finish();
    }
    
    /*****
	 * 第一次get请求  获取openid和access_token
	 * *****/
	private void httpGetIDRequest(String urlStr) {
		HttpUtil.newIntance().get(HttpUtil.url(urlStr), new ImJsonReqHandler() {
			@Override
			public void ReqYes(Object reqObject, String content) {
				// If parsing gives null, nothing else happens and the chain stops without a
				// message.
				JSONObject obj = JSON.parseObject(content);
				if (obj != null) {
					params.put("openid", obj.getString("openid"));
					params.put("access_token", obj.getString("access_token"));
					// The profile request uses the token and openid from this response, with the
					// language fixed to zh_CN.
					String infoUrl = "https://api.weixin.qq.com/sns/userinfo?access_token=" + obj.getString("access_token") + "&openid=" + obj.getString("openid") + "&lang=zh_CN";
					httpGetInfoRequest(infoUrl, params);
				}
			}
			@Override
			public void ReqNo(Object reqObject, SPException slException) {
			}
		});
	}

	/***
	 * 第二次get请求 获取用户信息
	 * @param urlStr
	 * @param map
	 */
	private void httpGetInfoRequest(String urlStr, final Map<String, Object> map) {
		HttpUtil.newIntance().get(HttpUtil.url(urlStr), new ImJsonReqHandler() {
			@Override
			public void ReqYes(Object reqObject, String content) {
				Log.i("TAG", "content-->" + content);
				JSONObject obj = JSON.parseObject(content);
				if (obj != null) {
					params.put("nickname", obj.getString("nickname"));
					// The WeChat field headimgurl is stored under "avatar", and channel is always
					// "weixin", because the SSO login endpoint expects these keys.
					params.put("avatar", obj.getString("headimgurl"));
					params.put("channel", "weixin");
					String infoUrl = "http://www.api-host.example/Api/sso/login";
					httpLoginRequest(infoUrl, params);
				}
			}

			@Override
			public void ReqNo(Object reqObject, SPException slException) {
				Toast.makeText(WXEntryActivity.this,
						slException.getMessage(), Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * 第三次，微信授权登陆
	 * @param urlStr
	 * @param map
	 */
	private void httpLoginRequest(String urlStr, final Map<String, Object> map) {
		// The map is sent as the POST parameters and is also given to the handler's constructor.
		HttpUtil.newIntance().post(this, urlStr, map,
				new ImJsonReqHandler(map) {
					@Override
					public void ReqYes(Object reqObject, String content) {
						Log.i("TAG", "weixin_content-->" + content);
						JSONObject obj = JSON.parseObject(content);
						// Both 200 and 511 count as a successful login; setLoginData later tells
						// them apart.
						if (obj.getInteger("code") == 200
								|| obj.getInteger("code") == 511) {
							Intent intent = new Intent(
									"com.tv66.tv.bcr.LoginStatusBcr");
							sendBroadcast(intent);
							// The login is saved with an empty mobile value because WeChat sign-in
							// supplies none.
							setLoginData(content, "");
						}
						// finish runs whether or not the code was accepted.
						finish();
					}

					@Override
					public void ReqNo(Object reqObject, SPException slException) {
						Toast.makeText(WXEntryActivity.this,
								slException.getMessage(), Toast.LENGTH_LONG)
								.show();
						finish();
					}
				});
	}
	
	/**
	 * Parses the login JSON into ImbarJsonResp and, for codes 200 and 511, reads its data as a
	 * UserLoginBean and copies the token, avatar, referral and background into a new UserEntity.
	 * With 511 the nickname is left unset and SetNikeNameActivity opens with the server's
	 * refer_nickname. Any other code skips the save and only shows resp.getInfo().
	 */
	public void setLoginData(String object,String mobile) {
		Log.i("TAG","login");
		ImbarJsonResp resp = Json.StringToObj(object, ImbarJsonResp.class);
		if (resp == null) {
			showToast("请求失败，请重试");
			return;
		}
		UserEntity userEntity = new UserEntity();
		userEntity.setMoblie(mobile);
		if (resp.getCode() == 200 || resp.getCode() == 511) {
			final UserLoginBean userloginbean = Json.StringToObj(
					resp.getData(), UserLoginBean.class);
			if (userloginbean == null) {
				showToast("登陆失败，请重试");
				return;
			}
			userEntity.setAppToken(userloginbean.getAppToken());
			userEntity.setAvatar(userloginbean.getAvatar());
			userEntity.setReferral(userloginbean.getReferral());
			userEntity.setUserBg(userloginbean.getBackground());
			if (resp.getCode() == 200) {
				userEntity.setNikeName(userloginbean.getNickname());
			}
			// The user is saved before isLogin and getUser_2 are checked below.
			ImabarApp.getApp().getUserDao().saveOrUpdate(userEntity);
			if (resp.getCode() == 511) {
				JSONObject obj = JSON.parseObject(resp.getData());
				Intent intent = new Intent(this,
						SetNikeNameActivity.class);
				intent.putExtra(SetNikeNameActivity.referNickname,
						obj.getString("refer_nickname"));
				startActivity(intent);
				finish();
			}
			Map<String, Object> params = new HashMap<String, Object>();

					// The appToken goes into the games request only when isLogin reports a
					// logged-in user.
					if (isLogin()) {
						params.put("appToken", getUser_2().getAppToken());
						// setScribe sends its own games request, which runs alongside the one
						// below.
						setScribe();
						
					}
			// result stays true only when no game in the server list has is_scribe equal to 1.
			HttpUtil.newIntance().post(this,
					"http://www.api-host.example/Api/Cate/games", params,
					new ImJsonReqHandler(params) {

						@Override
						public void ReqYes(Object reqObject, String obj) {
							boolean result = true;
							List<GameBean> beans = Json.StringToList(obj,
									GameBean.class);
							if (beans == null)
								beans = new ArrayList<GameBean>(0);
							// Each subscribed game id is moved to the end of the "order_game" list
							// by setOrderId; for example, server ids 4 and 9 subscribed on stored
							// "9,2" give "2,9,4".
							for (int i = 0; i < beans.size(); i++) {
								if (beans.get(i).getIs_scribe() == 1) {
									setOrderId(beans.get(i).getId() + "");
									result = false;
								}
							}

							// When the server shows no subscriptions but "order_game" holds ids,
							// all of them are sent in one scribe_more request as the
							// comma-separated "games" value. Account binding then happens in that
							// request's success callback. Otherwise the activity finishes,
							// broadcasts and binds at once.
							if (result) {
								if (!TextUtils
										.isEmpty(getOrderIdByString())) {
									Map<String, Object> params = new HashMap<String, Object>();
									params.put("games",
											getOrderIdByString());
									params.put("appToken",
											getUser_2().getAppToken());
									HttpUtil
											.newIntance()
											.post(
													WXEntryActivity.this,
													"http://www.api-host.example/Api/Scribe/scribe_more",
													params,
													new ImJsonReqHandler(
															params) {
														@Override
														public void ReqYes(
																Object reqObject,
																String content) {
															finish();
															XGTools.bindAccount(getApplicationContext(),userloginbean.getNickname());
														}

														@Override
														public void ReqNo(
																Object reqObject,
																SPException slException) {
															showToast(slException
																	.getMessage());

														}
													});
								} else {
									finish();
									Intent intent = new Intent(
											"com.tv66.tv.bcr.LoginStatusBcr");
									sendBroadcast(intent);
									XGTools.bindAccount(getApplicationContext(),userloginbean.getNickname());
								}
							} else {
								finish();
								Intent intent = new Intent(
										"com.tv66.tv.bcr.LoginStatusBcr");
								sendBroadcast(intent);
								XGTools.bindAccount(getApplicationContext(),userloginbean.getNickname());
							}
						}

						@Override
						public void ReqNo(Object reqObject, SPException slException) {
							showToast(slException.getMessage());
						}

					});
		}

		// This toast appears for every code, including a successful login.
		showToast(resp.getInfo());
		if (resp.getCode() == 509 || resp.getCode() == 510) {
		}
	}
	
	/**
	 * Fetches the game list and, for every game whose id appears in the "login_game" ids and whose
	 * is_scribe is 0, calls scirbe for that game. The loop compares every game with every id, so
	 * an id stored twice sends the request twice.
	 */
	private void setScribe() {
		Map<String, Object> params = new HashMap<String, Object>();
		if (isLogin()) {
			params.put("appToken", getUser_2().getAppToken());
		}
		HttpUtil.newIntance().post(WXEntryActivity.this, "http://www.api-host.example/Api/Cate/games", params,new ImJsonReqHandler(params) {

					@Override
					public void ReqYes(Object reqObject, String obj) {
						hiddenProgressBar();
						List<String> ids = getOrderId();

						List<GameBean> beans = Json.StringToList(obj,
								GameBean.class);
						if (beans == null) {
							beans = new ArrayList<GameBean>(0);
						}
						for (int i = 0; i < beans.size(); i++) {
							for (int j = 0; j < ids.size(); j++) {
								if (ids.get(j).equals(beans.get(i).getId()+"") && beans.get(i).getIs_scribe() == 0) {
									scirbe("http://www.api-host.example/Api/Scribe/scribe", getUser_2().getAppToken(), beans.get(i));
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
	 * Returns the raw comma-separated "order_game" string, or "" when nothing is stored.
	 */
	public String getOrderIdByString() {
		SharedPreferences sp = getSharedPreferences("order_game",MODE_PRIVATE);
		return sp.getString("id", "");
	}
	
	/**
	 * Splits the "login_game" value on commas and returns the ids in reverse order; for example,
	 * "3,7,9" gives [9,7,3]. A value without a comma gives a one-element list, and a missing key
	 * gives an empty list.
	 */
	public List<String> getOrderId() {
		SharedPreferences sp = getSharedPreferences("login_game",MODE_PRIVATE);
		List<String> list = new ArrayList<String>();
		String ids = sp.getString("id", null);
		if (ids != null) {
			String[] idss = null;
			if (ids.contains(",")) {
				idss = ids.split(",");
			}
			if (idss != null) {
				for (int i = 0, len = idss.length; i < len; i++) {
					list.add(idss[len - 1 - i]);
				}
			} else {
				list.add(ids);
			}
		}
		return list;
	}
	
	/**
	 * Posts game_id and appToken to the URL passed as type. On code 200 it marks the bean
	 * subscribed only when type is the scribe URL, and otherwise marks it unsubscribed. It then
	 * broadcasts game_change with TAG_AT_MESSAGE_SHOW set to false.
	 */
	public void scirbe(final String type, String token, final GameBean bean) {
	
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("game_id", bean.getId());
		params.put("appToken", token);
		HttpUtil.newIntance().post(this, type, params,new ImJsonReqHandler(params) {
					@Override
					public void ReqYes(Object reqObject, String object) {
						hiddenProgressBar();
						ImbarJsonResp resp = Json.StringToObj(object,
								ImbarJsonResp.class);
						if (resp == null) {
							showToast("请求失败，请重试");
							return;
						}
						if (resp.getCode() == 200) {
							if (StringUtils.equals(type,"http://www.api-host.example/Api/Scribe/scribe")) {
								bean.setIs_scribe(1);
							} else {
								bean.setIs_scribe(0);
							}
							Intent intent = new Intent("com.tv66.tv.ac.game_change");
							intent.putExtra("TAG_AT_MESSAGE_SHOW", false);
							sendBroadcast(intent);
						} else {
							showToast(resp.getInfo());
						}

					}

					@Override
					public void ReqNo(Object reqObject, SPException slException) {
					}
				});
	}
	
	/**
	 * Moves id to the end of the stored comma list and drops any earlier copy of it. For example,
	 * stored "4,7,9" with id "7" gives the list [4,9,7], saved as "4,9,7". Stored "7" with id "7"
	 * stays "7", and no stored value saves just id.
	 */
	public void setOrderId(String id) {
		SharedPreferences sp = getSharedPreferences("order_game",MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		String ids = sp.getString("id", null);
		if (ids != null) {
			List<String> list = new ArrayList<String>();
			String[] idss = null;
			if (ids.contains(",")) {
				idss = ids.split(",");
			}
			if (idss != null) {
				for (int i = 0, len = idss.length; i < len; i++) {
					if(!id.equals(idss[i]))
					{
						list.add(idss[i]);
					}
				}
			} else {
				if(!id.equals(ids))
				{
					list.add(ids);
				}
			}
			list.add(id);
			String idsString = null;
			for(int i=0,len=list.size();i<len;i++)
			{
				if(i==0)
				{
					idsString = list.get(i);
				}
				else
				{
					idsString += ","+list.get(i);
				}
				// ids is reassigned on every pass, so after the loop it holds the full joined
				// string.
				ids = idsString;
			}
			editor.putString("id", ids);
		} else {
			editor.putString("id", id);
		}
		// commit writes the value before returning, so a later getOrderIdByString call sees it.
		editor.commit();
	}
}
