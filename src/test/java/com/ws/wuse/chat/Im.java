package com.ws.wuse.chat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.ws.base.rxvolley.client.HttpCallback;
import com.ws.base.utils.ComomUtils;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.adapter.IMConverstaionAdapter;
import com.ws.wuse.app.MessageEvent;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.db.DBManager;
import com.ws.wuse.db.IMConversation;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.ui.mian.MainActivity;
import com.ws.wuse.ui.mian.SplashActivity;
import com.ws.wuse.widget.BadgeView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** What the chat tries share: users, other users' own phones, reading the lists. */
final class Im {
    static final String PWD = "abc123";

    private Im() {
    }

    /**
     * A fresh start of a new install (Tries.freshProcess), also without the statics the IM part keeps: the IM
     * message listener with its observers (screens earlier tries never destroyed), and the local store opened on
     * the files of an earlier install.
     */
    static void freshProcess() {
        Tries.freshProcess();
        try {
            Field store = DBManager.class.getDeclaredField("mInstance");
            store.setAccessible(true);
            store.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        MessageEvent.getInstance().clear();
        Tries.grantPermissions();
    }

    /** Registers a user and returns the mobile. */
    static String user(String nick) {
        String mobile = Tries.newMobile();
        Tries.register(mobile, PWD, nick);
        return mobile;
    }

    /** Logs in on the login screen (no further screens) and returns the user id. */
    static String login(String mobile) {
        Tries.login(mobile, PWD);
        Tries.later(100);
        return UserInfoCache.getInstance().getStrUserId();
    }

    /** Logs in and goes on through the splash to the main screen, as the app does. */
    static MainActivity main(String mobile) {
        Tries.show(SplashActivity.class, Tries.login(mobile, PWD));
        MainActivity main = Tries.open(MainActivity.class);
        Tries.settle();
        return main;
    }

    interface Api {
        void run(HttpCallback callback);
    }

    /** A call of the logged-in user's app to the server; returns the reply. */
    static JSONObject call(Api api) {
        final String[] reply = new String[1];
        api.run(new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                reply[0] = t;
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                reply[0] = "{\"stat\":" + errorNo + "}";
            }
        });
        Tries.waitUntil(() -> reply[0] != null);
        return JSON.parseObject(reply[0]);
    }

    static void follow(final String id) {
        assertEquals(0, (int) call(c -> HttpApi.getInstance().follow(id, 1, c)).getInteger("stat"));
    }

    /** The user logs in on another phone; returns that phone's session (userId, userToken). */
    static JSONObject phoneLogin(String mobile) {
        JSONObject reply = Tries.phone("login/v2.4/mobileLoginTx", "mobile", mobile, "password", ComomUtils.md5(PWD));
        assertEquals(0, (int) reply.getInteger("stat"));
        return reply.getJSONObject("content");
    }

    private static TIMMessage custom(String ext, byte[] data, String desc) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data);
        elem.setExt(ext.getBytes());
        elem.setDesc(desc);
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        return message;
    }

    /** A private message as the sender's app builds it (IMChatMsgModel.createMessage). */
    static TIMMessage chat(String fromId, String fromNick, String text) {
        JSONObject json = new JSONObject();
        json.put("contentStr", text);
        json.put("userRelationType", 0);
        json.put("userId", Long.valueOf(fromId));
        json.put("userNickName", fromNick);
        json.put("userAge", 0);
        return custom("PrimaryChat", json.toJSONString().getBytes(), text);
    }

    /** A notice as the sender's app sends it (LiveChatManager.sendNotice). */
    static TIMMessage notice(String text) {
        return custom("pushOffLine", null, text);
    }

    /** The other user's own phone sends a message to peer. */
    static void send(String fromId, String peer, TIMMessage message) {
        TIMManager.getInstance().sendFromOtherDevice(fromId, TIMConversationType.C2C, peer, message);
        Tries.later(500);
    }

    /** The unread count on the main screen's message button, "" when none. */
    static String badge(MainActivity main) {
        ViewGroup frame = (ViewGroup) main.findViewById(R.id.main_send_message).getParent();
        for (int i = frame.getChildCount() - 1; i >= 0; i--) {
            if (frame.getChildAt(i) instanceof BadgeView) {
                return ((TextView) frame.getChildAt(i)).getText().toString();
            }
        }
        return "";
    }

    /** The list laid out, so that its rows exist as views. */
    static RecyclerView laidOut(Activity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** A view of a row of the list. */
    static View row(Activity screen, int list, int position, int id) {
        return laidOut(screen, list).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Conversations the conversation list shows, in order. */
    static List<IMConversation> rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        return new ArrayList<>(((IMConverstaionAdapter) list.getAdapter()).getData());
    }

    /** The chat bubbles on show, oldest first: "> text" for the user's own, "< text" for the peer's. */
    static List<String> bubbles(View screen) {
        ListView list = screen.findViewById(R.id.list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            boolean self = row.findViewById(R.id.rightPanel).getVisibility() == View.VISIBLE;
            ViewGroup bubble = row.findViewById(self ? R.id.rightMessage : R.id.leftMessage);
            out.add((self ? "> " : "< ") + ((TextView) bubble.getChildAt(0)).getText());
        }
        return out;
    }
}
