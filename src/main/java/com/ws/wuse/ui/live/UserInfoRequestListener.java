/*
 * Handles the user info reply that follows a channel limit check which allowed live creation. The
 * user object nested under content.userInfo decides the next screen. A registration type of 1 or a
 * bound mobile number opens CreateLiveActivity. Otherwise PhoneDataActivity opens with bindFlag
 * "3". The activity is reached through the outer listener chain to the delegate.
 */
package com.ws.wuse.ui.live;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ws.base.utils.L;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.model.UserBeseModel;
import com.ws.wuse.ui.login.PhoneDataActivity;

class UserInfoRequestListener extends BaseRequestListener<String> {

    final ChannelLimitRequestListener outer;

    UserInfoRequestListener(ChannelLimitRequestListener outer) {
        this.outer = outer;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String result) {
        L.e("userInfo result = " + result);
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            JSONObject contentObject = jsonObject.getJSONObject("content");
            String user = contentObject.getString("userInfo");
            UserBeseModel userBeseModel = JSON.parseObject(user, UserBeseModel.class);
            if (userBeseModel.getUserRegType() == 1 || userBeseModel.getUserBindMobile() != null) {
                outer.listener.delegate.getActivity().startActivity(new Intent(this.outer.listener.delegate.getContext(), CreateLiveActivity.class));
            } else {
                Intent intent = new Intent(outer.listener.delegate.getContext(), PhoneDataActivity.class);
                intent.putExtra("bindFlag", "3");
                outer.listener.delegate.getActivity().startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(int errorNo, String strMsg) {

    }
}
