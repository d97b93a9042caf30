/*
 * Takes a new account through the profile form that follows registration. The device comes from
 * deviceUsedBefore: the sensitive-word list is already in the local database and an album app
 * answers the image pick. Each press of the finish button with a missing or invalid field is
 * checked against the hint it produces. The test fills the fields in turn: head picture, sex,
 * nickname (a forbidden word, then too long), area. The head picture goes through the album,
 * CropActivity and an upload. Its URL must sit under the test backend's files path and reach the
 * user cache. Once the form is complete it finishes, the cache shows a full profile, the IM login
 * matches the cached user id, and the splash moves on to MainActivity.
 */
package com.ws.wuse.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import backend.BackendServer;

import com.tencent.TIMManager;
import com.ws.base.rxvolley.client.HttpCallback;
import com.ws.wuse.AppTestRunner;
import com.ws.wuse.R;
import com.ws.wuse.Tries;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.db.DBManager;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.start.LaunchTest;
import com.ws.wuse.ui.crop.CropActivity;
import com.ws.wuse.ui.login.DataActivity;
import com.ws.wuse.ui.mian.MainActivity;
import com.ws.wuse.ui.mian.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * J8: the profile screen after registering: head (album, CropActivity, upload), sex, nickname, area;
 * each missing or wrong part shows its message and stays; done, the user is logged in to IM and reaches Main.
 */
@RunWith(AppTestRunner.class)
public class DataTest {

    @Test
    public void profileIsCheckedThenSavedAndLeadsToMain() throws Exception {
        ActivityController<SplashActivity> splash = deviceUsedBefore();
        String mobile = Tries.newMobile();
        DataActivity data = Steps.registerToData(splash, mobile, "abc123");

        // The first press, with nothing filled in, asks for the head picture before anything else.
        finish(data);
        Tries.waitUntil(() -> "请先上传头像".equals(Steps.hint()));

        Tries.click(data, R.id.data_user_head);
        Steps.click(ShadowDialog.getLatestDialog().findViewById(R.id.head_album));
        // Robolectric records activities started for a result instead of launching them. The test
        // takes each one from the shadow and answers it by hand.
        ShadowActivity.IntentForResult pick = shadowOf(data).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // An image file is returned as the album's pick. DataActivity then starts the crop step
        // for a result.
        shadowOf(data).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(Tries.image("me"))));
        ShadowActivity.IntentForResult cropping = shadowOf(data).getNextStartedActivityForResult();
        // The crop intent is launched by hand, since the started activity was only recorded.
        CropActivity crop = Tries.show(CropActivity.class, cropping.intent);
        Tries.click(crop, R.id.crop_ok);
        Tries.waitUntil(crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The uploaded head's URL comes back in the "TAG" extra.
        String head = shadowOf(crop).getResultIntent().getStringExtra("TAG");
        assertTrue(head, head.startsWith(BackendServer.start().baseUrl() + "files/"));
        shadowOf(data).receiveResult(cropping.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        // The user cache is updated asynchronously after the crop result is delivered, so the test
        // polls for it.
        Tries.waitUntil(() -> head.equals(UserInfoCache.getInstance().getUserInfo().getUserHeadUrl()));

        finish(data);
        // With a head set, the next missing field is reported as an incomplete profile
        // ("请填写完整资料").
        Tries.waitUntil(() -> "请填写完整资料".equals(Steps.hint()));
        Tries.click(data, R.id.data_user_sex);
        Steps.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sex_woman));
        assertEquals("女", Tries.text(data, R.id.data_user_sex));

        // This nickname contains the word whose loading deviceUsedBefore waited for, so it is
        // rejected as an illegal word.
        Tries.type(data, R.id.data_user_nick_name, "赌博达人");
        finish(data);
        Tries.waitUntil(() -> "昵称中包含非法词汇，请重新编辑".equals(Steps.hint()));
        // Nine characters is rejected with the form's nickname string resource.
        Tries.type(data, R.id.data_user_nick_name, "一二三四五六七八九");
        finish(data);
        Tries.waitUntil(() -> data.getString(R.string.text_data_nike_name).equals(Steps.hint()));
        // This value is accepted. The saved nickname below shows that the space was removed.
        Tries.type(data, R.id.data_user_nick_name, "小花 ab12");
        finish(data);
        Tries.waitUntil(() -> "请选择地区".equals(Steps.hint()));
        // The area is still missing, and the form stays open.
        assertFalse(data.isFinishing());

        Steps.pickArea(data);
        assertEquals("北京市", Tries.text(data, R.id.data_user_area));

        finish(data);
        Tries.waitUntil(data::isFinishing);
        // isInfoFull turns from 0 after registering to 1 once the profile is saved.
        assertEquals(1, (int) UserInfoCache.getInstance().getIsInfoFull());
        assertEquals("小花ab12", UserInfoCache.getInstance().getUserInfo().getUserNickName());
        assertEquals(UserInfoCache.getInstance().getStrUserId(), TIMManager.getInstance().getLoginUser());
        // Returning to the splash lets it route the logged-in user on to MainActivity.
        Steps.backToSplash(splash);
        assertEquals(MainActivity.class.getName(), Tries.nextStarted().getComponent().getClassName());
    }

    /**
     * A phone where someone reached Main before (so the sensitive words are loaded); that account
     * then logged in on another phone, so the next start drops its login and shows the splash buttons.
     * Also gives the phone an album app.
     */
    private static ActivityController<SplashActivity> deviceUsedBefore() {
        // The device reaches Main once, so the sensitive words are stored before the profile test
        // runs.
        Tries.freshProcess();
        Tries.grantPermissions();
        String before = Tries.newMobile();
        Tries.register(before, "abc123", "前一位");
        Tries.show(SplashActivity.class, Tries.login(before, "abc123"));
        Tries.open(MainActivity.class);
        // The profile's word check depends on this list, so the test polls until a known word is
        // present.
        Tries.waitUntil(() -> DBManager.getInstance().hasSensitiveWord("赌博"));
        final boolean[] elsewhere = new boolean[1];
        // Logging the same account in again over HTTP makes this device's earlier session the old
        // one.
        HttpApi.getInstance().mobileLoginTx(before, "abc123", new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                elsewhere[0] = true;
            }
        });
        Tries.waitUntil(() -> elsewhere[0]);
        // The app is relaunched after this second login, and the 3000 pause follows before a new
        // splash is built.
        LaunchTest.launch();
        Tries.later(3000);
        ActivityController<SplashActivity> splash = Steps.newSplash();
        // The earlier login was dropped, so the splash shows its sign-in buttons.
        assertFalse(UserInfoCache.getInstance().isLogin());

        ResolveInfo album = new ResolveInfo();
        album.activityInfo = new ActivityInfo();
        album.activityInfo.packageName = "com.example.album";
        album.activityInfo.name = "com.example.album.Pick";
        album.activityInfo.applicationInfo = new ApplicationInfo();
        album.activityInfo.applicationInfo.packageName = "com.example.album";
        shadowOf(Tries.app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK).setType("image/*"), album);
        return splash;
    }

    private static void finish(DataActivity data) {
        Tries.click(data, R.id.data_btn);
    }
}
