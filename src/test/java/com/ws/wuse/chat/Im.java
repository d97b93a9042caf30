package com.ws.wuse.chat;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.ws.base.rxvolley.client.HttpCallback;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.adapter.IMConverstaionAdapter;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.db.IMConversation;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.ui.chat.ConversationActivity;
import com.ws.wuse.ui.mian.MainActivity;
import com.ws.wuse.ui.mian.SplashActivity;

import java.util.ArrayList;
import java.util.List;

/** What the chat tries share: users, a second user's own device, reading the lists. */
final class Im {
    static final String PWD = "abc123";

    private Im() {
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
        return Tries.open(MainActivity.class);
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

    interface Api {
        void run(HttpCallback callback);
    }

    static void follow(final String id) {
        assertEquals(0, (int) call(c -> HttpApi.getInstance().follow(id, 1, c)).getInteger("stat"));
    }

    /** A private message as the sender's own app builds it (IMChatMsgModel.createMessage). */
    static TIMMessage chat(String fromId, String fromNick, String text) {
        JSONObject json = new JSONObject();
        json.put("contentStr", text);
        json.put("userRelationType", 0);
        json.put("userId", Long.valueOf(fromId));
        json.put("userNickName", fromNick);
        json.put("userAge", 0);
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(json.toJSONString().getBytes());
        elem.setExt("PrimaryChat".getBytes());
        elem.setDesc(text);
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        return message;
    }

    /** A notice as the sender's app sends it (LiveChatManager.sendNotice). */
    static TIMMessage notice(String text) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setDesc(text);
        elem.setExt("pushOffLine".getBytes());
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        return message;
    }

    /** The other user's own phone sends a message to peer. */
    static void send(String fromId, String peer, TIMMessage message) {
        TIMManager.getInstance().sendFromOtherDevice(fromId, TIMConversationType.C2C, peer, message);
        Tries.later(500);
    }

    /** Conversations the list shows, in order. */
    static List<IMConversation> rows(ConversationActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        return new ArrayList<>(((IMConverstaionAdapter) list.getAdapter()).getData());
    }

    /** The chat bubbles on show, oldest first: "> text" for the user's own, "< text" for the peer's. */
    static List<String> bubbles(android.view.View screen) {
        ListView list = screen.findViewById(R.id.list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            android.view.ViewGroup bubble = row.findViewById(R.id.rightPanel).getVisibility() == android.view.View.VISIBLE
                    ? (android.view.ViewGroup) row.findViewById(R.id.rightMessage) : (android.view.ViewGroup) row.findViewById(R.id.leftMessage);
            out.add((bubble == row.findViewById(R.id.rightMessage) ? "> " : "< ") + ((TextView) bubble.getChildAt(0)).getText());
        }
        return out;
    }
}
