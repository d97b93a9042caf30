package com.ws.wuse.watch;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMUser;
import com.tencent.TIMValueCallBack;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVRoomMulti;
import com.ws.base.utils.ComomUtils;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.adapter.LiveRoomListAdapter;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.ChannelJsonModel;
import com.ws.wuse.model.ChannelModel;
import com.ws.wuse.model.LoginInfoModel;
import com.ws.wuse.ui.live.LiveActivity;
import com.ws.wuse.ui.live.LivePullFragment;
import com.ws.wuse.ui.live.LiveSendMoneyFragment;
import com.ws.wuse.ui.mian.MainActivity;
import com.ws.wuse.ui.mian.SplashActivity;

import java.util.ArrayList;
import java.util.List;

/** A live room: the host (another device) drives HttpApi and the IM/AV stand-ins as its screens do; the app's user watches. */
final class Room {
    static final String PWD = "abc123";

    final ChannelModel channel;
    final int hostId;
    final String hostToken;
    private final AVContext av;
    LiveActivity live;
    LivePullFragment pull;
    View v;

    private Room(ChannelModel channel, int hostId, String hostToken, AVContext av) {
        this.channel = channel;
        this.hostId = hostId;
        this.hostToken = hostToken;
        this.av = av;
    }

    /** A fresh app: Robolectric keeps a sandbox's statics (the EventBus earlier screens hear, the last click of the throttle). */
    static void freshStart() {
        Tries.freshProcess();
        Tries.grantPermissions();
    }

    /** A host opens a channel, makes its IM group, enters the AV room with the camera on, reports the stream. */
    static Room open(String nick, String title) {
        String mobile = Tries.newMobile();
        Tries.register(mobile, PWD, nick);
        final Object[] got = new Object[1];
        HttpApi.getInstance().mobileLoginTx(mobile, PWD, new Got<LoginInfoModel>(got) {
        });
        LoginInfoModel login = (LoginInfoModel) await(got);
        UserInfoCache.getInstance().saveLoginInfo(login);
        HttpApi.getInstance().txOpenChannel(title, 0, "北京", new Got<ChannelJsonModel>(got) {
        });
        final ChannelModel channel = ((ChannelJsonModel) await(got)).getChannel();
        String id = String.valueOf(login.getUserId());
        imLogin(id, got);
        TIMGroupManager.getInstance().createGroup("AVChatRoom", null, title, "" + channel.getRoomId(), new Got<String>(got));
        await(got);
        AVContext av = AVContext.createInstance(Tries.app());
        AVContext.StartParam start = new AVContext.StartParam();
        start.identifier = id;
        av.start(start, (result, msg) -> got[0] = result);
        await(got);
        AVRoomMulti.EnterParam enter = new AVRoomMulti.EnterParam();
        enter.relationId = channel.getRoomId();
        enter.autoCreateRoom = true;
        av.enterRoom(new AVRoomMulti.EventListener() {
            public void onEnterRoomComplete(int result, String errInfo) {
                got[0] = result;
            }

            public void onExitRoomComplete() {
            }
        }, enter);
        await(got);
        av.getVideoCtrl().enableCamera(0, true, null);
        HttpApi.getInstance().txOpenChannelRes(channel.getChannelId(), "1", "rtmp://localhost/live/1", "http://localhost/live/1.m3u8", new Got<JSONObject>(got) {
        });
        await(got);
        UserInfoCache.getInstance().clear();
        return new Room(channel, login.getUserId(), login.getUserToken(), av);
    }

    /** The host, after its close message, leaves AV room and IM group (logged into IM for it) and closes the channel. */
    void end() {
        av.exitRoom();
        String viewer = TIMManager.getInstance().getLoginUser();
        final Object[] got = new Object[1];
        imLogin("" + hostId, got);
        TIMGroupManager.getInstance().deleteGroup("" + channel.getRoomId(), new Got<Object>(got));
        await(got);
        imLogin(viewer, got);
        post("channel/v2.6/closeChannel", "channelId", channel.getChannelId());
    }

    private static void imLogin(String id, Object[] got) {
        TIMUser user = new TIMUser();
        user.setIdentifier(id);
        TIMManager.getInstance().login(0, user, "", new Got<Object>(got));
        await(got);
    }

    /** A viewer logs in through the login screen; returns the main screen. */
    static MainActivity viewer(String nick) {
        String mobile = Tries.newMobile();
        Tries.register(mobile, PWD, nick);
        Tries.show(SplashActivity.class, Tries.login(mobile, PWD));
        MainActivity main = Tries.open(MainActivity.class);
        Tries.later(500);
        Tries.settle();
        return main;
    }

    /** A viewer logs in and enters this room from the hot tab. */
    Room watch(String viewerNick) {
        live = enterFrom(viewer(viewerNick));
        pull = pull(live);
        v = pull.getView();
        return this;
    }

    /** Another user's device; returns its login (userId, userToken). */
    static JSONObject other(String nick) {
        String mobile = Tries.newMobile();
        Tries.register(mobile, PWD, nick);
        return (JSONObject) call("login/v2.4/mobileLoginTx", "mobile", mobile, "password", ComomUtils.md5(PWD));
    }

    /** That device enters the room: on the server and with its come-in message. */
    void comeIn(JSONObject other, String nick) {
        String id = other.getString("userId");
        call("channel/v2.0/channelOps", "userId", id, "userToken", other.getString("userToken"), "channelId", channel.getChannelId(), "flag", "0");
        sayAs(id, msg(2, "" + channel.getRoomId(), id, nick, "ComeIn"));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The views added to g from now on. */
    static List<View> added(ViewGroup g) {
        final List<View> added = new ArrayList<>();
        g.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) {
                added.add(child);
            }

            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return added;
    }

