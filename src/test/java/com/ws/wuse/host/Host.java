package com.ws.wuse.host;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.LoginInfoModel;
import com.ws.wuse.ui.live.CreateLiveActivity;
import com.ws.wuse.ui.live.FirstOpenLiveActivity;
import com.ws.wuse.ui.live.LiveActivity;
import com.ws.wuse.ui.live.LivePushFragment;
import com.ws.wuse.ui.mian.MainActivity;
import com.ws.wuse.ui.mian.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** What the hosting tries share: a logged-in user on the main screen, the go-live menu, other users' devices. */
final class Host {
    private Host() {
    }

    /** A new user (registered by phone) logged in through the app, on MainActivity. */
    static MainActivity main(String nick) {
        Tries.freshProcess();
        Tries.grantPermissions();
        String mobile = Tries.newMobile();
        Tries.register(mobile, "abc123", nick);
        Tries.show(SplashActivity.class, Tries.login(mobile, "abc123"));
        MainActivity main = Tries.open(MainActivity.class);
        Tries.later(1000);
        Tries.settle();
        return main;
    }

    /** From the main screen through the gate to the create-live screen (agreeing to the protocol the first time). */
    static CreateLiveActivity createLive(MainActivity main) {
        Tries.tapGooey(main, 2);
        android.content.Intent next = Tries.nextStarted();
        if (next.getComponent().getClassName().equals(FirstOpenLiveActivity.class.getName())) {
            FirstOpenLiveActivity first = Tries.show(FirstOpenLiveActivity.class, next);
            Tries.click(first, R.id.agree_btn);
            next = Tries.nextStarted();
        }
        return Tries.show(CreateLiveActivity.class, next);
    }

    /** Types the title and taps "start", going on over the mobile network (Robolectric's network is mobile). */
    static void start(CreateLiveActivity create, String title) {
        Tries.type(create, R.id.et_live_title, title);
        Tries.later(600);
        Tries.click(create, R.id.btn_create);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            clickText(d.getWindow().getDecorView(), "继续");
        }
    }

    /** The live screen of the last goLive, to take it through pause and destroy once it finishes. */
    static ActivityController<LiveActivity> liveScreen;

    /** A host on air: main screen → gate → title → LiveActivity with its push panel up. */
    static LiveActivity goLive(String nick, String title) {
        CreateLiveActivity create = createLive(main(nick));
        Tries.later(300);
        start(create, title);
        android.content.Intent intent = Tries.nextStarted();
        assertTrue(intent.getComponent().getClassName().equals(LiveActivity.class.getName()));
        liveScreen = Robolectric.buildActivity(LiveActivity.class, intent).setup();
        LiveActivity live = liveScreen.get();
        Tries.waitUntil(() -> push(live) != null && push(live).getView() != null);
        Tries.later(1000);
        return live;
    }

    /** What Android does with a live screen that finished: pauses, stops and destroys it. */
    static void closeWhenFinished(LiveActivity live) {
        Tries.waitUntil(() -> live.isFinishing());
        liveScreen.pause().stop().destroy();
    }

    static LivePushFragment push(LiveActivity live) {
        return (LivePushFragment) live.getSupportFragmentManager().findFragmentByTag("LivePushFragment");
    }

    static boolean clickText(View v, String text) {
        View found = find(v, text);
        if (found == null) {
            return false;
        }
        assertTrue(found.performClick());
        ShadowLooper.idleMainLooper();
        return true;
    }

    static View find(View v, String text) {
        return Tries.find(v, x -> x instanceof TextView && text.equals(((TextView) x).getText().toString()) && x.isShown());
    }

    /** A custom message as the app's own messages are made (JSON data, ext = action). */
    static TIMMessage custom(JSONObject data, String ext) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data.toJSONString().getBytes());
        elem.setExt(ext.getBytes());
        elem.setDesc(ext);
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        return message;
    }

    /** A live-room message as the room's members send them (LiveChatMsgModel: JSON data, no ext). */
    static TIMMessage roomMsg(int msgType, String roomId, String userId, String name, String content) {
        JSONObject o = new JSONObject();
        o.put("msgType", msgType);
        o.put("msgContent", content);
        o.put("roomId", roomId);
        o.put("sendUserId", userId);
        o.put("sendUserName", name);
        o.put("sendUserClass", 1);
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(o.toJSONString().getBytes());
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        return message;
    }

    /** A registered user's id, as their own phone's login answers it (the app's login here is not touched). */
    static String userId(String mobile) {
        final String[] id = new String[1];
        HttpApi.getInstance().mobileLoginTx(mobile, "abc123", new Reply<LoginInfoModel>() {
            @Override
            public void onSuccess(LoginInfoModel result) {
                id[0] = String.valueOf(result.getUserId());
            }
        });
        Tries.waitUntil(() -> id[0] != null);
        return id[0];
    }

    /** The channel as the server holds it (channelInfo). */
    static JSONObject channelInfo(String channelId) {
        final JSONObject[] info = new JSONObject[1];
        HttpApi.getInstance().channelInfo(channelId, new Reply<String>() {
            @Override
            public void onSuccess(String result) {
                info[0] = JSON.parseObject(result).getJSONObject("content").getJSONObject("channelInfo");
            }
        });
        Tries.waitUntil(() -> info[0] != null);
        return info[0];
    }

    abstract static class Reply<M> extends BaseRequestListener<M> {
        @Override
        public void onStart() {
        }

        @Override
        public void onError(int stat, String message) {
            throw new AssertionError(stat + " " + message);
        }
    }

    static View findContaining(View v, String text) {
        return Tries.find(v, x -> x instanceof TextView && ((TextView) x).getText().toString().contains(text));
    }

    /** What another user's own device sends: into the room's group, or to one user. */
    static void sendFrom(String user, TIMConversationType type, String peer, TIMMessage msg) {
        TIMManager.getInstance().sendFromOtherDevice(user, type, peer, msg);
        ShadowLooper.idleMainLooper();
    }
}
