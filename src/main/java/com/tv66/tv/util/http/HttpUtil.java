/*
 * Sends the app's HTTP requests through one shared AsyncHttpClient, created lazily by newIntance
 * with a 30 second timeout. post and get add platform=1 to the caller's map, which must therefore
 * be mutable. They then pass the address through url() and turn the map into RequestParams with
 * getParams. postLogin instead sends a raw JSON string as the body. Every response goes to the
 * caller's ResponseHandlerInterface.
 */
package com.tv66.tv.util.http;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.tv66.tv.util.LogUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.entity.StringEntity;

/**
 * 网络请求
 */
public class HttpUtil extends AsyncHttpClient {
	public static final String TAG = "HttpUtil";

	private static HttpUtil intance;

	/**
	 * @param context
	 * @param url
	 * @param map
	 * @param responseHandler
	 * @return 
	 */
	public RequestHandle post(Context context, String url,
			Map<String, Object> map, ResponseHandlerInterface responseHandler) {
		//公共参数
		map.put("platform", 1);
		return super.post(context, url(url), getParams(url, map), responseHandler);
	}

	/**
	 * @param context
	 * @param url
	 * @param strjson
	 * @param responseHandler
	 * @return 
	 */
	public RequestHandle postLogin(Context context, String url,
								   String strjson, ResponseHandlerInterface responseHandler) {
		StringEntity entity=null;
		RequestHandle requestHandle=null;
		try {
			entity=new StringEntity(strjson,"UTF-8");
			// The constructor is private and only newIntance creates an instance, so intance is
			// the same object this method runs on. On an encoding failure the method returns null.
			requestHandle=intance.post(context, url(url), entity,"application/json", responseHandler);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			Log.e("HttpUtil","字符转换失败，可能是StringEntity过时");
		}
		return requestHandle;
	}

	/**
	 * @param context
	 * @param url
	 * @param map
	 * @param responseHandler
	 * @return 
	 */
	public RequestHandle get(Context context, String url,
			Map<String, Object> map, ResponseHandlerInterface responseHandler) {
		//公共参数
		map.put("platform", 1);
		return super.get(context, url(url), getParams(url, map), responseHandler);
	}
	
	/**
	 * 系统属性 tv66.api（如 http://127.0.0.1:8080）设置时，替换url的协议、主机和端口
	 */
	public static String url(String url){
		String api=System.getProperty("tv66.api");
		return api==null?url:api+url.replaceFirst("^[A-Za-z]+://[^/?]*","");
	}

	private HttpUtil(){
		super();
	}

	/**
	 * 获取默认的实例
	 * @return 
	 */
	public static HttpUtil newIntance(){
		// Later calls return the first instance and leave its timeout untouched.
		if(intance==null){
			intance=new HttpUtil();
			intance.setTimeout(30000);//默认30s
		}
		return intance;
	}

	/**
	 * 请求的参数拼接
	 * @param map
	 * @return 
	 */
	public RequestParams getParams(String url, Map<String, Object> map){
		StringBuilder logSb=new StringBuilder(url);
		RequestParams params=new RequestParams();
		for(Map.Entry<String, Object> entry:map.entrySet()){
			Object value=entry.getValue();
			if(value instanceof File){
				try{
					// A File that cannot be attached is left out of the request without any error,
					// and files never appear in the log line.
					params.put(entry.getKey(), (File)value);
				}catch(Exception e){
				}
				continue;
			}
			// The log line takes the form url/key/value per entry, e.g. url "u" with {id=5} logs
			// "u/id/5".
			logSb.append("/"+entry.getKey()+"/"+value);
			params.put(entry.getKey(), value);
		}
		LogUtils.d(TAG, logSb.toString());
		return params;
	}
}
