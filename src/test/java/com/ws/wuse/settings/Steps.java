package com.ws.wuse.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.ui.mian.MainActivity;
import com.ws.wuse.ui.mian.SplashActivity;
import com.ws.wuse.ui.mine.MeActivity;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Steps the settings and wallet tries share: reach a screen from Me, work its dialogs, hand back results. */
final class Steps {
    private Steps() {
    }

    /** A new user registered on the stand-in server, logged in through the login screen, on Main. */
    static MainActivity newUser(String mobile, String password, String nick) {
        freshEventBus();
        Tries.grantPermissions();
        Tries.register(mobile, password, nick);
        Tries.show(SplashActivity.class, Tries.login(mobile, password));
        MainActivity main = Tries.open(MainActivity.class);
        Tries.later(500);
        return main;
    }

    /**
     * A user who signs in with QQ (open id `openId`) and has filled in the profile, on Main: the splash screen's QQ
     * button as a user taps it. The profile the app's DataActivity would send on the first sign-in is sent through
     * HttpApi beforehand, as Tries.register does for a phone user.
     */
    static MainActivity newQQUser(String openId, String nick) {
        freshEventBus();
        Tries.grantPermissions();
        final com.ws.wuse.model.LoginInfoModel[] login = new com.ws.wuse.model.LoginInfoModel[1];
        com.ws.wuse.http.HttpApi.getInstance().thirdLogin(3, openId, "token", "", new com.ws.wuse.http.BaseRequestListener<com.ws.wuse.model.LoginInfoModel>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(com.ws.wuse.model.LoginInfoModel result) {
                UserInfoCache.getInstance().saveLoginInfo(result);
                login[0] = result;
            }

            @Override
            public void onError(int stat, String message) {
                throw new AssertionError(message);
            }
        });
        Tries.waitUntil(() -> login[0] != null);
        final String[] head = new String[1];
        com.ws.wuse.http.HttpApi.getInstance().uploadFile(Tries.image("qq").getPath(), new com.ws.wuse.http.BaseRequestListener<com.ws.wuse.model.UploadFileModel>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(com.ws.wuse.model.UploadFileModel result) {
                head[0] = result.getFileUrl();
            }

            @Override
            public void onError(int stat, String message) {
                throw new AssertionError(message);
            }
        });
        Tries.waitUntil(() -> head[0] != null);
        done(l -> com.ws.wuse.http.HttpApi.getInstance().setUserInfo(nick, "2", head[0], "北京市", "签名", l));
        UserInfoCache.getInstance().clear();

        System.setProperty("sharesdk.user.id", openId);
        try {
            org.robolectric.android.controller.ActivityController<SplashActivity> splash =
                    org.robolectric.Robolectric.buildActivity(SplashActivity.class, new Intent(Tries.app(), SplashActivity.class)).setup();
            Tries.click(splash.get(), R.id.splash_login_qq);
            Tries.waitUntil(() -> UserInfoCache.getInstance().isLogin());
            Tries.later(500);
            // singleTask: the splash screen still in the task gets the app's new intent
            splash.newIntent(Tries.nextStarted());
        } finally {
            System.clearProperty("sharesdk.user.id");
        }
        MainActivity main = Tries.open(MainActivity.class);
        Tries.later(500);
        return main;
    }

    /**
     * The screens of earlier tries in this JVM are never destroyed and stay subscribed to the one static
     * EventBus; a new process would start with none.
     */
    static void freshEventBus() {
        try {
            java.lang.reflect.Field f = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Main -> Me (btn_mime), then the entry `id` of Me, which opens `screen`. */
    static <T extends Activity> T fromMe(MainActivity main, int id, Class<T> screen) {
        Tries.click(main, R.id.btn_mime);
        MeActivity me = Tries.open(MeActivity.class);
        Tries.waitUntil(() -> me.findViewById(id) != null && me.findViewById(id).hasOnClickListeners());
        Tries.click(me, id);
        T next = Tries.open(screen);
        Tries.later(300);
        return next;
    }

    /** The logged-in user as the server now holds it (content.userInfo of userInfo), read through HttpApi. */
    static com.alibaba.fastjson.JSONObject serverUser() {
        final String[] reply = new String[1];
        com.ws.wuse.http.HttpApi.getInstance().userInfo(UserInfoCache.getInstance().getStrUserId(),
                new com.ws.wuse.http.BaseRequestListener<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        reply[0] = result;
                    }

                    @Override
                    public void onError(int stat, String message) {
                        reply[0] = "{}";
                    }
                });
        Tries.waitUntil(() -> reply[0] != null);
        return com.alibaba.fastjson.JSON.parseObject(reply[0]).getJSONObject("content").getJSONObject("userInfo");
    }

    /** The id of the user with this nickname, found the way the app's user search finds it. */
    static String userIdOf(String nick) {
        final String[] id = new String[1];
        com.ws.wuse.http.HttpApi.getInstance().searchUser(0, nick, new com.ws.wuse.http.BaseRequestListener<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                id[0] = com.alibaba.fastjson.JSON.parseObject(result).getJSONObject("content").getJSONObject("list")
                        .getJSONArray("searchList").getJSONObject(0).getString("userId");
            }

            @Override
            public void onError(int stat, String message) {
                throw new AssertionError(message);
            }
        });
        Tries.waitUntil(() -> id[0] != null);
        return id[0];
    }

    /** Sends a request through the app's HttpApi as the logged-in user and waits for its stat 0 answer. */
    static void done(java.util.function.Consumer<com.ws.wuse.http.BaseRequestListener<String>> call) {
        final boolean[] ok = new boolean[1];
        call.accept(new com.ws.wuse.http.BaseRequestListener<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                assertEquals(result, 0, com.alibaba.fastjson.JSON.parseObject(result).getIntValue("stat"));
                ok[0] = true;
            }

            @Override
            public void onError(int stat, String message) {
                throw new AssertionError(stat + " " + message);
            }
        });
        Tries.waitUntil(() -> ok[0]);
    }

    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d;
    }

    static void clickIn(Dialog d, int id) {
        View v = d.findViewById(id);
        assertNotNull("no view " + id + " in dialog", v);
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String textIn(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Whether some text view in the dialog shows this text. */
    static boolean shows(Dialog d, String text) {
        return textView(d.getWindow().getDecorView(), text) != null;
    }

    /** Clicks the text view showing this text (buttons a screen builds in code). */
    static void clickText(View root, String text) {
        View v = textView(root, text);
        assertNotNull("no " + text, v);
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View textView(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = textView(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text of the latest HintWeakDialog (the app's short hint), or null when the latest dialog is another. */
    static String hint() {
        View title = dialog().findViewById(R.id.dialog_hint_weak_title);
        return title == null ? null : ((TextView) title).getText().toString();
    }

    static String str(int id) {
        return Tries.app().getString(id);
    }

    /** Hands the result the started screen set back to the screen that started it for a result. */
    static void handBack(Activity caller, Intent started, Activity callee) {
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(started, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A gallery app is installed: ACTION_PICK image/* resolves. */
    static void installGallery() {
        ComponentName gallery = new ComponentName("gallery.app", "gallery.app.Pick");
        shadowOf(Tries.app().getPackageManager()).addActivityIfNotPresent(gallery);
        IntentFilter filter = new IntentFilter(Intent.ACTION_PICK);
        try {
            filter.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(Tries.app().getPackageManager()).addIntentFilterForActivity(gallery, filter);
    }

    /** The head dialog's album entry, the gallery's answer (this picture), and the crop screen's result. */
    static <T extends Activity> void pickAndCrop(T screen, File picture) {
        clickIn(dialog(), R.id.head_album);
        Intent pick = Tries.nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent cropIntent = Tries.nextStarted();
        com.ws.wuse.ui.crop.CropActivity crop = Tries.show(com.ws.wuse.ui.crop.CropActivity.class, cropIntent);
        Tries.click(crop, R.id.crop_ok);
        Tries.waitUntil(crop::isFinishing);
        handBack(screen, cropIntent, crop);
    }
}
