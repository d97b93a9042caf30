/*
 * Looks up the profile widgets of the settings layout once in initWidget and exposes each through
 * a getter, with no logic of its own. It returns 0 from getOptionsMenuId and null from getToolbar.
 * All fields stay null until initWidget has run, so the getters are only meaningful after it.
 */
package com.ws.wuse.ui.setting;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;

public class SettingDelegate extends AppDelegate {
    private EditText meHeadName;
    private EditText meHeadSign;
    private TextView meHeadCity;
    private ImageView meHead;
    /**
     * Package-private unlike the other fields, so classes in this package can read it without the
     * getter.
     */
    TextView mModifyPassword;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initWidget() {
        this.meHeadName = (EditText) get(R.id.me_head_name);
        this.meHeadSign = (EditText) get(R.id.me_head_sign);
        this.meHeadCity = (TextView) get(R.id.me_head_area);
        this.meHead = (ImageView) get(R.id.me_head);
        this.mModifyPassword = (TextView) get(R.id.setting_modify_password);
    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    public ImageView getMeHead() {
        return meHead;
    }

    public EditText getMeHeadName() {
        return meHeadName;
    }

    public EditText getMeHeadSign() {
        return meHeadSign;
    }

    public TextView getMeHeadCity() {
        return meHeadCity;
    }

    public TextView getModifyPassword() {
        return mModifyPassword;
    }
}