    /** Taps this room's row on the hot tab; returns the live screen. */
    LiveActivity enterFrom(MainActivity main) {
        final RecyclerView list = main.findViewById(R.id.live_recycler);
        final LiveRoomListAdapter adapter = (LiveRoomListAdapter) list.getAdapter();
        Tries.waitUntil(() -> adapter.getData().contains(channel));
        int position = adapter.getData().indexOf(channel) + adapter.getItemCount() - adapter.getData().size();
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return Tries.open(LiveActivity.class);
    }

    /** The room panel of the live screen, once shown. */
    static LivePullFragment pull(final LiveActivity live) {
        Tries.waitUntil(() -> {
            Fragment f = live.getSupportFragmentManager().findFragmentByTag("LivePullFragment");
            return f != null && f.getView() != null;
        });
        return (LivePullFragment) live.getSupportFragmentManager().findFragmentByTag("LivePullFragment");
    }

    /** Once the screen finishes, takes it down as Android does. */
    static void gone(final Activity screen) {
        Tries.waitUntil(screen::isFinishing);
        Instrumentation in = new Instrumentation();
        in.callActivityOnPause(screen);
        in.callActivityOnStop(screen);
        in.callActivityOnDestroy(screen);
        Tries.later(0);
    }

    static void click(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull("no view " + id, view);
        assertTrue(view.performClick());
        Tries.later(0);
    }

    /** Clicks the view showing this text (or the list row holding it). */
    static void clickText(View root, String text, boolean row) {
        View view = row ? row(root, text) : find(root, text);
        assertNotNull("no view with " + text, view);
        assertTrue(view.performClick());
        Tries.later(0);
    }

    /** The RecyclerView row under root that shows this text. */
    static View row(View root, String text) {
        View view = find(root, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    static View find(View root, String text) {
        return Tries.findText(root, text);
    }

    /** The lines of the room's chat list, as the list draws them. */
    static List<String> chat(View pullView) {
        ListView list = pullView.findViewById(R.id.listView);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            lines.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_message)).getText().toString());
        }
        return lines;
    }

    /** Taps the gift button of the room; returns the gift panel once shown with the balance. */
    static LiveSendMoneyFragment gifts(final LivePullFragment pull) {
        click(pull.getView(), R.id.btn_host_img);
        Tries.waitUntil(() -> {
            Fragment f = pull.getChildFragmentManager().findFragmentByTag("LiveSendMoneyFragment");
            return f != null && f.getView() != null && ((TextView) f.getView().findViewById(R.id.tv_total_money)).length() > 0;
        });
        return (LiveSendMoneyFragment) pull.getChildFragmentManager().findFragmentByTag("LiveSendMoneyFragment");
    }

    /** The host says this in the room. */
    void say(int msgType, String content) {
        sayAs("" + hostId, msg(msgType, "" + channel.getRoomId(), "" + hostId, channel.getUserNickName(), content));
    }

    /** Another user's device sends this into the room (joining its IM group). */
    void sayAs(String userId, TIMMessage msg) {
        TIMManager.getInstance().sendFromOtherDevice(userId, TIMConversationType.Group, "" + channel.getRoomId(), msg);
        Tries.later(100);
    }

    /** A room message as a device builds it (LiveChatMsgModel's JSON). */
    static TIMMessage msg(int msgType, String roomId, String userId, String name, String content) {
        JSONObject json = new JSONObject();
        json.put("msgType", msgType);
        json.put("roomId", roomId);
        json.put("sendUserId", userId);
        json.put("sendUserName", name);
        json.put("msgContent", content);
        return custom(json, null);
    }

    /** The host sends the viewer a private message (PrimaryChat). */
    void tell(int viewerId, String text) {
        JSONObject json = new JSONObject();
        json.put("contentStr", text);
        json.put("userRelationType", 0);
        json.put("userId", hostId);
        json.put("userNickName", channel.getUserNickName());
        json.put("userHeadUrl", channel.getUserHeadUrl());
        TIMManager.getInstance().sendFromOtherDevice("" + hostId, TIMConversationType.C2C, "" + viewerId, custom(json, "PrimaryChat"));
        Tries.later(100);
    }

    private static TIMMessage custom(JSONObject data, String ext) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data.toJSONString().getBytes());
        if (ext != null) elem.setExt(ext.getBytes());
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        return msg;
    }

    /** The host's device posts to the backend; returns the reply's content. */
    Object post(String path, String... params) {
        String[] all = new String[params.length + 4];
        all[0] = "userId";
        all[1] = "" + hostId;
        all[2] = "userToken";
        all[3] = hostToken;
        System.arraycopy(params, 0, all, 4, params.length);
        return call(path, all);
    }

    /** A device's post to the backend; returns the reply's content. */
    static Object call(String path, String... params) {
        JSONObject reply = Tries.phone(path, params);
        if (reply.getIntValue("stat") != 0) throw new AssertionError(reply.toJSONString());
        return reply.get("content");
    }

    private static Object await(final Object[] got) {
        Tries.waitUntil(() -> got[0] != null);
        Object o = got[0];
        got[0] = null;
        if (o instanceof AssertionError) throw (AssertionError) o;
        return o;
    }

    /** The reply (or failure) into got[0]: HTTP new Got<Model>(got) {}, IM new Got<Object>(got). */
    private static class Got<M> extends BaseRequestListener<M> implements TIMCallBack, TIMValueCallBack<M> {
        final Object[] got;

        Got(Object[] got) {
            this.got = got;
        }

        public void onStart() {
        }

        public void onSuccess(M result) {
            got[0] = result;
        }

        public void onSuccess() {
            got[0] = "";
        }

        public void onError(int stat, String message) {
            got[0] = new AssertionError(stat + " " + message);
        }
    }
}
