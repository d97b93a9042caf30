/*
 * Supplies the live-settings layout and binds a preview image, an icon and two captions;
 * setLivePreview loads an image into the preview and shows or hides the three overlay views
 * together. The options menu id is 0 and no toolbar is returned.
 */
package com.ws.wuse.ui.setting;

import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;

public class SettingModifyLiveDelegate extends AppDelegate {

    private ImageView settingModifyLivePreview;

    private ImageView settingModifyLiveIcon;
    private TextView settingModifyLiveIconText;
    private TextView settingModifyLiveIconText2;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_setting_modify_live;
    }

    @Override
    public void initWidget() {
        // setLivePreview uses all four fields, so these lookups must have run before it is called.
        settingModifyLivePreview = get(R.id.setting_modify_live_preview);
        settingModifyLiveIcon = get(R.id.setting_modify_live_icon);
        settingModifyLiveIconText = get(R.id.setting_modify_live_icon_text);
        settingModifyLiveIconText2 = get(R.id.setting_modify_live_icon_text2);
    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    /**
     * Pauses the calling thread 500 ms, then has Glide load the trimmed image string,
     * centre-cropped, into the preview. flag true hides the icon and both captions, and false
     * shows them. image must be non-null because trim() is called on it.
     */
    public void setLivePreview(String image, boolean flag){
        SystemClock.sleep(500);
        Glide.with(this.getActivity().getApplicationContext())
                .load(image.trim())
                .centerCrop()
                .into(settingModifyLivePreview);
        settingModifyLiveIcon.setVisibility(flag?View.GONE:View.VISIBLE);
        settingModifyLiveIconText.setVisibility(flag?View.GONE:View.VISIBLE);
        settingModifyLiveIconText2.setVisibility(flag?View.GONE:View.VISIBLE);
    }

}
