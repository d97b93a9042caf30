/*
 * Handles the reply to the channel limit request that CreateLiveClickListener sends once both
 * permissions are granted. A stat of 0 starts a user info request, and UserInfoRequestListener
 * then picks the screen to open. Any other stat shows a hint dialog stored in the delegate's
 * mHintStrongDialog field, which HintDialogClickListener later dismisses through this listener's
 * reference to the delegate.
 */
package com.ws.wuse.ui.live;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ws.base.utils.L;
import com.ws.base.utils.T;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.widget.dialog.HintStrongDialog;

class ChannelLimitRequestListener extends BaseRequestListener<String> {

    final CreateLiveClickListener listener;

    ChannelLimitRequestListener(CreateLiveClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String result) {
        L.e("getChannelLimit result = " + result);
        // Starting at 0 means a reply that fails to parse, or that has no "stat", is treated the
        // same as an allowed request.
        int stat = 0;
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            stat = jsonObject.getIntValue("stat");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (stat == 0) {
            HttpApi.getInstance().userInfo(UserInfoCache.getInstance().getUserId() + "", new UserInfoRequestListener(this));
        } else {
            // Fallback text stays if parsing throws or the reply has no "message".
            String message = "10级以上用户才能在高峰时段直播";
            try {
                JSONObject jsonObject = JSON.parseObject(result);
                String text = jsonObject.getString("message");
                if (text != null) {
                    message = text;
                }
            } catch (Exception e) {

            }
            // The dialog is shown first and then given its text. Hiding the left button leaves
            // only the right one, which HintDialogClickListener handles.
            listener.delegate.mHintStrongDialog = new HintStrongDialog(listener.delegate.getActivity());
            listener.delegate.mHintStrongDialog.show();
            listener.delegate.mHintStrongDialog.setTextInfo(message, "取消", "确定");
            listener.delegate.mHintStrongDialog.setGoneLeftBtn();
            listener.delegate.mHintStrongDialog.setOnButtonClickListener(new HintDialogClickListener(this));
        }
    }

    @Override
    public void onError(int errorNo, String strMsg) {
        Log.e("TAG-", "errorNo:" + errorNo + "--strMsg:" + strMsg);
        // The server's error text is shown as a short toast and nothing else happens.
        T.showShort(listener.delegate.getContext(), strMsg);
    }
}
