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
import android.view.ViewGroup;
import android.widget.TextView;

import backend.ServerSide;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.LoginInfoModel;
import com.ws.wuse.ui.crop.CropActivity;
import com.ws.wuse.ui.mian.MainActivity;
import com.ws.wuse.ui.mian.SplashActivity;
import com.ws.wuse.ui.mine.MeActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.function.Consumer;

/** Steps the settings and wallet tries share: users, reaching a screen from Me, dialogs, results handed back. */
final class Steps {
    private Steps() {
    }

    /** A new user registered on the stand-in server, logged in through the login screen, on Main. */
    static MainActivity newUser(String mobile, String password, String nick) {
        Tries.register(mobile, password, nick);
        return loggedIn(mobile, password);
    }

    /** A registered user logs in through the login screen (a fresh start of the app) and reaches Main. */
    static MainActivity loggedIn(String mobile, String password) {
        Tries.freshProcess();
        Tries.show(SplashActivity.class, Tries.login(mobile, password));
        return main();
    }

    /**
     * A user who signs in with QQ (open id `openId`) and has a profile, on Main: the splash screen's QQ button. The
     * profile DataActivity would send at the first sign-in is sent through HttpApi beforehand, as Tries.register does.
     */
    static MainActivity newQQUser(String openId, String nick) {
        Tries.freshProcess();
        UserInfoCache.getInstance().saveLoginInfo(JSON.toJavaObject(call(l -> HttpApi.getInstance().thirdLogin(3, openId, "t", "", l)), LoginInfoModel.class));
        String head = call(l -> HttpApi.getInstance().uploadFile(Tries.image("qq").getPath(), l)).getString("fileUrl");
        call(l -> HttpApi.getInstance().setUserInfo(nick, "2", head, "北京市", "签名", l));
        UserInfoCache.getInstance().clear();
        System.setProperty("sharesdk.user.id", openId);
        try {
            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                    new Intent(Tries.app(), SplashActivity.class)).setup();
            Tries.click(splash.get(), R.id.splash_login_qq);
            Tries.waitUntil(() -> UserInfoCache.getInstance().isLogin());
            Tries.later(500);
            // singleTask: the splash screen still in the task gets the app's new intent
            splash.newIntent(Tries.nextStarted());
        } finally {
            System.clearProperty("sharesdk.user.id");
        }
        return main();
    }

    private static MainActivity main() {
        Tries.grantPermissions();
        MainActivity main = Tries.open(MainActivity.class);
        Tries.later(500);
        Tries.settle();
        return main;
    }

    /** Main -> Me (btn_mime), then the entry `id` of Me, which opens `screen`. */
    static <T extends Activity> T fromMe(MainActivity main, int id, Class<T> screen) {
        Tries.click(main, R.id.btn_mime);
        MeActivity me = Tries.open(MeActivity.class);
        Tries.waitUntil(() -> me.findViewById(id) != null && me.findViewById(id).hasOnClickListeners());
        Tries.later(600); // Me drops a tap within 500 ms of the last one
        Tries.click(me, id);
        T next = Tries.open(screen);
        Tries.later(300);
        return next;
    }

    /** Sends a request through the app's HttpApi as the logged-in user; returns the content of its stat 0 reply. */
    static JSONObject call(Consumer<BaseRequestListener<String>> request) {
        final String[] reply = new String[1];
        request.accept(new BaseRequestListener<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                reply[0] = result;
            }

            @Override
            public void onError(int stat, String message) {
                reply[0] = "{\"stat\":" + stat + "}";
            }
        });
        Tries.waitUntil(() -> reply[0] != null);
        assertEquals(reply[0], 0, JSON.parseObject(reply[0]).getIntValue("stat"));
        return JSON.parseObject(reply[0]).getJSONObject("content");
    }

    /** The logged-in user as the server now holds it. */
    static JSONObject serverUser() {
        return call(l -> HttpApi.getInstance().userInfo(UserInfoCache.getInstance().getStrUserId(), l)).getJSONObject("userInfo");
    }

    /** The id of the user with this nickname, found as the app's user search finds it. */
    static String userIdOf(String nick) {
        return call(l -> HttpApi.getInstance().searchUser(0, nick, l)).getJSONObject("list").getJSONArray("searchList")
                .getJSONObject(0).getString("userId");
    }

    /** Logs in through HttpApi and keeps the login as the app does: what a user does on their own phone. */
    static void signedIn(String mobile, String password) {
        UserInfoCache.getInstance().saveLoginInfo(JSON.toJavaObject(call(l -> HttpApi.getInstance().mobileLoginTx(mobile, password, l)), LoginInfoModel.class));
    }

    /** The signed-in user asks for a recharge; returns the id of the unpaid charge the server made. */
    static String charge(String red, String amount) {
        return call(l -> HttpApi.getInstance().rechargeReq("1", red, amount, l)).getJSONObject("charge").getString("id");
    }

    /** The user posts a photo; another user recharges (paid by the payment service) and tips it. */
    static void tipFromAnotherUser(String mobile, int amount) {
        signedIn(mobile, "abc123");
        String me = UserInfoCache.getInstance().getStrUserId();
        String dyn = call(l -> HttpApi.getInstance().addDynamic("0", "收益图", "0", "0",
                Collections.singletonList(Tries.image("post").getPath()), l)).getJSONObject("dynInfo").getString("id");
        String tipper = Tries.newMobile();
        Tries.register(tipper, "abc123", "打赏乙");
        signedIn(tipper, "abc123");
        assertTrue(ServerSide.pay(charge("300", "3000")));
        call(l -> HttpApi.getInstance().cash(dyn, me, String.valueOf(amount), l));
        UserInfoCache.getInstance().clear();
    }

    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d;
    }

    static void clickIn(Dialog d, int id) {
        assertTrue(d.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether some text view in the dialog shows this text. */
    static boolean shows(Dialog d, String text) {
        return Tries.findText(d.getWindow().getDecorView(), text) != null;
    }

    /** Clicks the text view showing this text (buttons a screen builds in code). */
    static void clickText(View root, String text) {
        View v = Tries.findText(root, text);
        assertNotNull("no " + text, v);
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The views of this type under root, in layout order. */
    static <T extends View> java.util.List<T> all(View root, Class<T> type) {
        java.util.List<T> out = new java.util.ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(all(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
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

    /** With a gallery app installed: the head dialog's album entry, the gallery's answer (a picture), the crop screen's result. */
    static void pickAndCrop(Activity screen, String picture) throws Exception {
        ComponentName gallery = new ComponentName("gallery.app", "gallery.app.Pick");
        shadowOf(Tries.app().getPackageManager()).addActivityIfNotPresent(gallery);
        IntentFilter filter = new IntentFilter(Intent.ACTION_PICK, "image/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(Tries.app().getPackageManager()).addIntentFilterForActivity(gallery, filter);

        clickIn(dialog(), R.id.head_album);
        Intent pick = Tries.nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(Tries.image(picture))));
        Intent cropIntent = Tries.nextStarted();
        CropActivity crop = Tries.show(CropActivity.class, cropIntent);
        Tries.click(crop, R.id.crop_ok);
        Tries.waitUntil(crop::isFinishing);
        handBack(screen, cropIntent, crop);
    }
}
