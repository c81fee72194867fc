/*
 * Builds share requests for QQ, Qzone and WeChat. The QQ and Qzone paths pack title, summary, link
 * and image into a Bundle and pass it to a Tencent instance, and ShareListener shows the outcome
 * as a toast. The WeChat path records the pending request in the "req" preferences, loads the
 * thumbnail through ImageLoader and sends only from the loader callbacks. Thumbnails are scaled to
 * 150 by 150, encoded as PNG and, if over 32 KB, re-encoded as JPEG at falling quality.
 */
package com.tv66.tv.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tv66.tv.AppConstants;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * 分享到QQ、QQ空间、微信，以及分享缩略图的处理
 */
public class ShareUtil {

	private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	/**
	 * Both sides of the WeChat thumbnail are scaled to this size, so the aspect ratio is not kept.
	 */
	private static final int THUMB_SIZE = 150;
	/** 微信缩略图上限 32KB */
	private static final int WX_THUMB_MAX = 32 * 1024;

	/**
	 * Static, unlike onClickWXshare, which needs an instance.
	 */
	public static void onClickQQShare(String title, String summary, String targetUrl, String imageUrl, String appName, Activity activity) {
		Bundle params = new Bundle();
		// The default type shares a link with text and a single image URL.
		params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
		params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
		params.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);
		params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, targetUrl);
		params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
		params.putString(QQShare.SHARE_TO_QQ_APP_NAME, appName);
		Tencent.createInstance(QQ_APP_ID, activity).shareToQQ(activity, params, new ShareListener(activity));
	}

	/**
	 * The parameter order differs from onClickQQShare: the activity comes first here.
	 */
	public static void onClickQZoneShare(Activity activity, String title, String summary, String targetUrl, String imageUrl) {
		Bundle params = new Bundle();
		params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
		params.putString(QzoneShare.SHARE_TO_QQ_TITLE, title);
		params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, summary);
		params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, targetUrl);
		ArrayList<String> images = new ArrayList<String>();
		// With a null imageUrl the list goes out empty rather than holding a null entry.
		if (imageUrl != null) {
			images.add(imageUrl);
		}
		params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, images);
		Tencent.createInstance(QQ_APP_ID, activity).shareToQzone(activity, params, new ShareListener(activity));
	}

	/**
	 * 分享网页到微信，scene：0 好友会话，1 朋友圈；缩略图取自 imgUrl，取不到时不带缩略图。
	 * 微信的回应由 WXEntryActivity 按 req_mode 处理。
	 */
	public void onClickWXshare(final String url, String imgUrl, final String title, final String content, Activity activity, final int scene) {
		final IWXAPI api = AppConstants.api;
		// Returns after the toast, before req_mode is written or any image is loaded.
		if (!api.isWXAppInstalled()) {
			Toast.makeText(activity, "请先安装微信手机客户端！", Toast.LENGTH_SHORT).show();
			return;
		}
		// commit writes synchronously, so req_mode is stored before the share request can be sent
		// and answered.
		activity.getSharedPreferences("req", Context.MODE_PRIVATE).edit().putString("req_mode", "wx_share").commit();
		// Both outcomes send the share; only the thumbnail differs, being null after a failed
		// load.
		ImageLoader.getInstance().loadImage(imgUrl, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				sendWX(api, url, title, content, loadedImage, scene);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				sendWX(api, url, title, content, null, scene);
			}
		});
	}

	/**
	 * Builds a webpage message; with a null image no thumbData is set and the message goes without
	 * a thumbnail.
	 */
	private void sendWX(IWXAPI api, String url, String title, String content, Bitmap image, int scene) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = content;
		if (image != null) {
			Bitmap thumb = Bitmap.createScaledBitmap(image, THUMB_SIZE, THUMB_SIZE, true);
			// The loaded image may sit in the memory cache: only a new scaled copy is recycled.
			msg.thumbData = compressImage(bmpToByteArray(thumb, thumb != image), WX_THUMB_MAX);
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Adding the current milliseconds makes each request's transaction string differ from
		// earlier ones.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		// The scene value comes straight from the caller; nothing here checks it.
		req.scene = scene;
		api.sendReq(req);
	}

	/**
	 * 图片字节重新压缩为JPEG，质量逐级降低直到不超过 maxSize 字节；原本不超过时原样返回
	 */
	public static byte[] compressImage(byte[] data, int maxSize) {
		// Data already within the limit comes back as the same array, not re-encoded.
		if (data.length <= maxSize) {
			return data;
		}
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 100;
		// Tries quality 100, 90, …, 10. Example: if quality 100 gives 40 KB and 90 gives 28 KB,
		// the loop stops at 90 with a limit of 32 KB.
		do {
			out.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			quality -= 10;
		} while (out.size() > maxSize && quality > 0);
		// The decoded bitmap exists only inside this method, so it can be recycled here.
		bitmap.recycle();
		return out.toByteArray();
	}

	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument has no effect; compressImage then shrinks the
		// result if needed.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (needRecycle) {
			bmp.recycle();
		}
		return out.toByteArray();
	}

	/**
	 * Holds the activity that each callback uses to show its toast.
	 */
	private static class ShareListener implements IUiListener {
		private final Activity activity;

		ShareListener(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onComplete(Object response) {
			Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(UiError e) {
			Toast.makeText(activity, "分享失败：" + e.errorMessage, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel() {
			Toast.makeText(activity, "分享取消", Toast.LENGTH_SHORT).show();
		}
	}
}
