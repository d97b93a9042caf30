/*
 * Supplies the activity_splash layout to AppDelegate, with no options menu (0), no toolbar and no
 * widget setup.
 */
package com.ws.wuse.ui.mian;

import android.support.v7.widget.Toolbar;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;

/**
 * 欢迎页视图
 */
public class SplashDelegate extends AppDelegate {
	@Override
	public int getRootLayoutId() {
		return R.layout.activity_splash;
	}
	
	@Override
    public int getOptionsMenuId() {
        return 0;
    }

	@Override
	public void initWidget() {
	}
	@Override
	public Toolbar getToolbar() {
		return null;
	}

}
