// Stand-in for XG push (com.tencent.android.tpush): registration succeeds at once with a device token made up
// on this machine; an activity opened from a push carries the push's "custom_content" extra.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class XGPushManager {

    private static final String TOKEN = UUID.randomUUID().toString().replace("-", "");

    /**
     * account is ignored in this stub, while XG push binds the registered device to that account.
     */
    public static void registerPush(Context context, String account, final XGIOperateCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(TOKEN, 0);
            }
        });
    }

    public static void registerPush(Context context, XGIOperateCallback callback) {
        registerPush(context, null, callback);
    }

    public static XGPushClickedResult onActivityStarted(Activity activity) {
        String customContent = activity.getIntent() == null ? null
                : activity.getIntent().getStringExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT);
        return customContent == null ? null : new XGPushClickedResult(customContent);
    }

    public static void onActivityStoped(Activity activity) {
    }
}
