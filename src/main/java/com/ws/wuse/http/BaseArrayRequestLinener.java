/*
 * Turns an HTTP response into a typed result in three decoding steps: the body becomes a
 * JsonModel, its content becomes a ListModel, and that list becomes the subclass's type M. M goes
 * to the abstract onSuccess together with begin and isFinish. onStart runs from onPreHttp. Stats
 * 20 and 236 only post a ReLoginEvent or ForbiddenEvent on HermesEventBus, and any other nonzero
 * stat goes to onError with the server message. Transport failures reach onError through
 * onFailure.
 */
package com.ws.wuse.http;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ws.base.rxvolley.client.HttpCallback;
import com.ws.base.utils.L;
import com.ws.wuse.events.ForbiddenEvent;
import com.ws.wuse.events.ReLoginEvent;
import com.ws.wuse.model.JsonModel;
import com.ws.wuse.model.ListModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import xiaofei.library.hermeseventbus.HermesEventBus;

public abstract class BaseArrayRequestLinener<M> extends HttpCallback {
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
        boolean delivered = false;
        try {
            JsonModel dataModel = JSON.parseObject(t, JsonModel.class);
            if (dataModel.getStat() == 0) {
                if (!TextUtils.isEmpty(dataModel.getContent())) {
                    ListModel listModel = JSON.parseObject(dataModel.getContent(), ListModel.class);
                    // A stat of 0 with empty content or an empty list calls neither onSuccess nor
                    // onError, so the subclass sees only onStart.
                    if (!TextUtils.isEmpty(listModel.getList())) {
                        // 通过子类的泛型参数取得实体类型
                        Type type = getClass().getGenericSuperclass();
                        // Reads the first type argument of the direct superclass: a subclass
                        // declared as extending BaseArrayRequestLinener<Foo> yields Foo.class. A
                        // raw or deeper subclass, or a type argument that is itself generic, makes
                        // this cast throw, and the catch reports it as -101.
                        Class<M> modelClass = (Class<M>) ((ParameterizedType) type).getActualTypeArguments()[0];
                        M m = JSON.parseObject(listModel.getList(), modelClass);
                        delivered = true;
                        onSuccess(m, listModel.getBegin(), listModel.getIsFinish());
                    }
                }
            } else if (dataModel.getStat() == 20) {
                L.e("stat =" + dataModel.getStat() + ": 重复登录:" + t);
                HermesEventBus.getDefault().post(new ReLoginEvent());
            } else if (dataModel.getStat() == 236) {
                L.e("stat =" + dataModel.getStat() + ": 您的账户被举报封禁:" + t);
                HermesEventBus.getDefault().post(new ForbiddenEvent());
            } else {
                // The server's message field is passed through unchanged, so it may be null if the
                // body has none.
                onError(dataModel.getStat(), dataModel.getMessage());
            }
        } catch (Exception e) {
            // Any parse or cast exception is reported as code -101; an exception from the subclass
            // onSuccess callback is only logged.
            L.e("TAG", Log.getStackTraceString(e));
            if (!delivered) {
                onError(-101, "数据解析错误");
            }
        }
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        super.onFailure(errorNo, strMsg);
        // Codes -101, -1 and 500 all show the same no-network text, while for example 404 keeps
        // strMsg. A parse failure also uses -101, so the stat alone does not separate the two
        // cases; only the message text does.
        onError(errorNo, errorNo == -101 || errorNo == -1 || errorNo == 500 ? "当前无网络" : strMsg);
    }


    /**
     * Called from onPreHttp, after the superclass hook.
     */
    public abstract void onStart();

    /**
     * begin and isFinish come unchanged from the ListModel decoded from content.
     */
    public abstract void onSuccess(M m, int begin, int isFinish);

    public abstract void onError(int stat, String message);
}
