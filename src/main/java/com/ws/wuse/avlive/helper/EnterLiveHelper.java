/*
 * Drives entering and leaving a live room in two stages: first the IM group, then the AV room. The
 * host creates the group and a viewer joins it. createIMChatRoom or joinIMChatRoom call
 * enterAVRoom only after the group step succeeds, or when a viewer is already a member. The AV SDK
 * then answers through mRoomEventListener, which sets isInAVRoom and notifies the view. quiteLive
 * reads isInAVRoom to decide whether to wait for onExitRoomComplete or to report completion at
 * once. Failures are posted on HermesEventBus as AVLiveEvent actions, and after onDestory the view
 * is skipped by every callback.
 */
package com.ws.wuse.avlive.helper;

import android.content.Context;
import android.view.View;

import com.tencent.TIMCallBack;
import com.tencent.TIMGroupManager;
import com.tencent.TIMValueCallBack;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVEndpoint;
import com.tencent.av.sdk.AVRoomMulti;
import com.ws.base.utils.L;
import com.ws.wuse.app.Constant;
import com.ws.wuse.avlive.control.QavsdkControl;
import com.ws.wuse.avlive.helper.viewinface.EnterQuiteRoomView;
import com.ws.wuse.events.AVLiveEvent;
import com.ws.wuse.model.ChannelModel;

import java.util.ArrayList;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * 进出直播间: the host makes the room's IM group (its id is the room id) and enters the AV room
 * as host; a viewer joins the group and enters as a viewer. Leaving quits (host: removes) the
 * group and exits the AV room. The view hears enterRoomComplete / quiteRoomComplete.
 */
public class EnterLiveHelper {
    private static final String TAG = "EnterLiveHelper";
    /**
     * Group type passed to createGroup; only the host uses it, since a viewer joins an existing
     * group by id.
     */
    private static final String AV_CHAT_ROOM = "AVChatRoom";

    /**
     * Cleared by onDestory, so every callback checks it before use: SDK answers can arrive after
     * the screen is gone.
     */
    private EnterQuiteRoomView mStepInOutView;
    private final ChannelModel mChannel;
    private final boolean isHost;
    /**
     * roomId as decimal text, e.g. room 1234 gives group "1234", so the IM group and the AV room's
     * relationId name the same room.
     */
    private final String mGroupId;
    /**
     * Set only by a successful onEnterRoomComplete and cleared on exit; quiteLive uses it to know
     * whether an exit callback will come.
     */
    private boolean isInAVRoom = false;

    public EnterLiveHelper(Context context, EnterQuiteRoomView view, ChannelModel channel) {
        mStepInOutView = view;
        mChannel = channel;
        // Fixed at construction from the logged-in user, so the role stays as it was when the
        // helper was made.
        isHost = channel.isHost();
        mGroupId = String.valueOf(channel.getRoomId());
    }

    /**
     * 进入房间: IM group first, then the AV room.
     */
    public void startEnterRoom() {
        if (isHost) {
            createIMChatRoom();
        } else {
            joinIMChatRoom();
        }
    }

    private void createIMChatRoom() {
        // The group is created with no initial members and the room's id as its id; the AV room is
        // entered only from onSuccess.
        TIMGroupManager.getInstance().createGroup(AV_CHAT_ROOM, null, mChannel.getChannelName(), mGroupId,
                new TIMValueCallBack<String>() {
                    @Override
                    public void onError(int code, String desc) {
                        L.e(TAG, "create IM room fail " + code + " " + desc);
                        // A host's failure goes only to the event bus; the view gets no
                        // enterRoomComplete here.
                        HermesEventBus.getDefault().post(new AVLiveEvent(AVLiveEvent.ACTION_REENTER_AVROOM));
                    }

                    @Override
                    public void onSuccess(String groupId) {
                        L.i(TAG, "create IM room succ " + groupId);
                        enterAVRoom();
                    }
                });
    }

