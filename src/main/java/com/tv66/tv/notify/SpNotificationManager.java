/*
 * Posts local notifications built from a custom layout that shows the app icon, a title and a
 * content text, and opens the given Intent's activity when tapped. One shared instance wraps the
 * system NotificationManager. The three public show methods differ only in the notification id
 * they pass to the common builder. As a result, a new notification of one kind replaces the
 * previous one of that kind, while notifications of the other kinds stay.
 */
package com.tv66.tv.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.tv66.tv.R;

/**
 * 本地通知
 */
public class SpNotificationManager {

    private NotificationManager notificationManager;


    /**
     * These ids are passed to notify; posting again with the same id updates the existing
     * notification instead of adding a second one.
     */
    public static final int Property_FeeDetail_Notify_ID=10011;

    public static final int Property_Message_Notify_ID=10010;

    public static final int Property_Notice_Notify_ID=10012;

    private static SpNotificationManager instance;

    /**
     * Request code used for every content PendingIntent built by getActivityPendingIntent.
     */
    public static final int Property_Message_PendingIntent_Requst_Id=10011;

    private SpNotificationManager(Context context) {
        notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public NotificationManager getNotificationManager() {
        return notificationManager;
    }

    /**
     * Only the first call creates the instance and fetches the notification service from that
     * call's context; contexts passed on later calls are ignored.
     */
    public static SpNotificationManager newInstance(Context context){
        if(instance==null){
            instance=new SpNotificationManager(context);
        }
        return instance;
    }

    /**
     * 发送notice 通知
     * @param context
     * @param title
     * @param content
     * @param intent
     */
    public void showPropertyNoticeNotify(Context context,String title,String content,Intent intent){
        showAboutPropertyMessageNotity(context, title, content, intent, Property_Notice_Notify_ID);
    }


    /**
     * 发送费用明细通知
     * @param context
     * @param title
     * @param content
     * @param intent
     */
    public void showPropertyFeeDetailNotify(Context context,String title,String content,Intent intent){
        showAboutPropertyMessageNotity(context, title, content, intent, Property_FeeDetail_Notify_ID);
    }

    /**
     * 发送消息中心通知
     * @param context
     * @param title
     * @param content
     * @param intent
     */
    public void showPropertyMsgNotify(Context context,String title,String content,Intent intent){
        showAboutPropertyMessageNotity(context, title, content, intent, Property_Message_Notify_ID);
    }


    /**
     * 显示关于物业公告
     *            --公告，费用明细，通知 之类的通知信息
     * @param context  上下文对象
     * @param title  标题
     * @param content 通知内容
     * @param notifyId  通知id
     */
    private void showAboutPropertyMessageNotity(Context context,String title,String content,Intent intent,int notifyId){
        // 定义Notification的各种属性
        RemoteViews view_custom = new RemoteViews(context.getPackageName(), R.layout.notify_layout);
        view_custom.setImageViewResource(R.id.imageView, R.drawable.icon_launcher);
        view_custom.setTextViewText(R.id.title_name,title);//通知标题内容
        view_custom.setTextViewText(R.id.notify_content,content);
        // The RemoteViews is set both through the builder and on the built notification's
        // contentView field, so the custom layout is what the notification shows.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setContent(view_custom);
        mBuilder.setContentIntent(getActivityPendingIntent(context,intent));//设置PendingIntent
        mBuilder.setWhen(System.currentTimeMillis());//通知产生的时间，会在通知信息里显示
        mBuilder.setTicker("您有新消息了");//第一次提示消息的时候显示在通知栏上
        mBuilder.setPriority(Notification.PRIORITY_DEFAULT);//设置该通知优先级
        mBuilder.setOngoing(false);//ture，设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式正在等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
        // The system will not post a notification that has no small icon.
        mBuilder.setSmallIcon(R.drawable.icon_launcher);
        mBuilder.setDefaults(Notification.DEFAULT_ALL);//向通知添加声音、闪灯和振动效果
        mBuilder.setAutoCancel(true);//打开程序后图标消失
        Notification notify = mBuilder.build();
        notify.contentView = view_custom;
        notificationManager.notify(notifyId, notify);
    }

    private PendingIntent getActivityPendingIntent(Context context,Intent intent){
        // Every notification uses the same request code, and FLAG_CANCEL_CURRENT cancels any
        // existing PendingIntent matching this Intent before making a new one. This means an
        // Intent with new extras replaces the earlier one instead of reusing its old extras.
        PendingIntent pendingIntent= PendingIntent.getActivity(context, Property_Message_PendingIntent_Requst_Id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        return pendingIntent;
    }

}
