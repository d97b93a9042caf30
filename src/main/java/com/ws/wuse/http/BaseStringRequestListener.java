package com.ws.wuse.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ws.base.rxvolley.client.HttpCallback;
import com.ws.base.utils.L;
import com.ws.wuse.events.ForbiddenEvent;
import com.ws.wuse.events.ReLoginEvent;

import xiaofei.library.hermeseventbus.HermesEventBus;

public abstract class BaseStringRequestListener extends HttpCallback {
    @Override
    public void onPreHttp() {
        super.onPreHttp();
        // Forwards the pre-request hook, so subclasses implement only onStart.
        onStart();
    }

    @Override
    public void onSuccess(String t) {
        super.onSuccess(t);
        L.e("onSuccess result = " + t);
        L.e("TAG", t);
        try {
            JSONObject json = JSON.parseObject(t);
            Integer status = json.getInteger("stat");
            if (status == 0) {
                // On success only "stat" is read; any content in the reply is ignored.
                onSuccess();
            } else {
                // 20 and 236 only post a bus event. onError is not called, so the caller gets no
                // final callback.
                if (status == 20) {
                    L.e("stat =" + status + ": 重复登录:" + t);
                    HermesEventBus.getDefault().post(new ReLoginEvent());
                } else if (status == 236) {
                    L.e("stat =" + status + ": 您的账户被举报封禁:" + t);
                    HermesEventBus.getDefault().post(new ForbiddenEvent());
                } else {
                    String message = json.getString("message");
                    onError(status, message);
                }
            }
        } catch (Exception e) {
            // A missing "stat", bad JSON or an exception in a callback ends here as -101.
            onError(-101, "当前无网络");
        }
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        L.e("onFailure errorNo = " + errorNo + " : strMsg = " + strMsg);
        super.onFailure(errorNo, strMsg);
        // -101, -1 and 500 all show the no-network text; other codes keep the library message.
        onError(errorNo, errorNo == -101 || errorNo == -1 || errorNo == 500 ? "当前无网络" : strMsg);
    }


    public abstract void onStart();

    public abstract void onSuccess();

    public abstract void onError(int stat, String message);
}
