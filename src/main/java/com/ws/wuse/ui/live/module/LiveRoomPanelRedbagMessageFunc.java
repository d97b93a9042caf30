/*
 * Turns an index into the app-wide red bag list into a lucky money message. The message copies the
 * sender fields, room and continue count from msg, and takes the amount, id, name and picture from
 * the red bag at that index, which must lie within the list. It is always marked as a new continue
 * with lucky money type -1. Its id is msg's id, an underscore and the red bag id, so "abc" with
 * red bag 7 gives "abc_7", keeping it apart from the original and from the other red bags built
 * from the same message.
 */
package com.ws.wuse.ui.live.module;

import com.ws.base.utils.L;
import com.ws.wuse.app.WSApp;
import com.ws.wuse.model.LiveChatMsgModel;
import com.ws.wuse.model.RedbagModel;

import rx.functions.Func1;

class LiveRoomPanelRedbagMessageFunc implements Func1<Long, LiveChatMsgModel> {
    final LiveRoomPanel outer;
    final LiveChatMsgModel msg;

    LiveRoomPanelRedbagMessageFunc(LiveRoomPanel outer, LiveChatMsgModel msg) {
        this.outer = outer;
        this.msg = msg;
    }

    public LiveChatMsgModel call(Long indext) {
        RedbagModel model = WSApp.getInstance().getRedbagModelList().get(indext.intValue());
        LiveChatMsgModel message = new LiveChatMsgModel();
        message.setMsgType(LiveChatMsgModel.LiveChatMsgTypeEnum.Type_LuckyMoneyMsg);
        message.setMsgId(this.msg.getMsgId() + "_" + model.getId());
        message.setRoomId(this.msg.getRoomId());
        message.setUserDescript(this.msg.getUserDescript());
        message.setNewContinue(true);
        message.setLuckyMoneyNum(model.getPrice());
        message.setLuckyMoneyId(Integer.valueOf("" + model.getId()));
        message.setLuckyMoneyName(model.getName());
        message.setLuckyMoneyUrl(model.getUrl());
        message.setLuckyMoneyType(-1);
        message.setMsgContent("赠送了一枚" + model.getName() + "红包");
        message.setSendUserClass(this.msg.getSendUserClass());
        message.setSendUserHeadUrl(this.msg.getSendUserHeadUrl());
        message.setSendPayFlag(this.msg.getSendPayFlag());
        message.setSendUserId(this.msg.getSendUserId());
        message.setSendUserName(this.msg.getSendUserName());
        message.setSendUserXfFlag(this.msg.getSendUserXfFlag());
        message.setMoneyContinueNum(this.msg.getMoneyContinueNum());
        message.setRedbag(model);
        L.e("rxjava 在线程: " + Thread.currentThread().getName() + "转换 :" + message.getSendUserName());
        return message;
    }
}
