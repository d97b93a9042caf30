package com.ws.wuse.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ws.base.hawk.Hawk;
import com.ws.wuse.Tries;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.LoginInfoModel;
import com.ws.wuse.ui.mian.MainActivity;
import com.ws.wuse.ui.mian.SplashActivity;

/** Steps the main-screen tries share: users made on the stand-in server, their channels, rows of lists. */
final class MainTries {
    static final String PWD = "abc123";

    private MainTries() {
    }

    /** A new user with a full profile, logged out; returns the mobile. */
    static String user(String nick) {
        String mobile = Tries.newMobile();
        Tries.register(mobile, PWD, nick);
        return mobile;
    }

    /** Logs a new user in through the login screen and brings up MainActivity as the app opens it. */
    static MainActivity enterMain(String nick) {
        return enter(user(nick));
    }

    static MainActivity enter(String mobile) {
        Tries.grantPermissions();
        Tries.show(SplashActivity.class, Tries.login(mobile, PWD));
        MainActivity main = Tries.open(MainActivity.class);
        Tries.later(500);
        Tries.settle();
        return main;
    }

    /**
     * Runs the HttpApi calls in body as that user, logged in through the API as on another phone; the
     * app's own login is kept aside meanwhile and put back after.
     */
    static void as(String mobile, Runnable body) {
        LoginInfoModel app = UserInfoCache.getInstance().isLogin() ? Hawk.<LoginInfoModel>get(UserInfoCache.KEY_LONGININFO) : null;
        final LoginInfoModel[] login = new LoginInfoModel[1];
        HttpApi.getInstance().mobileLoginTx(mobile, PWD, new Reply<LoginInfoModel>() {
            @Override
            public void onSuccess(LoginInfoModel result) {
                login[0] = result;
            }
        });
        Tries.waitUntil(() -> login[0] != null);
        UserInfoCache.getInstance().saveLoginInfo(login[0]);
        body.run();
        UserInfoCache.getInstance().clear();
        if (app != null) {
            UserInfoCache.getInstance().saveLoginInfo(app);
        }
    }

    /** The user logged in (through as) opens a live channel by the app's go-live call; returns its id. */
    static String openChannel(String name) {
        final String[] id = new String[1];
        HttpApi.getInstance().txOpenChannel(name, 0, "上海市", new Reply<String>() {
            @Override
            public void onSuccess(String result) {
                id[0] = JSON.parseObject(result).getJSONObject("content").getJSONObject("channel").getString("channelId");
            }
        });
        Tries.waitUntil(() -> id[0] != null);
        return id[0];
    }

    static void closeChannel(String channelId) {
        final boolean[] done = new boolean[1];
        HttpApi.getInstance().txCloseChannel(channelId, new Reply<String>() {
            @Override
            public void onSuccess(String result) {
                done[0] = true;
            }
        });
        Tries.waitUntil(() -> done[0]);
    }

    static void follow(String userId) {
        final boolean[] done = new boolean[1];
        HttpApi.getInstance().follow(userId, 1, new Reply<String>() {
            @Override
            public void onSuccess(String result) {
                done[0] = true;
            }
        });
        Tries.waitUntil(() -> done[0]);
    }

    static int userId() {
        return UserInfoCache.getInstance().getUserId();
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Scrolls the list to each row in turn and returns the first row showing text, or null. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            layout(list);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && shows(holder.itemView, text)) {
                return holder.itemView;
            }
        }
        return null;
    }

    static View waitRow(final RecyclerView list, final String text) {
        final View[] found = new View[1];
        Tries.waitUntil(() -> (found[0] = row(list, text)) != null);
        return found[0];
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    static boolean shows(View view, String text) {
        return Tries.findText(view, text) != null;
    }

    static void click(View view) {
        assertNotNull(view);
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the app starts, checked to be the given one. */
    static Intent started(Class<?> screen) {
        Intent intent = Tries.nextStarted();
        org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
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
}
