/*
 * Shows the signed-in user's profile (head image, nickname, signature, city) next to links to the
 * other settings screens, and saves profile changes back to the server. initViews registers on
 * HermesEventBus and fetches the user info to fill the views, and onDestroy unregisters. onClick
 * handles both the screen's rows and the buttons of the dialogs it opens, so the flags clickBack
 * and isLoginout decide what a dialog's left and right buttons do. A new head image goes from the
 * camera (request 1) or the album (request 0) to CropActivity (request 2), and the cropped file is
 * then uploaded.
 */
package com.ws.wuse.ui.setting;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.ws.base.hawk.Hawk;
import com.ws.base.utils.FileUtil;
import com.ws.base.utils.T;
import com.ws.wuse.R;
import com.ws.wuse.app.StartAppSevice;
import com.ws.wuse.avlive.QavsdkManager;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.db.DBManager;
import com.ws.wuse.events.UpdateUserDescriptEvent;
import com.ws.wuse.events.UserAreaEvent;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.UserBeseModel;
import com.ws.wuse.model.UserInfoFullModel;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;
import com.ws.wuse.ui.crop.CropActivity;
import com.ws.wuse.ui.mine.MeHeadReplaceNameActivity;
import com.ws.wuse.utils.ShareUtils;
import com.ws.wuse.widget.dialog.HeadDialog;
import com.ws.wuse.widget.dialog.HintStrongDialog;
import com.ws.wuse.widget.dialog.HintWeakDialog;
import com.ws.wuse.widget.pickerview.AddressInitTask;

import java.io.File;

