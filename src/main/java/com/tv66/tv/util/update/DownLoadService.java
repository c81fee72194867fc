/*
 * A started service that verifies a downloaded APK and opens the system installer for it. An
 * install request carries the update info as JSON together with the file path. The file must
 * exist, match the server's md5, and be the same package signed with the same certificates as the
 * running app before an ACTION_VIEW install intent is sent. Any check that fails ends with a
 * toast. The notification manager is fetched on creation and is only exposed through a getter.
 */
package com.tv66.tv.util.update;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

import com.tv66.tv.notify.SpNotificationManager;
import com.tv66.tv.pojo.UpdateBean;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.LogUtils;
import com.tv66.tv.util.MD5Tools;

import java.io.File;
import java.util.Arrays;

/**
 *	负责下载文件的完整性校验以及安装升级软件。
 */
public class DownLoadService extends Service {

    public static final String TAG = "DownLoadService";
    public static final String INSTALL_APK_FILEPATH = "INSTALL_APK_FILEPATH";
    public static final String ACTION_INSTALL_APK = "com.zhangle.storeapp.service.installapk";

    public static final String UPDATE_BEAN_FLAG = "UPDATE_BEAN_FLAG";
    private boolean downloading = false;
	private NotificationManager notificationManager;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = SpNotificationManager.newInstance(this).getNotificationManager();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int ret = super.onStartCommand(intent, flags, startId);
        // Null intents and intents without an action are ignored, and the default start mode is
        // returned.
        if(intent ==null || intent.getAction() == null)
        	return ret;
        if (ACTION_INSTALL_APK.equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            UpdateBean updateBean = Json.StringToObj(bundle.getString(UPDATE_BEAN_FLAG),UpdateBean.class);
            String apkfilePath = bundle.getString(INSTALL_APK_FILEPATH);
            installApk(updateBean, apkfilePath);
        } 
        return ret;
    }

    
    /** 校验并安装下载的apk文件
     * @param updateBean 服务器返回的更新信息
     * @param apkfilePath apk文件路径
     */
    private void installApk(UpdateBean updateBean, String apkfilePath) {
        LogUtils.d(TAG, "请求安装apk文件" + apkfilePath);
        File apkFile = new File(apkfilePath);
        if (apkFile.exists()) {
            String localMd5 = MD5Tools.MD5(apkFile);
            String serverMd5 = updateBean.getMd5();
            // The server md5 is trimmed but compared case-sensitively with the local digest, so
            // both must use the same letter case. The md5 check runs first, so the package is
            // parsed only when the bytes match.
            if (serverMd5.trim().equals(localMd5) && hasSameSignature(apkfilePath)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK is needed because the activity is started from a service context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(new File(apkfilePath)), "application/vnd.android.package-archive");
                startActivity(intent);
            } else {
                // Logs both digests and their lengths, so a mismatch caused by stray whitespace or
                // letter case shows up.
                LogUtils.e(TAG, serverMd5+"__"+localMd5+"___长度:"+serverMd5.length()+"___"+localMd5.length());
                Toast.makeText(this, "文件校验失败，请重新下载", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "下载的文件不存在，更新失败", Toast.LENGTH_SHORT).show();
        }
    }

    /** 检查apk文件的包名与签名是否与当前应用一致
     * @param apkfilePath apk文件路径
     */
    private boolean hasSameSignature(String apkfilePath) {
        PackageManager pm = getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkfilePath, PackageManager.GET_SIGNATURES);
        // A file that cannot be parsed, or that belongs to another package, fails at once.
        if (archiveInfo == null || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Both signature arrays must match element by element in the same order, and an
            // unsigned archive fails.
            return archiveInfo.signatures != null && archiveInfo.signatures.length > 0
                    && Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the running package counts as a mismatch.
            LogUtils.e(TAG, e);
            return false;
        }
    }

	public boolean isDownloading() {
		return downloading;
	}

	public void setDownloading(boolean downloading) {
		this.downloading = downloading;
	}
	
	public NotificationManager getNotificationManager() {
		return notificationManager;
	}
}
