package com.ws.wuse.ui.live;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ws.base.utils.L;
import com.ws.wuse.http.BaseRequestListener;

class LivePullFragment$2 extends BaseRequestListener<String> {
    final LivePullFragment fragment;

    LivePullFragment$2(LivePullFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onStart() {
    }

    public void onSuccess(String result) {
        L.e("isSilent result = " + result);
        JSONObject jsonObject = JSON.parseObject(result);
        // Only stat 0 has a result; content.resultFlag becomes the model's gag flag. Other stats
        // and errors leave it unchanged.
        if (jsonObject.getInteger("stat").intValue() == 0) {
            boolean isSilent = jsonObject.getJSONObject("content").getBoolean("resultFlag")
                    .booleanValue();
            fragment.model.setGag(isSilent);
        }
    }

    public void onError(int errorNo, String strMsg) {
        L.e("isSilent errorNo = " + errorNo);
    }
}
