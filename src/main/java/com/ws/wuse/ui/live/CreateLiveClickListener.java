/*
 * Handles the create-live button by checking the camera permission first and the audio recording
 * permission second. It requests the channel limit only when both are granted. A missing
 * permission shows an alert whose positive button opens the app settings and whose negative button
 * closes it. Later listeners reach the activity and the shared dialog field through the delegate
 * field.
 */
package com.ws.wuse.ui.live;

import android.Manifest;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.ws.wuse.http.HttpApi;
import com.ws.wuse.utils.PermissionUtils;

class CreateLiveClickListener implements View.OnClickListener {

    LiveRoomListDelegate delegate;

    CreateLiveClickListener(LiveRoomListDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(final View v) {
        if (PermissionUtils.checkAppPermission(delegate.getActivity(), Manifest.permission.CAMERA)) {
            if (PermissionUtils.checkAppPermission(delegate.getActivity(), Manifest.permission.RECORD_AUDIO)) {
                HttpApi.getInstance().getChannelLimit(new ChannelLimitRequestListener(this));
            } else {
                // Each alert passes this listener on, so the settings button can reach the
                // delegate's context.
                new AlertDialog.Builder(delegate.getActivity())
                        .setMessage("无录音权限 , 请在设置中打开录音权限")
                        .setPositiveButton("开启录音权限", new OpenSettingsClickListener(this))
                        .setNegativeButton("取消", new DismissClickListener(this))
                        .show();
            }
        } else {
            new AlertDialog.Builder(delegate.getActivity())
                    .setMessage("无相机权限 , 请在设置中打开相机权限")
                    .setPositiveButton("开启相机权限", new OpenSettingsClickListener(this))
                    .setNegativeButton("取消", new DismissClickListener(this))
                    .show();
        }
    }
}
