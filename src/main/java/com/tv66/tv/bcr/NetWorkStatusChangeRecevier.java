/*
 * Reacts to connectivity broadcasts by reading the active network and logging its kind. Each case
 * except Wi-Fi, including no network at all, sets the app-wide check-network flag to true. Wi-Fi
 * leaves the flag as it is, and no branch here ever sets it back to false.
 */
package com.tv66.tv.bcr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tv66.tv.ImabarApp;
import com.tv66.tv.util.LogUtils;

public class NetWorkStatusChangeRecevier extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {


        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result means no network is active at all, which the first branch handles.
        NetworkInfo active = manager.getActiveNetworkInfo();
        if (active == null) {
            ImabarApp.getApp().setCheckNetWork(true);
            LogUtils.e("netwatch", "没有网络");
        } else if (active.getType() == ConnectivityManager.TYPE_WIFI) {
            LogUtils.d("netwatch", "WIFI网络");
        } else if (active.getType() == ConnectivityManager.TYPE_MOBILE) {
            ImabarApp.getApp().setCheckNetWork(true);
            LogUtils.d("netwatch", "手机网络");
        } else {
            ImabarApp.getApp().setCheckNetWork(true);
            LogUtils.d("netwatch", "其他网络");
        }
    }

}
