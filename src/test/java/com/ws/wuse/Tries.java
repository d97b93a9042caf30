package com.ws.wuse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import backend.BackendServer;
import backend.ServerSide;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.ws.base.rxvolley.RxVolley;
import com.ws.base.utils.ComomUtils;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.LoginInfoModel;
import com.ws.wuse.model.UploadFileModel;
import com.ws.wuse.ui.login.LoginActivity;
import com.ws.wuse.ui.mian.MainActivity;
import com.ws.wuse.ui.recharge.RechargeActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

/** What a try does as a user would: start screens as the app starts them, type, click, wait, read. */
public final class Tries {
    private static int nextMobile = 1000;

    private Tries() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void grantPermissions() {
        shadowOf(app()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * As a new process of the app starts: Robolectric keeps a sandbox's statics between tests and tries, so the
     * screens earlier ones never destroyed would still hear the one EventBus, and the tap throttle would keep the
     * time of their last tap (on another clock). A new process has neither.
     */
    public static void freshProcess() {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            Field lastClick = ComomUtils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.set(null, -1L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper until every HTTP reply the screens wait for is in and handled, and no reply handled
     * started another request: after it no late reply (and the loading dialog it may bring) comes between a tap
     * and what the test reads.
     */
    public static void settle() {
        ThreadPoolExecutor http = http();
        waitUntil(() -> {
            long started = http.getTaskCount();
            boolean done = http.getCompletedTaskCount() == started;
            later(300);
            return done && http.getTaskCount() == started;
        });
    }

    /** Waits, with the app's main thread held, until every request sent so far has its reply queued there. */
    public static void replied() throws InterruptedException {
        ThreadPoolExecutor http = http();
        long end = System.currentTimeMillis() + 15000;
        while (http.getCompletedTaskCount() < http.getTaskCount()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** The pool RxVolley runs the app's HTTP requests on. */
    private static ThreadPoolExecutor http() {
        try {
            Field pool = RxVolley.class.getDeclaredField("EXECUTOR");
            pool.setAccessible(true);
            return (ThreadPoolExecutor) pool.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (and the HTTP replies it gets from other threads) until the condition holds. */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                assertTrue("timed out waiting", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
                Thread.sleep(10);
            }
        } catch (RuntimeException | AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Advances the app's clock, running what comes due. */
    public static void later(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Waits until the app starts an activity, and returns that intent. */
    public static Intent nextStarted() {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits until the app starts the given screen and brings it up as Android would. */
    public static <T extends Activity> T open(Class<T> screen) {
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return show(screen, intent);
    }

    public static <T extends Activity> T show(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        System.out.println("screen: " + screen.getSimpleName());
        return activity;
    }

    public static void type(Activity activity, int id, String text) {
        EditText edit = activity.findViewById(id);
        edit.setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the main screen's gooey "+" and then its item (1 music, 2 live, 3 video), as a finger would. */
    public static void tapGooey(MainActivity main, int item) {
        later(600); // past the menu's fast-click guard
        View gooey = main.findViewById(R.id.gooeyMenu);
        float dp = main.getResources().getDisplayMetrics().density;
        float x = gooey.getWidth() / 2f;
        float y = gooey.getHeight() - 28 * dp;
        tap(gooey, x, y);
        later(300);
        double angle = Math.PI - item * Math.PI / 4;
        tap(gooey, x + (float) Math.cos(angle) * 82 * dp, y - (float) Math.sin(angle) * 82 * dp);
    }

    /** A finger's tap at (x, y) of the view. */
    public static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        later(0);
    }

    /** The view under view that shows exactly text, or null. */
    public static View findText(View view, String text) {
        return find(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** The first view under view (itself included) that matches, or null. */
    public static View find(View view, java.util.function.Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A call of another phone's app to the server (form fields); returns the reply. */
    public static JSONObject phone(String path, String... fields) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < fields.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty("wuse.http.url") + path).openConnection();
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            conn.getOutputStream().write(body.toString().getBytes("UTF-8"));
            try (InputStream in = conn.getInputStream()) {
                return JSON.parseObject(new String(in.readAllBytes(), "UTF-8"));
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Buys red dots on the recharge screen (rule index, as listed): the payment page the app opens answers "success"
     * and the payment service tells the server, which only a test may do.
     */
    public static void recharge(RechargeActivity recharge, int rule) {
        RadioGroup menu = recharge.findViewById(R.id.recharge_menu);
        waitUntil(() -> menu.getChildCount() > 2 * rule);
        menu.getChildAt(2 * rule).performClick();
        click(recharge, R.id.recharge_go);
        Intent pay = nextStarted();
        assertTrue(ServerSide.pay(JSON.parseObject(pay.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE")).getString("id")));
        shadowOf(recharge).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        later(0);
    }

    /** The app's process goes to the background, as Android's process list tells it. */
    public static void background() {
        ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app().getPackageName(), android.os.Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Collections.singletonList(process));
    }

    public static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The notification on show as "title:text", null when none. */
    public static String notification() {
        List<Notification> all = shadowOf(notifications()).getAllNotifications();
        return all.isEmpty() ? null : all.get(0).extras.getCharSequence(Notification.EXTRA_TITLE) + ":" + all.get(0).extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A mobile number no other try has used in this run. */
    public static String newMobile() {
        return "1380000" + (nextMobile++);
    }

    /** Registers a user with a full profile on the backend through the app's HttpApi, with the SMS code the server sent; then logged out. */
    public static void register(String mobile, String password, String nickName) {
        final boolean[] done = new boolean[1];
        HttpApi.getInstance().sendCode("1", mobile, new Done(done));
        waitUntil(() -> done[0]);
        done[0] = false;
        HttpApi.getInstance().mobileRegTx("1", mobile, password, BackendServer.lastSmsCode(mobile), new Done(done));
        waitUntil(() -> done[0]);
        final LoginInfoModel[] login = new LoginInfoModel[1];
        HttpApi.getInstance().mobileLoginTx(mobile, password, new BaseRequestListener<LoginInfoModel>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(LoginInfoModel result) {
                UserInfoCache.getInstance().saveLoginInfo(result);
                login[0] = result;
            }

            @Override
            public void onError(int stat, String message) {
                throw new AssertionError(stat + " " + message);
            }
        });
        waitUntil(() -> login[0] != null);
        final String[] head = new String[1];
        HttpApi.getInstance().uploadFile(image("head").getPath(), new BaseRequestListener<UploadFileModel>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(UploadFileModel result) {
                head[0] = result.getFileUrl();
            }

            @Override
            public void onError(int stat, String message) {
                throw new AssertionError(stat + " " + message);
            }
        });
        waitUntil(() -> head[0] != null);
        done[0] = false;
        HttpApi.getInstance().setUserInfo(nickName, "1", head[0], "北京市", "签名", new Done(done));
        waitUntil(() -> done[0]);
        UserInfoCache.getInstance().clear();
    }

    /** Logs in through the login screen, as a user would, and returns the screen the app goes to next. */
    public static Intent login(String mobile, String password) {
        LoginActivity login = show(LoginActivity.class, new Intent(app(), LoginActivity.class));
        type(login, R.id.login_phone, mobile);
        type(login, R.id.login_password, password);
        click(login, R.id.login_btn);
        waitUntil(() -> login.isFinishing());
        return nextStarted();
    }

    /** A small PNG picture in the app's files, as a user's camera or album would give. */
    public static File image(String name) {
        try {
            File file = new File(app().getFilesDir(), name + ".png");
            Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(200, 120, 40));
            try (OutputStream os = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            return file;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Saves the screen as a PNG under target/screens. */
    public static void snap(Activity activity, String name) {
        try {
            View root = activity.getWindow().getDecorView();
            int w = 480, h = 800;
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            root.draw(canvas);
            File out = new File("target/screens/" + name + ".png");
            out.getParentFile().mkdirs();
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static class Done extends BaseRequestListener<String> {
        final boolean[] done;

        Done(boolean[] done) {
            this.done = done;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(String result) {
        }

        @Override
        public void onError(int stat, String message) {
            throw new AssertionError(stat + " " + message);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            done[0] = true;
        }
    }
}
