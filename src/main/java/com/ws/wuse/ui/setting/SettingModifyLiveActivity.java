/*
 * Lets the user pick a live cover image from the album or camera, crop it and upload it. Picking
 * starts one of three result requests: 0 for the album, 1 for the camera and 2 for CropActivity.
 * The first two feed a file path into the crop, and the crop result sets livePreview and the
 * preview. Submitting sends livePreview through userCoverUrl, writes it into the cached user info,
 * and finishes once the cache update completes. The HeadDialog buttons report to this same
 * onClick.
 */
package com.ws.wuse.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.ws.base.utils.T;
import com.ws.wuse.R;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.http.BaseStringRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.UserInfoModel;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;
import com.ws.wuse.ui.crop.CropActivity;
import com.ws.wuse.widget.dialog.HeadDialog;

import java.io.File;

import rx.Subscriber;

public class SettingModifyLiveActivity extends BaseFrameAvtivity<SettingModifyLiveDelegate> implements View.OnClickListener {

    private HeadDialog headDialog;
    /**
     * Names the camera output file in the external cache dir. It is saved and restored with the
     * instance state, so the path rebuilt for request 1 matches the one handed to the camera even
     * if the activity was recreated meanwhile.
     */
    private long currentTimeMillis = System.currentTimeMillis();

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

    /**
     * Path returned by the crop. It stays null until a crop succeeds, so submit shows the
     * text_hint_live_null toast until then.
     */
    private String livePreview;

    @Override
    protected Class<SettingModifyLiveDelegate> getDelegateClass() {
        return SettingModifyLiveDelegate.class;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvents() {
        // Shows the cover already stored in the cached user info, if any, before a new one is
        // chosen.
        if (!TextUtils.isEmpty(UserInfoCache.getInstance().getUserInfo().getUserCoverUrl())) {
            viewDelegate.setLivePreview(UserInfoCache.getInstance().getUserInfo().getUserCoverUrl(), true);
        }
        viewDelegate.setOnClickListener(this, R.id.setting_modify_live_cancel, R.id.setting_modify_live_preview, R.id.setting_modify_live_btn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.setting_modify_live_cancel:
            finish();
            break;
        case R.id.setting_modify_live_preview:
            headDialog = new HeadDialog(this);
            headDialog.show();
            // The dialog's camera, album and cancel buttons are routed to this activity's onClick
            // and handled by the head_ cases below.
            headDialog.setOnButtonClickListener(this);
            break;
        case R.id.head_camera:
            selectPhotoFromCamrea();
            break;
        case R.id.head_album:
            selectPhotoFromAlbum();
            break;
        case R.id.head_cancel:
            // headDialog was set by the preview click that showed the dialog, so it exists
            // whenever this button can be tapped.
            headDialog.dismiss();
            break;
        case R.id.setting_modify_live_btn:
            if (TextUtils.isEmpty(livePreview)) {
                T.showLong(getApplicationContext(), R.string.text_hint_live_null);
            } else {
                HttpApi.getInstance().userCoverUrl(livePreview, new BaseStringRequestListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess() {
                        UserInfoModel userInfo = UserInfoCache.getInstance().getUserInfo();
                        userInfo.setUserCoverUrl(livePreview);
                        // Only onCompleted acts: the toast and finish wait for the cache update,
                        // while an update error leaves the screen open with no message.
                        UserInfoCache.getInstance().updataUserInfo(userInfo, new Subscriber() {

                            @Override
                            public void onCompleted() {
                                T.showLong(getApplicationContext(), R.string.text_hint_live_success);
                                finish();
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Object o) {

                            }
                        });
                    }

                    @Override
                    public void onError(int errorNo, String strMsg) {
                        // A failed upload still closes the screen after the failure toast.
                        T.showLong(getApplicationContext(), R.string.text_hint_live_fail);
                        finish();
                    }
                });
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            if (data == null) {
                return;
            }
            // Get picture path from Intent
            String[] proj = {MediaStore.Images.Media.DATA};

            // Resolves the picked content Uri to a file path through the MediaStore DATA column.
            // If the query gives no cursor or no row, the Uri's own path is used instead.
            Cursor cursor = getActivity().getContentResolver().query(data.getData(), proj, null, null, null);

            String picturePath;
            if (cursor != null && cursor.moveToFirst()) {

                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                picturePath = cursor.getString(column_index);
                cursor.close();
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                picturePath = data.getData().getPath();
            }

            startActivityForResult(new Intent(SettingModifyLiveActivity.this, CropActivity.class).putExtra("live", true).putExtra("TAG", picturePath), 2);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // The camera wrote to the file named by currentTimeMillis, so the same path is rebuilt
            // here instead of being read from data.
            startActivityForResult(new Intent(SettingModifyLiveActivity.this, CropActivity.class).putExtra("live", true).putExtra("TAG", getExternalCacheDir().getAbsolutePath() + File.separator + currentTimeMillis + ".png"), 2);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            // Only a non-empty "TAG" extra from the crop replaces livePreview; otherwise the
            // earlier choice stays.
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("TAG"))) {
                livePreview = data.getStringExtra("TAG");
                viewDelegate.setLivePreview(livePreview, true);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Open an album
     */
    public void selectPhotoFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");

        // Checked first because starting an intent with no handling activity throws; if none is
        // found, a toast is shown and no request starts.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 0);
        } else {
            // Can't open an album
            T.showLong(getApplicationContext(), R.string.text_hint_open_album);
        }

        // Dismissed on both paths, after the picker is started or the toast is shown.
        headDialog.dismiss();
    }

    /**
     * Open a camera
     */
    private void selectPhotoFromCamrea() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (intent.resolveActivity(getPackageManager()) != null) {
            // EXTRA_OUTPUT makes the camera save the full image to this file, so the result Intent
            // for request 1 is not read.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getExternalCacheDir().getAbsolutePath() + File.separator, currentTimeMillis + ".png")));
            startActivityForResult(intent, 1);
        } else {
            // Can't open a camera
            T.showLong(getApplicationContext(), R.string.text_hint_open_camera);
        }

        headDialog.dismiss();
    }

}
