/*
 * Feeds pushes to the app the way the TIM SDK and the Xiaomi SDK deliver them. It checks the
 * posted notification text, the local conversation store and LiveChatManager's notice-unread flag.
 * TIM pushes go in through the offline push listener that TIMManager holds. The Xiaomi receiver is
 * looked up from the manifest by its broadcast action and built by reflection. Cases cancel
 * earlier notifications so each check sees only the new one. tap sends a notification's content
 * intent and reports the activity it starts.
 */
package com.ws.wuse.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;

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

/** J64: TIM offline pushes (WSApp's listener); J65: Xiaomi pushes (MiPushMessageReceiver). */
@RunWith(AppTestRunner.class)
public class PushTest {

    /** Taps the notification and returns the screen it opens. */
    private static String tap() throws Exception {
        // Index 0 is taken as the notification just posted, so only one should be showing when
        // this is called.
        shadowOf(Tries.notifications()).getAllNotifications().get(0).contentIntent.send();
        return Tries.nextStarted().getComponent().getClassName();
    }

    private static void push(String ext, String content, String sender) {
        // The ext bytes pick the kind of push: pushOffLine, pushMsg and PrimaryChat each lead to a
        // different conversation and notification text.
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
        assertNull(Tries.notification());
        assertNull(DBManager.getInstance().getConversationByPeer(2));

        // Only with the app in the background does the same push update the conversation with peer
        // 2 and post a notification.
        Tries.background();

        push("pushOffLine", "甲给您点了赞", aId);
        IMConversation notice = DBManager.getInstance().getConversationByPeer(2);
        assertEquals(1L, (long) notice.getUnreadMessageNum());
        // The notification text joins the title and the push content with a colon.
        assertEquals("物色:甲给您点了赞", Tries.notification());
        // Posted with no channel, which Android 8 and later allow only while the app targets an SDK below 26 (and the
        // camera's file:// paths, below 24)
        assertTrue(Tries.app().getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.N);
        assertTrue(LiveChatManager.getInstance().isNoticeUnread());
        assertEquals(MainActivity.class.getName(), tap());

        Tries.notifications().cancelAll();
        // The content arrives as "text:sender" and is shown as "sender:text" ("官方:今晚有活动"), and it
        // counts as unread in the conversation with peer 1.
        push("pushMsg", "今晚有活动:官方", "1");
        assertEquals("官方:今晚有活动", Tries.notification());
        assertEquals(1L, (long) DBManager.getInstance().getConversationByPeer(1).getUnreadMessageNum());

        Tries.notifications().cancelAll();
        push("PrimaryChat", "你好:甲", aId);
        assertEquals("甲:你好", Tries.notification());
        // A chat push also leads to a stored relation for the sender, which appears after the
        // notification, hence the wait.
        Tries.waitUntil(() -> DBManager.getInstance().getIMUserRelationByUserId(aId) != null);

        // C, whom B blocked: the first push tells the app so, later ones are not shown
        push("PrimaryChat", "在吗:丙", cId);
        Tries.waitUntil(() -> DBManager.getInstance().getIMUserRelationTypeByUserId(cId) == 4);
        Tries.notifications().cancelAll();
        push("PrimaryChat", "回我:丙", cId);
        // The second push from blocked C posts nothing.
        assertNull(Tries.notification());
    }

    @Test
    public void xiaomiPushesAreShownUnlessTheyAreTheUsersOwn() throws Exception {
        Im.freshProcess();
        String b = Im.user("乙");
        Im.login(b);
        // The receiver class is the one this package's manifest registers for the Xiaomi
        // RECEIVE_MESSAGE action, so the test uses whatever class the app declares.
        PushMessageReceiver receiver = (PushMessageReceiver) Class.forName(Tries.app().getPackageManager()
                .queryBroadcastReceivers(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(Tries.app().getPackageName()), 0)
                .get(0).activityInfo.name).newInstance();

        // The Xiaomi content "text:title" is shown as "title:text".
        receiver.onNotificationMessageArrived(Tries.app(), new MiPushMessage("甲给您发了红包:物色"));
        assertEquals("物色:甲给您发了红包", Tries.notification());
        assertTrue(LiveChatManager.getInstance().isNoticeUnread());
        assertEquals(MainActivity.class.getName(), tap());

        Tries.notifications().cancelAll();
        // A push naming the logged-in user 乙 as the actor is the user's own action, so no
        // notification is posted.
        receiver.onNotificationMessageClicked(Tries.app(), new MiPushMessage("乙给您点了赞"));
        assertNull(Tries.notification());
        // Content with no colon is shown under the "物色" title.
        receiver.onNotificationMessageClicked(Tries.app(), new MiPushMessage("今晚有活动"));
        assertEquals("物色:今晚有活动", Tries.notification());
    }
}
