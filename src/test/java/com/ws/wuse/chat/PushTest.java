package com.ws.wuse.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.tencent.TIMManager;
import com.tencent.TIMOfflinePushNotification;
import com.ws.wuse.AppTestRunner;
import com.ws.wuse.Tries;
import com.ws.wuse.avlive.LiveChatManager;
import com.ws.wuse.db.DBManager;
import com.ws.wuse.db.IMConversation;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.ui.mian.MainActivity;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Collections;
import java.util.List;

/** J64: TIM offline pushes (WSApp's listener); J65: Xiaomi pushes (MiPushMessageReceiver). */
@RunWith(AppTestRunner.class)
public class PushTest {

    private static NotificationManager manager() {
        return (NotificationManager) Tries.app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The notification on show as "title:text", null when none. */
    private static String shown() {
        List<Notification> all = shadowOf(manager()).getAllNotifications();
        return all.isEmpty() ? null : all.get(0).extras.getCharSequence(Notification.EXTRA_TITLE) + ":" + all.get(0).extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    /** Taps the notification and returns the screen it opens. */
    private static String tap() throws Exception {
        shadowOf(manager()).getAllNotifications().get(0).contentIntent.send();
        return Tries.nextStarted().getComponent().getClassName();
    }

    private static void push(String ext, String content, String sender) {
        TIMManager.getInstance().getOfflinePushListener().handleNotification(new TIMOfflinePushNotification("物色", content, ext.getBytes(), sender));
        Tries.later(100);
    }

    @Test
    public void timPushesInTheBackgroundUpdateConversationsAndNotify() throws Exception {
        Im.freshProcess();
        String a = Im.user("甲"), b = Im.user("乙"), c = Im.user("丙");
        String aId = Im.login(a), cId = Im.login(c);
        Im.login(b);
        Im.call(cb -> HttpApi.getInstance().black(cId, 1, cb));

        // In the foreground the app itself shows messages
        push("pushOffLine", "甲给您点了赞", aId);
        assertNull(shown());
        assertNull(DBManager.getInstance().getConversationByPeer(2));

        ActivityManager am = (ActivityManager) Tries.app().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(Tries.app().getPackageName(), android.os.Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Collections.singletonList(process));

        push("pushOffLine", "甲给您点了赞", aId);
        IMConversation notice = DBManager.getInstance().getConversationByPeer(2);
        assertEquals(1L, (long) notice.getUnreadMessageNum());
        assertEquals("物色:甲给您点了赞", shown());
        assertTrue(LiveChatManager.getInstance().isNoticeUnread());
        assertEquals(MainActivity.class.getName(), tap());

        manager().cancelAll();
        push("pushMsg", "今晚有活动:官方", "1");
        assertEquals("官方:今晚有活动", shown());
        assertEquals(1L, (long) DBManager.getInstance().getConversationByPeer(1).getUnreadMessageNum());

        manager().cancelAll();
        push("PrimaryChat", "你好:甲", aId);
        assertEquals("甲:你好", shown());
        Tries.waitUntil(() -> DBManager.getInstance().getIMUserRelationByUserId(aId) != null);

        // C, whom B blocked: the first push tells the app so, later ones are not shown
        push("PrimaryChat", "在吗:丙", cId);
        Tries.waitUntil(() -> DBManager.getInstance().getIMUserRelationTypeByUserId(cId) == 4);
        manager().cancelAll();
        push("PrimaryChat", "回我:丙", cId);
        assertNull(shown());
    }

    @Test
    public void xiaomiPushesAreShownUnlessTheyAreTheUsersOwn() throws Exception {
        Im.freshProcess();
        String b = Im.user("乙");
        Im.login(b);
        PushMessageReceiver receiver = (PushMessageReceiver) Class.forName(Tries.app().getPackageManager()
                .queryBroadcastReceivers(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(Tries.app().getPackageName()), 0)
                .get(0).activityInfo.name).newInstance();

        receiver.onNotificationMessageArrived(Tries.app(), new MiPushMessage("甲给您发了红包:物色"));
        assertEquals("物色:甲给您发了红包", shown());
        assertTrue(LiveChatManager.getInstance().isNoticeUnread());
        assertEquals(MainActivity.class.getName(), tap());

        manager().cancelAll();
        receiver.onNotificationMessageClicked(Tries.app(), new MiPushMessage("乙给您点了赞"));
        assertNull(shown());
        receiver.onNotificationMessageClicked(Tries.app(), new MiPushMessage("今晚有活动"));
        assertEquals("物色:今晚有活动", shown());
    }
}
