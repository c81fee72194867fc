/*
 * Asks the server for the latest Android version. When its internal version exceeds the installed
 * version code, it shows a non-cancelable prompt that can start APKDownLoaderWithUI. The request
 * is asynchronous: right after posting, the caller's view is disabled and an optional progress bar
 * is shown, and both result callbacks undo this. showProgressBar also marks a user-initiated
 * check, the only case in which the "already latest" and error toasts appear.
 */
package com.tv66.tv.util.update;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.loopj.android.http.RequestHandle;
import com.tv66.tv.ImabarApp;
import com.tv66.tv.ac.BaseActivity;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.pojo.UpdateBean;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.VesionTools;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;

import java.util.HashMap;
import java.util.Map;

public class CheckTools {
	public static void checkUpdate(final BaseActivity baseActivity, final boolean showProgressBar, final View clickView) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", "android");
		RequestHandle requestHandle=HttpUtil.newIntance().post(baseActivity,
				"http://www.appvendor.example/Api/App/Version", params,
				new ImJsonReqHandler(params) {

					@Override
					public void ReqYes(Object reqObject, String resp) {
						baseActivity.hiddenProgressBar();
						if (clickView != null) clickView.setEnabled(true);
						// A response that cannot be parsed, or whose data holds no UpdateBean, is
						// treated the same as having no newer version.
						ImbarJsonResp imbarJsonResp = Json.StringToObj(resp, ImbarJsonResp.class);
						if (imbarJsonResp == null) {
							if (showProgressBar)
							baseActivity.showToast("已经是最新版本了");
							return;
						}
						final UpdateBean updateBean = Json.StringToObj(imbarJsonResp.getData(), UpdateBean.class);
						if (updateBean == null){
							if (showProgressBar)
							baseActivity.showToast("已经是最新版本了");
							return;
						}
						// Only a strictly greater internal version counts; an equal one means up
						// to date.
						if (updateBean.getInternal_version() > VesionTools.getVersionCode(ImabarApp.getApp())) {

							AlertDialog.Builder b = new AlertDialog.Builder(baseActivity).setTitle("提示");
							b.setNegativeButton("更新程序", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// The downloader shows its own dialog from its constructor,
									// here on the UI callback, and runs the download off that
									// thread.
									APKDownLoaderWithUI apkDownLoaderWithUI = new APKDownLoaderWithUI(baseActivity);
									apkDownLoaderWithUI.execute(updateBean);
								}
							});
							// A force_update of 1 leaves only update or quit. Any other value
							// allows postponing, and the empty listener just lets the dialog
							// close.
							if (updateBean.getForce_update() == 1) {
								b.setMessage("检测到有最新版本，请更新程序！");
								b.setPositiveButton("退出程序", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										ImabarApp.getApp().exitApp();
									}
								});
							} else {
								b.setMessage("检测到有最新版本，建议您更新程序！");
								b.setPositiveButton("下次更新", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								});
							}
							b.setCancelable(false);
							b.show();
						} else
						{
							if (showProgressBar)

						baseActivity.showToast("已经是最新版本了");
						}
					}

					@Override
					public void ReqNo(Object reqObject, SPException slException) {
						baseActivity.hiddenProgressBar();
						if (clickView != null) clickView.setEnabled(true);

						if (showProgressBar)

						baseActivity.showToast(slException.getMessage());
					}

		});
		// Stays disabled until a callback re-enables it, which blocks repeated checks while one is
		// pending.
		if(clickView != null) clickView.setEnabled(false);

		if (showProgressBar)
		baseActivity.showProgressBar("获取中...", requestHandle, 0);

	}
}
