/*
 * Handles HTTP calls whose result is only a status: it reads the stat field and ignores any
 * content. A stat of 0 calls the argument-free onSuccess. Stats 20 and 236 only post a
 * ReLoginEvent or ForbiddenEvent on HermesEventBus, and any other stat calls onError with the
 * server message. A dispatched flag lets the catch tell a decoding failure, reported as -101, from
 * a failure inside a callback. onStart runs from onPreHttp.
 */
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
        onStart();
    }

    @Override
    public void onSuccess(String t) {
        super.onSuccess(t);
        L.e("onSuccess result = " + t);
        L.e("TAG", t);
        boolean dispatched = false;
        try {
            JSONObject json = JSON.parseObject(t);
            Integer status = json.getInteger("stat");
            // A stat of 0 counts as success whatever else the body holds.
            if (status == 0) {
                // The flag is set before calling out so the catch can tell a failure in the
                // subclass callback from a parse failure.
                dispatched = true;
                onSuccess();
            } else {
                // These two stats leave dispatched false and call no callback, so the subclass
                // sees only onStart.
                if (status == 20) {
                    L.e("stat =" + status + ": 重复登录:" + t);
                    HermesEventBus.getDefault().post(new ReLoginEvent());
                } else if (status == 236) {
                    L.e("stat =" + status + ": 您的账户被举报封禁:" + t);
                    HermesEventBus.getDefault().post(new ForbiddenEvent());
                } else {
                    String message = json.getString("message");
                    dispatched = true;
                    onError(status, message);
                }
            }
        } catch (Exception e) {
            // A missing "stat" or bad JSON ends here as -101; an exception in a callback is only logged.
            L.e("onSuccess handling failed: " + e + " result = " + t);
            if (dispatched) {
                return;
            }
            onError(-101, "数据解析错误");
        }
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        L.e("onFailure errorNo = " + errorNo + " : strMsg = " + strMsg);
        super.onFailure(errorNo, strMsg);
        // For example, 403 keeps strMsg, while -101, -1 and 500 all show the no-network text.
        onError(errorNo, errorNo == -101 || errorNo == -1 || errorNo == 500 ? "当前无网络" : strMsg);
    }


    public abstract void onStart();

    public abstract void onSuccess();

    public abstract void onError(int stat, String message);
}