    private void joinIMChatRoom() {
        TIMGroupManager.getInstance().applyJoinGroup(mGroupId, Constant.APPLY_CHATROOM, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                L.e(TAG, "join IM room fail " + code + " " + desc);
                // Already being a member counts as joined, so the viewer goes on to the AV room;
                // any other error is read as a finished live.
                if (code == Constant.IS_ALREADY_MEMBER) {
                    enterAVRoom();
                } else {
                    // 房间不存在 (直播已结束)
                    HermesEventBus.getDefault().post(new AVLiveEvent(AVLiveEvent.ACTION_ROOM_NOT_EXIST));
                }
            }

            @Override
            public void onSuccess() {
                L.i(TAG, "join IM room succ " + mGroupId);
                enterAVRoom();
            }
        });
    }

    private void enterAVRoom() {
        AVContext avContext = QavsdkControl.getInstance().getAVContext();
        AVRoomMulti.EnterParam param = new AVRoomMulti.EnterParam();
        param.relationId = mChannel.getRoomId();
        param.authBits = isHost ? Constant.HOST_AUTH : Constant.NORMAL_MEMBER_AUTH;
        param.avControlRole = isHost ? Constant.HOST_ROLE : Constant.NORMAL_MEMBER_ROLE;
        // Only the host may create the AV room, so a viewer whose room is gone fails and ends in
        // enterRoomFailed with ACTION_ROOM_NOT_EXIST.
        param.autoCreateRoom = isHost;
        // A missing context is mapped to the non-zero code 1, so the failure path runs at once
        // without any SDK callback.
        int ret = avContext == null ? 1 : avContext.enterRoom(mRoomEventListener, param);
        if (ret != 0) {
            L.e(TAG, "enter AV room fail " + ret);
            enterRoomFailed();
        }
    }

    /**
     * Tells the view first, then posts the role's follow-up: the host is asked to re-enter, a
     * viewer is told the room no longer exists.
     */
    private void enterRoomFailed() {
        if (mStepInOutView != null) {
            mStepInOutView.enterRoomComplete(isHost, false);
        }
        HermesEventBus.getDefault().post(new AVLiveEvent(isHost ? AVLiveEvent.ACTION_REENTER_AVROOM : AVLiveEvent.ACTION_ROOM_NOT_EXIST));
    }

    /**
     * Kept in a field because enterRoom needs a listener instance.
     */
    private final AVRoomMulti.EventListener mRoomEventListener = new AVRoomMulti.EventListener() {
        @Override
        public void onEnterRoomComplete(int result, String errInfo) {
            L.i(TAG, "enter AV room complete " + result + " " + errInfo);
            if (result == 0) {
                isInAVRoom = true;
                if (mStepInOutView != null) {
                    mStepInOutView.enterRoomComplete(isHost, true);
                    if (!isHost) {
                        // 观众: the members whose camera is already on (the host) are shown
                        ArrayList<String> ids = new ArrayList<String>();
                        AVRoomMulti room = QavsdkControl.getInstance().getAvRoomMulti();
                        // A null room is treated as an empty member list, so nothing is shown.
                        for (AVEndpoint endpoint : room == null ? new ArrayList<AVEndpoint>() : room.getEndpointList()) {
                            if (endpoint.hasCameraVideo()) {
                                ids.add(endpoint.getId());
                            }
                        }
                        // alreadyInLive is called only when at least one member already has camera
                        // video.
                        if (!ids.isEmpty()) {
                            mStepInOutView.alreadyInLive(ids);
                        }
                    }
                }
            } else {
                enterRoomFailed();
            }
        }

        @Override
        public void onExitRoomComplete() {
            L.i(TAG, "exit AV room complete");
            isInAVRoom = false;
            if (mStepInOutView != null) {
                mStepInOutView.quiteRoomComplete(isHost, true, mChannel);
            }
        }
    };

    /**
     * 退出房间: the host removes the IM group, a viewer quits it; then the AV room is left.
     */
    public void quiteLive() {
        TIMCallBack groupCallBack = new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                L.e(TAG, "leave IM room fail " + code + " " + desc);
            }

            @Override
            public void onSuccess() {
                L.i(TAG, "leave IM room succ " + mGroupId);
            }
        };
        // The group is left without waiting: its result is only logged, and the AV exit below goes
        // ahead regardless.
        if (isHost) {
            TIMGroupManager.getInstance().deleteGroup(mGroupId, groupCallBack);
        } else {
            TIMGroupManager.getInstance().quitGroup(mGroupId, groupCallBack);
        }
        AVContext avContext = QavsdkControl.getInstance().getAVContext();
        // exitRoom is called only when in a room with a context; a non-zero return means no
        // onExitRoomComplete will follow, so completion is reported here instead.
        if (!isInAVRoom || avContext == null || avContext.exitRoom() != 0) {
            // Not in an AV room: nothing to wait for.
            isInAVRoom = false;
            if (mStepInOutView != null) {
                mStepInOutView.quiteRoomComplete(isHost, true, mChannel);
            }
        }
    }

    /**
     * Gives the live screen's video view to the video layer.
     */
    public void initAvUILayer(View avView) {
        QavsdkControl.getInstance().initAvUILayer(avView);
    }

    /**
     * Only drops the view; it does not leave the group or the AV room, which quiteLive does.
     */
    public void onDestory() {
        mStepInOutView = null;
    }
}
