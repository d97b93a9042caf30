/*
 * Handles push SDK callbacks and posts the message to the system status bar. The arrival and click
 * callbacks parse the content the same way: text before the first colon becomes the body, the
 * second segment becomes the title, and content with no colon uses the whole text and a default
 * title. showNotification then may mark notices unread, drops messages based on the alert switch
 * and the user's nickname, and posts a notification that opens MainActivity.
 * onReceiveRegisterResult keeps the registration id only when registration succeeds.
 */
package com.ws.wuse.app;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.ws.base.hawk.Hawk;
import com.ws.wuse.R;
import com.ws.wuse.avlive.LiveChatManager;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.ui.mian.MainActivity;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 小米push通知以后需要自己将通知的内容写入系统的通知栏
 */
public class MiPushMessageReceiver extends PushMessageReceiver {
    private final String TAG="MiPushMessageReceiver";
    /**
     * Set only by a successful register result and only logged.
     */
    private String mRegId;
    @Override
    public void onNotificationMessageClicked(Context context,
                                             MiPushMessage message) {
        Log.d(TAG, "onNotificationMessageClicked is called. " + message.toString());
        Log.d(TAG, getSimpleDate()+ " " +message.getContent());

        String packageMessage=message.getContent();
        // If the content is empty, both stay null and showNotification returns at its null check.
        String title = null;
        String message1 = null;
        if(!TextUtils.isEmpty(message.getContent()))
        {
            // Example: "hello:Title" gives title "Title" and body "hello"; "a:b:c" gives title "b"
            // and body "a", so "c" is dropped. For "hi:" the trailing empty part is discarded, so
            // the length is 1 and the default title is used.
            String[] split = packageMessage.split(":");
            if(split.length>1)
            {
                title = split[1];
                message1=split[0];
            }else
            {
                message1=message.getContent();
                title="物色";
            }
        }
        showNotification(context,title,message1);
    }
    /**
     * Same parsing as the click handler, so a message is posted to the status bar when it arrives
     * and again when it is clicked.
     */
    @Override
    public void onNotificationMessageArrived(Context context,
                                             MiPushMessage message) {
        Log.d(TAG, "onNotificationMessageArrived is called. " + message.toString());
        Log.d(TAG, getSimpleDate()+ " " +message.getContent());

        String packageMessage=message.getContent();
        String title = null;
        String message1 = null;
        if(!TextUtils.isEmpty(message.getContent()))
        {
            String[] split = packageMessage.split(":");
            if(split.length>1)
            {
                title = split[1];
                message1=split[0];
            }else
            {
                message1=message.getContent();
                title="物色";
            }
        }
        showNotification(context,title,message1);
    }
    @Override
    public void onReceiveRegisterResult(Context context,MiPushCommandMessage message) {
        Log.d(TAG, "onReceiveRegisterResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The first command argument, or null when there are none.
        String cmdArg1 = ((arguments != null && arguments.size() > 0)? arguments.get(0) : null);
        Log.d(TAG, "cmd: " + command + " | arg: " + cmdArg1 + " | result: " + message.getResultCode() + " | reason: " + message.getReason());
        // 注册成功时结果码为0
        if("register".equals(command)) {
            if(message.getResultCode() == 0) {
                mRegId = cmdArg1;
            }
        }
        Log.d(TAG, "regId: "+ mRegId);
    }
    @SuppressLint("SimpleDateFormat")
    private static String getSimpleDate() {
        // Used only in log lines; "hh" is a 12-hour clock with no AM/PM marker.
        return (new SimpleDateFormat("MM-dd hh:mm:ss")).format(new Date());
    }

    public void showNotification(Context context,String title,String message){
        if (message == null)
        {
            return;
        }
        /**
         *  判断是不是包含点赞评论红包
         */
        if (message.contains("给您评论了")
                || message.contains("给您发了红包")
                || message.contains("给您点了赞"))
        {
            // This runs before the alert-switch and nickname checks, so the unread flag is set
            // even when no notification is shown.
            LiveChatManager.getInstance().changeNoticeUnread(true);
        }
        /**
         *  自己的不予显示
         */
        if (!Hawk.get(Constant.MSG_HINT, true) || message.contains(UserInfoCache.getInstance().getUserInfo().getUserNickName())){
            // Nothing is posted while new-message alerts are off, nor messages that contain the
            // current user's nickname.
            return;
        }
        Intent notificationIntent = new Intent(context, MainActivity.class);
        // NEW_TASK is needed because the activity is started from a receiver context rather than
        // from an activity.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 and flags 0 are used every time, so each call returns the same
        // PendingIntent for the same intent.
        PendingIntent contentItent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

        Notification notification = new Notification.Builder(context)
                .setWhen(System.currentTimeMillis())
                .setTicker(message)
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentIntent(contentItent)
                .getNotification();

        // Assigning defaults replaces any earlier defaults, so only the lights are kept and there
        // is no default sound or vibration; the LED is blue and stays on for 5000 ms.
        notification.defaults = Notification.DEFAULT_LIGHTS;
        notification.ledARGB = Color.BLUE;
        notification.ledOnMS = 5000;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Every call uses id 0, so a new notification replaces the one already shown.
        notificationManager.notify(0, notification);

    }
}