import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class SettingActivity extends BaseFrameAvtivity<SettingDelegate> implements View.OnClickListener {

    /**
     * Set only by onEvent when a UserAreaEvent arrives; it makes the cancel button offer to save
     * even when the signature text is unchanged.
     */
    private boolean changeCity = false;
    /**
     * Fixed once per instance and used as the camera output file name, for example 123 gives
     * "<external cache>/123.png". It is kept in the saved state so that request 1 still finds the
     * same file if the activity is recreated while the camera is open.
     */
    private long currentTimeMillis = System.currentTimeMillis();

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read back in onRestoreInstanceState.
        outState.putLong("currentTimeMillis", currentTimeMillis);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Falls back to the current value when the bundle has no entry under this key.
        currentTimeMillis = savedInstanceState.getLong("currentTimeMillis", currentTimeMillis);
    }

    private HeadDialog headDialog;
    /**
     * Holds the server's mini head URL after the fetch, or the local cropped file path after
     * request 2; upLoadUserInfo refuses to save while it is empty.
     */
    String urlHeadPath;
    /**
     * True only when the cancel row opened the dialog: the left button then closes the screen
     * without saving and the right button saves. It is false for cache clearing and logout.
     */
    private boolean clickBack;
    private UserBeseModel userBeseModel;
    private HintStrongDialog hintStrongDialog;
    private HintWeakDialog mHintWeakDialog;
    /**
     * Read by the right dialog button, when clickBack is false, to tell logout from cache
     * clearing.
     */
    private boolean isLoginout;
    /**
     * Signature as loaded from the server, compared with the field on cancel. It stays null when
     * the server signature is empty, and then a signature edit alone does not trigger the save
     * prompt.
     */
    private String userOldNickDescript;

    @Override
    protected Class<SettingDelegate> getDelegateClass() {
        return SettingDelegate.class;
    }

    @Override
    protected void initViews() {
        // The check prevents a second registration if initViews runs again on the same instance.
        if (!HermesEventBus.getDefault().isRegistered(this))
            HermesEventBus.getDefault().register(this);
        HttpApi.getInstance().userInfo(UserInfoCache.getInstance().getUserId(), new BaseRequestListener<String>() {


            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // The response is expected to hold a "content" object whose "userInfo" string is
                // itself JSON for UserBeseModel.
                JSONObject content = JSON.parseObject(result).getJSONObject("content");
                String userInfo = content.getString("userInfo");
                userBeseModel = JSON.parseObject(userInfo, UserBeseModel.class);
                urlHeadPath=userBeseModel.getUserHeadMiniUrl();
                Glide.with(getApplicationContext()).load(urlHeadPath).error(R.drawable.icon_head).into(viewDelegate.getMeHead());
                if (!TextUtils.isEmpty(userBeseModel.getUserNickName()))
                    viewDelegate.getMeHeadName().setText(userBeseModel.getUserNickName());
                if (!TextUtils.isEmpty(userBeseModel.getUserDescript())) {
                    userOldNickDescript = userBeseModel.getUserDescript();
                    viewDelegate.getMeHeadSign().setText(userOldNickDescript);
                }
                // With no stored area, the city view is left empty but enabled.
                if (!TextUtils.isEmpty(userBeseModel.getUserArea()))
                    viewDelegate.getMeHeadCity().setText(userBeseModel.getUserArea());
                else
                    viewDelegate.getMeHeadCity().setEnabled(true);
                // For registration types 2, 3 and 4 the change-password row is hidden, and it is
                // shown for any other value.
                if (userBeseModel.getUserRegType() == 2 || userBeseModel.getUserRegType() == 3 || userBeseModel.getUserRegType() == 4) {
                    viewDelegate.getModifyPassword().setVisibility(View.GONE);
                } else {
                    viewDelegate.getModifyPassword().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                T.showLong(getApplicationContext(), strMsg);
            }
        });
    }

    @Override
    protected void initEvents() {
        // The dialogs created below also pass this activity as their button listener, so their
        // button ids arrive in the same onClick.
        viewDelegate.setOnClickListener(this, R.id.me_head, R.id.me_head_area, R.id.me_head_replace_name, R.id.setting_modify_live, R.id.setting_cancel, R.id.setting_modify_password, R.id.setting_black_list, R.id.setting_msg_hint, R.id.setting_clear_cache, R.id.setting_contact_our, R.id.setting_logout, R.id.setting_replace_phone, R.id.setting_my_manager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.me_head:
                headDialog = new HeadDialog(this);
                headDialog.show();
                headDialog.setOnButtonClickListener(this);
                break;
            case R.id.me_head_replace_name:
                goThenKill(MeHeadReplaceNameActivity.class);
                break;
            case R.id.me_head_area:
                // Starts the address task with two fixed strings as its arguments.
                new AddressInitTask(this, true).execute("直辖市", "北京市");
                break;
            case R.id.setting_modify_live:
                go(SettingModifyLiveActivity.class);
                break;
            case R.id.setting_my_manager:
                go(SettingMyManagerActivity.class);
                break;
            case R.id.setting_black_list:
                go(BlackListActivity.class);
                break;
            case R.id.setting_modify_password:
                go(SettingModifyPasswordActivity.class);
                break;
            case R.id.setting_replace_phone:
                // Ignored until the user info request has filled userBeseModel.
                if (userBeseModel == null) {
                    break;
                }
                // Type 1, or any other type that already has a bound mobile, goes to the
                // replace-phone screen. Otherwise the bind-phone screen opens with flag "2".
                if (userBeseModel.getUserRegType() == 1) {
                    go(SettingReplacePhoneActivity.class);
                } else if (userBeseModel.getUserRegType() != 1 && !TextUtils.isEmpty(userBeseModel.getUserBindMobile())) {
                    go(SettingReplacePhoneActivity.class);
                } else {
                    Intent intent = new Intent(getApplicationContext(), SettingBindPhoneActivity.class);
                    intent.putExtra("flag", "2");
                    startActivity(intent);
                }

                break;
            case R.id.setting_msg_hint:
                go(SettingMsgHintActivity.class);
                break;
            case R.id.setting_clear_cache:
                clickBack = false;
                hintStrongDialog = new HintStrongDialog(this);
                hintStrongDialog.show();
                hintStrongDialog.setTextInfo("缓存的文件大小不一致，清理时间从几秒到几分钟不等，请您耐心等待。", "暂不清理", "开始清除");
                hintStrongDialog.setOnButtonClickListener(this);
                // Marks the upcoming right-button press as cache clearing rather than logout.
                isLoginout = false;
                break;
            case R.id.setting_contact_our:
                go(SettingContactOurActivity.class);

                break;
            case R.id.setting_logout:
                clickBack = false;
                hintStrongDialog = new HintStrongDialog(this);
                hintStrongDialog.show();
                hintStrongDialog.setTextInfo(R.string.text_setting_logout_title, R.string.text_setting_logout_left, R.string.text_setting_logout_right);
                hintStrongDialog.setOnButtonClickListener(this);
                isLoginout = true;
                break;
            case R.id.setting_cancel:
                clickBack = true;
                // The save prompt appears only if a non-empty loaded signature differs from the
                // trimmed field text, or if the city was changed by an event. Otherwise the screen
                // closes at once.
                if ((!TextUtils.isEmpty(userOldNickDescript) && !userOldNickDescript.equals(viewDelegate.getMeHeadSign().getText().toString().trim()))||changeCity) {
                    hintStrongDialog = new HintStrongDialog(this);
                    hintStrongDialog.show();
                    hintStrongDialog.setTextInfo("信息已修改，是否保存？", "不保存", "保存");
                    hintStrongDialog.setOnButtonClickListener(this);
                } else {
                    finish();
                }
                break;
            case R.id.head_camera://拍照
                selectPhotoFromCamrea();
                break;
            case R.id.head_album:
                selectPhotoFromAlbum();
                break;
            case R.id.head_cancel:
                headDialog.dismiss();
                break;

            // The left button closes the screen only in the back-prompt case; for cache clearing
            // or logout it just dismisses the dialog.
            case R.id.dialog_btn_left:
                if (clickBack) {
                    finish();
                }
                hintStrongDialog.dismiss();
                break;

            case R.id.dialog_btn_right://返回时保存信息，否则清理缓存或退出登录
                if (clickBack) {
                    upLoadUserInfo(viewDelegate.getMeHeadName().getText().toString().trim(), viewDelegate.getMeHeadSign().getText().toString().trim(), viewDelegate.getMeHeadCity().getText().toString().trim());
                } else {
                    // Both cache clearing and logout delete the app directory and remove all share
                    // authorizations off the main thread. The dialog is dismissed in
                    // onPostExecute, and only cache clearing shows the success toast.
                    new AsyncTask<Void, Void, Void>() {

                        @Override
                        protected Void doInBackground(Void... params) {
                            FileUtil.getInstance().deleteDir("/sdcard/wuse");
                            ShareUtils.getInstance().removeAllAuthorize();
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            if (!isLoginout)
                                T.showLong(getApplicationContext(), getResources().getString(R.string.text_setting_clear_success));
                            hintStrongDialog.dismiss();
                        }
                    }.execute();

                    // These logout steps run at once on the main thread; they do not wait for the
                    // background deletion to finish.
                    if (isLoginout) {
                        startService(new Intent(getApplicationContext(), StartAppSevice.class));
                        Hawk.remove("key_logininfo");
                        QavsdkManager.getInstance().imLogout();
                    }
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 0 is the album pick, and the result must carry the picked Uri in data.
        if (resultCode == RESULT_OK && requestCode == 0) {//选择相册里的图片
            if (data == null) {
                return;
            }
            String picturePath;
            String[] proj = {MediaStore.Images.Media.DATA};
            // Resolves the picked image to a file path through the DATA column. If the query
            // returns no cursor or no row, the Uri's own path is used instead.
            Cursor cursor = getActivity().getContentResolver().query(data.getData(), proj, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // "_data" is the same column as MediaStore.Images.Media.DATA in the projection.
                int column_index = cursor.getColumnIndexOrThrow("_data");
                picturePath = cursor.getString(column_index);
            } else {
                picturePath = data.getData().getPath(); // 获取路径信息，针对获取原图
            }
            // The cursor is closed on both branches, including the case where it had no row.
            if (cursor != null) {
                cursor.close();
            }
            startActivityForResult(new Intent(this, CropActivity.class)
                    .putExtra("TAG", picturePath), 2);

        } else if (resultCode == RESULT_OK && requestCode == 1) {//拍摄图片并保存到currentTimeMillis + ".png"中
            // The path is built the same way as in selectPhotoFromCamrea, which is why
            // currentTimeMillis must be unchanged between the two requests.
            startActivityForResult(new Intent(this, CropActivity.class)
                    .putExtra("TAG", getExternalCacheDir().toString() + File.separator + currentTimeMillis + ".png"), 2);
        } else if (resultCode == RESULT_OK && requestCode == 2) {//图片裁剪完毕
            // CropActivity returns the cropped file path in the "TAG" extra, and an empty or
            // missing path skips the upload.
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("TAG"))) {
                urlHeadPath = data.getStringExtra("TAG");
                SystemClock.sleep(500);
                Glide.with(getApplicationContext()).load(urlHeadPath).error(R.drawable.icon_head).into(viewDelegate.getMeHead());
                // Saves the new head at once with the current name and city, but sends the
                // signature as loaded from the server rather than the edited field text.
                HttpApi.getInstance().setUserInfo(viewDelegate.getMeHeadName().getText().toString().trim(), UserInfoCache.getInstance().getUserInfo().getUserSex() + "", urlHeadPath, viewDelegate.getMeHeadCity().getText().toString().trim(), userOldNickDescript, new BaseRequestListener<UserInfoFullModel>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(final UserInfoFullModel result) {
                        UserInfoCache.getInstance().updataUserInfo(result.getUserInfo(), new Subscriber() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {


                            }

                            @Override
                            public void onNext(Object o) {

                            }
                        });
                        // Other listeners receive the edited signature text together with the new
                        // head path.
                        HermesEventBus.getDefault().post(new UpdateUserDescriptEvent(viewDelegate.getMeHeadSign().getText().toString().trim(), urlHeadPath));
                    }

                    @Override
                    public void onError(int errorNo, String strMsg) {
                        T.showLong(getApplicationContext(), strMsg);
                        // A failed head upload shows the server message and closes the screen.
                        finish();
                    }
                });
            }
        }
        // Called for every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Saves the edited profile on the right button of the back prompt. It stops with a 2000 ms
     * hint when no head image exists and with a 1000 ms hint when the signature contains a word
     * found by DBManager. An empty signature is replaced by the default signature string.
     */
    private void upLoadUserInfo(String userNickName, String sign, final String city) {
        if (TextUtils.isEmpty(urlHeadPath)) {
            mHintWeakDialog = new HintWeakDialog(this);
            mHintWeakDialog.showHintDialog(R.string.text_hint_upload_head, 2000L);
        } else {
            if (DBManager.getInstance().hasSensitiveWord(sign)) {
                mHintWeakDialog = new HintWeakDialog(this);
                mHintWeakDialog.showHintDialog("签名中包含非法词汇，请重新编辑", 1000L);
            } else {
                HttpApi.getInstance().setUserInfo(userNickName, UserInfoCache.getInstance().getUserInfo().getUserSex() + "", urlHeadPath, city, TextUtils.isEmpty(sign) ? getResources().getString(R.string.text_default_sign) : sign, new BaseRequestListener<UserInfoFullModel>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(final UserInfoFullModel result) {
                        UserInfoCache.getInstance().updataUserInfo(result.getUserInfo(), new Subscriber() {
                            @Override
                            public void onCompleted() {
                                // The caller gets result code -2 with "isModifyUserInfo" set to
                                // true once the local cache update completes.
                                setResult(-2, new Intent().putExtra("isModifyUserInfo", true));
                                T.showLong(getApplicationContext(), "用户信息保存成功");
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Object o) {

                            }
                        });
                        HermesEventBus.getDefault().post(new UpdateUserDescriptEvent(viewDelegate.getMeHeadSign().getText().toString().trim()));
                        // On success the screen closes right after posting the event. On error it
                        // closes after showing the message.
                        finish();
                    }

                    @Override
                    public void onError(int errorNo, String strMsg) {
                        T.showLong(getApplicationContext(), strMsg);
                        finish();
                    }
                });
            }
        }

    }

    /**
     * Request code 0 matches the album branch of onActivityResult. The head dialog is dismissed
     * whether or not an album app exists.
     */
    public void selectPhotoFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 0);
        } else {
            T.showLong(getApplicationContext(), R.string.text_hint_open_album);
        }
        headDialog.dismiss();
    }

    private void selectPhotoFromCamrea() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(this.getPackageManager()) != null) {
            // The camera writes the full image to this file, because request 1 reads the file
            // rather than the returned Intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getExternalCacheDir().toString() + File.separator, currentTimeMillis + ".png")));
            startActivityForResult(intent, 1);
        } else {
            T.showLong(getApplicationContext(), R.string.text_hint_open_camera);
        }
        headDialog.dismiss();
    }


    /**
     * 获取修改后的城市地址
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserAreaEvent event) {
        // Records the change so the cancel button offers to save.
        changeCity = true;
        viewDelegate.getMeHeadCity().setText(event.getCity());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews.
        HermesEventBus.getDefault().unregister(this);
    }
}
