package com.ws.wuse.ui.setting;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

/**
 * Click handler for the cancel icon: closes the activity it was created for, as BlackListActivity
 * does for its own cancel icon.
 */
class SettingMyManagerCancelListener implements View.OnClickListener {
	SettingMyManagerActivity activity;
	static {
		fixHelper.fixfunc(new int[]{727, 728});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
    }
	SettingMyManagerCancelListener(SettingMyManagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
