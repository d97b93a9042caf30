/*
 * Handles the server's reply to a manager-removal request started by DelClickListener. When stat
 * and content.resultFlag are both 0, it drops the item from the adapter, posts a DelManagerEvent
 * and shows a toast; on error it shows the server's message.
 */
package com.ws.wuse.adapter;

import com.alibaba.fastjson.JSON;
import com.ws.base.utils.T;
import com.ws.wuse.events.DelManagerEvent;
import com.ws.wuse.http.BaseRequestListener;

import xiaofei.library.hermeseventbus.HermesEventBus;

class DelRequestListener extends BaseRequestListener<String> {

    final DelClickListener listener;

    DelRequestListener(DelClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String result) {
        // Any other stat or resultFlag is ignored without feedback to the user.
        if (JSON.parseObject(result).getIntValue("stat") == 0
                && JSON.parseObject(result).getJSONObject("content").getIntValue("resultFlag") == 0) {

            // This removes the manager's row, wherever it stands now.
            int index = listener.adapter.getData().indexOf(listener.item);
            if (index >= 0) listener.adapter.remove(index);
            HermesEventBus.getDefault().post(new DelManagerEvent());
            T.showShort(listener.adapter.mContext, "取消管理员成功");

        }
    }

    @Override
    public void onError(int errorNo, String strMsg) {
        T.showShort(listener.adapter.mContext, strMsg);
    }
}
