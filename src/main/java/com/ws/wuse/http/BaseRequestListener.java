/*
 * Decodes an HTTP response as a JSONObject and branches on its stat field. On 0, the content
 * string is parsed into the subclass's type argument M and passed to onSuccess. Stats 20 and 236
 * post a ReLoginEvent or ForbiddenEvent on HermesEventBus and then also call onError, unlike the
 * array listener. Every exception inside the try block, whether from parsing or from a subclass
 * callback, is reported as onError(-101) with the no-network text.
 */
package com.ws.wuse.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ws.base.rxvolley.client.HttpCallback;
import com.ws.base.utils.L;
import com.ws.wuse.events.ForbiddenEvent;
import com.ws.wuse.events.ReLoginEvent;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import xiaofei.library.hermeseventbus.HermesEventBus;

public abstract class BaseRequestListener<M> extends HttpCallback {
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
        try {
            JSONObject json = JSON.parseObject(t);
            Integer status = json.getInteger("stat");
            // status is an Integer unboxed here; a body with no stat key gives null, which throws
            // a NullPointerException that the catch reports as -101.
            if (status == 0) {
                String result = json.getString("content");
                L.e("onSuccess content = " + result);
                // Empty or missing content on stat 0 calls neither onSuccess nor onError.
                if (!TextUtils.isEmpty(result)) {
                    // 通过子类的泛型参数取得实体类型
                    Type type = getClass().getGenericSuperclass();
                    // Requires the direct superclass to be BaseRequestListener with a plain class
                    // argument; otherwise the cast throws and the catch reports -101.
                    Class<M> modelClass = (Class<M>) ((ParameterizedType) type).getActualTypeArguments()[0];
                    M m = JSON.parseObject(result, modelClass);
                    L.e("onSuccess result = " + m.toString());
                    onSuccess(m);
                }
            } else {
                if (status == 20) {
                    L.e("stat =" + status + ": 重复登录:" + t);
                    HermesEventBus.getDefault().post(new ReLoginEvent());
                    // The subclass gets a fixed duplicate-login text here rather than the server's
                    // message.
                    onError(status, "重复登录");
                } else if (status == 236) {
                    L.e("stat =" + status + ": 您的账户被举报封禁:" + t);
                    String message = json.getString("message");
                    HermesEventBus.getDefault().post(new ForbiddenEvent());
                    onError(status, message);
                } else {
                    String message = json.getString("message");
                    L.e("onSuccess message = " + message);
                    onError(status, message);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            L.e("onSuccess Exception = " + e.getMessage());
            // This also catches exceptions thrown from the subclass's onSuccess or onError, so a
            // parse error and a callback error both show the no-network text.
            onError(-101, "当前无网络");
        }
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        L.e("onFailure errorNo = " + errorNo + " : strMsg = " + strMsg);
        super.onFailure(errorNo, strMsg);
        // Codes -101, -1 and 500 map to the no-network text; any other code, for example 404,
        // keeps strMsg.
        onError(errorNo, errorNo == -101 || errorNo == -1 || errorNo == 500 ? "当前无网络" : strMsg);
    }

    public abstract void onStart();

    public abstract void onSuccess(M m);

    public abstract void onError(int stat, String message);
}
