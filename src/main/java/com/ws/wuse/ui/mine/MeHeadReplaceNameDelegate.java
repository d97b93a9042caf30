/*
 * View holder for the nickname screen: it names the layout, looks up the clear icon and the
 * nickname edit field once widgets are built, and hands them to the activity. It supplies no
 * options menu id and no toolbar.
 */
package com.ws.wuse.ui.mine;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ImageView;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;

public class MeHeadReplaceNameDelegate extends AppDelegate {

    private ImageView imageDelIcon;

    public ImageView getImageDelIcon() {
        return imageDelIcon;
    }

    public EditText getTvReplaceName() {
        return tvReplaceName;
    }

    private EditText tvReplaceName;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_me_head_replace_name;
    }

    @Override
    public void initWidget() {
        imageDelIcon = get(R.id.me_head_replace_name_del);
        tvReplaceName = get(R.id.me_head_name);

    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }
}
