/*
 * Collects the profile details a signed-in user must complete (head image, nickname, sex and area)
 * and then submits them and finishes the login. DataActivity handles clicks and request results,
 * and DataDelegate holds the views. The head image comes from the album (request 0) or the camera
 * (request 1), and both pass through CropActivity (request 2); the crop result updates the cached
 * user info. The area arrives later as a UserAreaEvent over HermesEventBus. Submitting checks each
 * field in turn, sends the profile, saves the returned login info, logs in to IM and then moves to
 * SplashActivity.
 */
package com.ws.wuse.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.ws.base.hawk.Hawk;
import com.ws.base.utils.T;
import com.ws.wuse.R;
import com.ws.wuse.avlive.QavsdkManager;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.db.DBManager;
import com.ws.wuse.events.UserAreaEvent;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.LoginInfoModel;
import com.ws.wuse.model.UserBeseModel;
import com.ws.wuse.model.UserInfoModel;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;
import com.ws.wuse.ui.crop.CropActivity;
import com.ws.wuse.ui.mian.SplashActivity;
import com.ws.wuse.utils.ShareUtils;
import com.ws.wuse.widget.dialog.HeadDialog;
import com.ws.wuse.widget.dialog.HintWeakDialog;
import com.ws.wuse.widget.pickerview.AddressInitTask;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class DataActivity extends BaseFrameAvtivity<DataDelegate> implements View.OnClickListener {
    private HeadDialog headDialog;
    /**
     * Fixed once per activity and kept across recreation, so the camera output file and the path
     * rebuilt in onActivityResult for request 1 name the same file. Reading the clock at each use
     * would break that match.
     */
    private long currentTimeMillis = System.currentTimeMillis();
    /**
     * Running weight of the nickname, counted in upLoadUserInfo. Both branches that follow the
     * count reset it to 0, so the next submit starts fresh.
     */
    private int index = 0;

    @Override
    protected Class<DataDelegate> getDelegateClass() {
        return DataDelegate.class;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("currentTimeMillis", currentTimeMillis);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        currentTimeMillis = savedInstanceState.getLong("currentTimeMillis", currentTimeMillis);
    }

    @Override
    protected void initViews() {
        // The isRegistered guard stops a second register call if initViews runs again on the same
        // instance. onDestroy undoes the registration.
        if (!HermesEventBus.getDefault().isRegistered(this)){
            //订阅事件注册
            HermesEventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initEvents() {
        // The last three ids in the click switch, head_camera, head_album and head_cancel, are not
        // registered here. They reach onClick because the head dialog is given this activity as
        // its button listener.
        viewDelegate.setOnClickListener(this, R.id.data_cancel, R.id.data_user_head, R.id.data_user_sex,
                R.id.data_btn, R.id.data_user_area);
        // Fetches the server copy of the user record only to read its registration type. The image
        // it loads comes from the local UserInfoCache, not from this response.
        HttpApi.getInstance().userInfo(UserInfoCache.getInstance().getUserId() + "", new BaseRequestListener<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // Expects the body shape {"content": {"userInfo": "..."}}, where the inner value
                // is read as a string and parsed a second time.
                String string = JSON.parseObject(result).getJSONObject("content").getString("userInfo");
                UserBeseModel userBeseModel = JSON.parseObject(string, UserBeseModel.class);
                if (userBeseModel.getUserRegType() == 4) {
                    // The cached URL is trimmed before loading, and bg_head is shown if the load
                    // fails.
                    Glide.with(getApplicationContext()).load(UserInfoCache.getInstance().getUserInfo().getUserHeadUrl().trim()).error(R.drawable.bg_head).into(viewDelegate.getUserHead());
                }
            }

            // A failed fetch leaves the head view as the layout set it.
            @Override
            public void onError(int errorNo, String strMsg) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Removing the stored "key_logininfo" entry on back means leaving this screen undoes the
        // pending login, just as the cancel button does.
        Hawk.remove("key_logininfo");
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.data_cancel:
                Hawk.remove("key_logininfo");
                // Cancel also clears every third-party authorization before returning to the
                // splash screen and finishing this activity.
                ShareUtils.getInstance().removeAllAuthorize();
                goThenKill(SplashActivity.class);
                break;
            case R.id.data_user_head:
                // A new HeadDialog is built on each tap and kept in headDialog, so the camera,
                // album and cancel handlers dismiss the one currently shown. They can only fire
                // after this branch has set it.
                headDialog = new HeadDialog(this);
                headDialog.show();
                headDialog.setOnButtonClickListener(this);
                break;
            case R.id.data_user_sex:
                final Dialog dialog = new Dialog(this, R.style.dialog_hint_transparent);
                dialog.setContentView(R.layout.dialog_user_sex);
                Window window = dialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.dialog_sex_choose); //添加动画
                WindowManager windowManager = getWindowManager();
                Display display = windowManager.getDefaultDisplay();
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                // The dialog is stretched to the full display width and anchored to the bottom.
                lp.width = (display.getWidth()); //设置宽度
                dialog.getWindow().setAttributes(lp);
                dialog.show();
                dialog.findViewById(R.id.dialog_sex_man).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chosen label is the only record of the sex. upLoadUserInfo reads it
                        // back from this TextView, and an empty text means nothing was chosen.
                        viewDelegate.getDataUserSex().setText(R.string.text_man);
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.dialog_sex_woman).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewDelegate.getDataUserSex().setText(R.string.text_woman);
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.data_user_area:
                // Runs the address picker with "直辖市" and "北京市" as its starting arguments. The
                // picked city comes back through onEvent, not as a return value.
                AddressInitTask addressInitTask = new AddressInitTask(this, true);
                addressInitTask.execute("直辖市","北京市");
                break;
            case R.id.data_btn:
                // The nickname has every space removed, not just the ends. Sex and area are only
                // trimmed.
                upLoadUserInfo(viewDelegate.getDataNickName().getText().toString().trim().replace(" ", ""),
                        viewDelegate.getDataUserSex().getText().toString().trim(), viewDelegate.getDataUserArea().getText().toString().trim());
                break;
            case R.id.head_camera:
                selectPhotoFromCamrea();
                break;
            case R.id.head_album:
                selectPhotoFromAlbum();
                break;
            case R.id.head_cancel:
                headDialog.dismiss();
                break;
            default:
                break;
        }
    }

    private HintWeakDialog mHintWeakDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Request 0 is the album pick. The image Uri is resolved to a file path through the
        // MediaStore DATA column.
        if (resultCode == RESULT_OK && requestCode == 0) {
            if (data == null) {
                return;
            }

            String picturePath = null;
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getActivity().getContentResolver().query(data
                    .getData(), proj, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                picturePath = cursor.getString(columnIndex);
                cursor.close();
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                picturePath = data.getData().getPath();
            }

            // Both sources hand a file path to CropActivity under "TAG", with "FLAG" set to true,
            // and use request 2 for the result.
            startActivityForResult(new Intent(this, CropActivity.class)
                    .putExtra("FLAG", true).putExtra("TAG", picturePath), 2);
        } else if (resultCode == RESULT_OK && requestCode == 1) {
            // Request 1 is the camera. The image data is not read here; the path is rebuilt from
            // the saved currentTimeMillis, so it matches the EXTRA_OUTPUT file that
            // selectPhotoFromCamrea passed to the camera.
            String picturePath = getExternalCacheDir().toString() + File.separator
                    + currentTimeMillis + ".png";

            startActivityForResult(new Intent(this, CropActivity. class).
                    putExtra( "FLAG" , true).putExtra( "TAG" , ( picturePath)), 2);
        } else if (resultCode == RESULT_OK && requestCode == 2 && data != null && !TextUtils.isEmpty(data.getStringExtra("TAG"))) {
            UserInfoModel md = UserInfoCache.getInstance().getUserInfo();
            md.setUserHeadUrl(data.getStringExtra("TAG"));
            // The modified model is written back through the cache, and the view updates only in
            // onNext. Errors are ignored, so the old image stays.
            UserInfoCache.getInstance().updataUserInfo(md, new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Object o) {
                    // Waits 500 ms before reading the URL back from the cache and loading it, with
                    // icon_head as the fallback.
                    SystemClock.sleep(500);
                    Glide.with(getApplicationContext()).load(UserInfoCache.getInstance().getUserInfo().getUserHeadUrl()).error(R.drawable.icon_head).into(viewDelegate.getUserHead());
                }
            });
        }
        // super is called for every request code, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs its checks in a fixed order and shows the first failure as a brief hint (1000 ms): head
     * URL, sex, sensitive words, nickname length, area. Only when all pass is the profile sent.
     */
    private void upLoadUserInfo(String userNickName, String userSex, String userArea) {
        if (TextUtils.isEmpty(UserInfoCache.getInstance().getUserInfo().getUserHeadUrl())) {
            mHintWeakDialog = new HintWeakDialog(this);
            mHintWeakDialog.showHintDialog(R.string.text_data_head_hint, 1000);
        } else if (TextUtils.isEmpty(userSex)) {
            mHintWeakDialog = new HintWeakDialog(this);
            mHintWeakDialog.showHintDialog(R.string.text_data_hint, 1000);
        } else if (DBManager.getInstance().hasSensitiveWord(userNickName)) {
            mHintWeakDialog = new HintWeakDialog(this);
            mHintWeakDialog.showHintDialog("昵称中包含非法词汇，请重新编辑", 1000);
        } else {
            // ASCII letters and digits weigh 1 and any other character weighs 2, with a limit of
            // 16. For example, "ab中" weighs 1+1+2 = 4. Sixteen letters pass but seventeen fail,
            // and eight Chinese characters (16) pass but nine (18) fail.
            for (char ch : userNickName.toCharArray()) {
                if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || (ch >= '0' && ch <= '9')) {
                    index++;
                } else {
                    index += 2;
                }
            }
            if (index > 16) {
                mHintWeakDialog = new HintWeakDialog(this);
                mHintWeakDialog.showHintDialog(R.string.text_data_nike_name, 1000);
                index = 0;
            } else {
                index = 0;
                if (TextUtils.isEmpty(userArea)) {
                    mHintWeakDialog = new HintWeakDialog(this);
                    mHintWeakDialog.showHintDialog("请选择地区", 1000);
                } else {
                    // The head URL comes from the cache, not from a view, and the signature is
                    // always the default text from resources.
                    HttpApi.getInstance().setUserInfo(userNickName, userSex, UserInfoCache.getInstance().getUserInfo().getUserHeadUrl(),
                            userArea, getResources().getString(R.string.text_default_sign), new BaseRequestListener<LoginInfoModel>() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(final LoginInfoModel result) {
                                    // The next screen depends on this save. If it succeeds, the
                                    // user is logged in to IM and SplashActivity opens after 500
                                    // ms. If it fails, the stored login entry is removed and the
                                    // user is sent back to the splash screen with a failure toast.
                                    UserInfoCache.getInstance().saveLoginInfo(result, new Subscriber() {
                                        @Override
                                        public void onCompleted() {
                                            Log.e("TAG-login", result.getUserId() + "");
                                            //im登录
                                            QavsdkManager.getInstance().imLogin(result.getUserId() + "", result.getUserSig());
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    goThenKill(SplashActivity.class);
                                                }
                                            }, 500);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            T.showLong(getApplicationContext(), R.string.text_hint_login_fail);
                                            Hawk.remove("key_logininfo");
                                            goThenKill(SplashActivity.class);
                                        }

                                        @Override
                                        public void onNext(Object o) {

                                        }
                                    });
                                }

                                @Override
                                public void onError(int errorNo, String strMsg) {
                                    // A rejected submit only shows the server message, so the user
                                    // stays on this screen and can edit and retry.
                                    T.showLong(getApplicationContext(), strMsg);
                                }
                            });
                }
            }
        }
    }

    /**
     * Uses request code 0. The resolveActivity check shows a toast instead of starting an intent
     * that no app can handle. The dialog is dismissed either way.
     */
    public void selectPhotoFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);   //利用系统自带的相册程序来获取图片
        intent.setType("image/*");      //想要加载的图片
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 0);  // 启动系统相册
        } else {
            T.showLong(getApplicationContext(), R.string.text_hint_open_album);
        }
        headDialog.dismiss();

    }


    /**
     * Uses request code 1. The camera writes to <external cache>/<currentTimeMillis>.png through
     * EXTRA_OUTPUT, which is the same path that onActivityResult rebuilds.
     */
    private void selectPhotoFromCamrea() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            String picturePath = getExternalCacheDir().toString() + File.separator
                    + currentTimeMillis + ".png";
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(picturePath)));
            startActivityForResult(intent, 1);
        } else {
            T.showLong(getApplicationContext(), R.string.text_hint_open_camera);
        }
        headDialog.dismiss();
    }

    /*
      地区选择
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserAreaEvent event) {
        // Delivered on the main thread, so the view can be set directly. Only the city is shown.
        viewDelegate.getDataUserArea().setText(event.getCity());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消事件订阅
        HermesEventBus.getDefault().unregister(this);
    }
}
