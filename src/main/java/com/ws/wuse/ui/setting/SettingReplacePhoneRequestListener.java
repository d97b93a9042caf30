/*
 * Handles the reply to the bound-phone check, proceeding only when the top-level "stat" and the
 * content's "resultFlag" are both 0. In that case it passes the space-stripped number as
 * "oldUserBindMobile" and "1" as "flag" to SettingBindPhoneActivity, then closes the current
 * screen. Any other value shows the response "message" as a toast, and a request error shows its
 * own message.
 */
package com.ws.wuse.ui.setting;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ws.base.utils.T;
import com.ws.wuse.http.BaseRequestListener;

class SettingReplacePhoneRequestListener extends BaseRequestListener<String> {
	final SettingReplacePhoneActivity activity;
	
	SettingReplacePhoneRequestListener(SettingReplacePhoneActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(String result) {
		JSONObject object = JSON.parseObject(result);
		int stat = object.getInteger("stat");
		if(stat==0) {
			JSONObject object1 = JSON.parseObject(object.getString("content"));
			int flag = object1.getInteger("resultFlag");
			if(flag==0) {
				Intent intent = new Intent(activity.getApplicationContext(),
						SettingBindPhoneActivity.class);
				intent.putExtra("oldUserBindMobile",activity.viewDelegate.getSettingPhoneNumberText());
				intent.putExtra("flag","1");
				activity.startActivity(intent);
				activity.finish();
			}else{
				T.showShort(activity.getApplication(),object.getString("message"));
			}
		}else {
			T.showShort(activity.getApplication(),object.getString("message"));
		}

	}
	@Override
	public void onError(int errorNo, String strMsg) {
		T.showShort(activity.getApplication(),strMsg);
	}
}
