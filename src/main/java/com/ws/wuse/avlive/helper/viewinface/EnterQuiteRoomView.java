/*
 * Callbacks for entering and leaving a live room, each with boolean flags; quitting also passes a
 * ChannelModel, and alreadyInLive a list of user strings.
 */
package com.ws.wuse.avlive.helper.viewinface;

import com.ws.wuse.model.ChannelModel;

import java.util.ArrayList;

/**
 * 进入退出房间
 */

public interface EnterQuiteRoomView extends MvpView {

    /**
     * 进入房间的回调
     * @param is
     * @param isHost
     */
    void enterRoomComplete(boolean is,boolean isHost);

    void quiteRoomComplete(boolean is,boolean isClearRes,ChannelModel channel);

    void alreadyInLive(ArrayList<String> users);


}
