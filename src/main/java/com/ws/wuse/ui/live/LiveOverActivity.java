/*
 * Runs the end-of-live screen: it reads a ChannelModel from the "model" intent extra, shows its
 * viewer count and whether the host can still be followed, and handles three buttons. Following
 * calls the follow API and, on success, locks the button and stores the relation locally. Going
 * home posts refresh events for the live and nearby lists, then finishes. Going next chains three
 * requests (a random channel, its channel info, then the host's user info) and opens LiveActivity
 * with the assembled channel only after all three succeed.
 */
package com.ws.wuse.ui.live;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ws.base.utils.L;
import com.ws.wuse.R;
import com.ws.wuse.db.DBManager;
import com.ws.wuse.db.IMUserRelation;
import com.ws.wuse.events.RefreshLiveEvent;
import com.ws.wuse.events.RefreshNearbyEvent;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.BaseStringRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.ChannelInfoModel;
import com.ws.wuse.model.ChannelModel;
import com.ws.wuse.model.UserBeseModel;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * 直播结束
 */

public class LiveOverActivity extends BaseFrameAvtivity<LiveOverDelegate> implements View.OnClickListener {

    /**
     * The channel that just ended; it is null when the extra is absent, and then the count stays
     * unset and the follow and next buttons do nothing.
     */
    private ChannelModel model;

    @Override
    protected Class<LiveOverDelegate> getDelegateClass() {
        return LiveOverDelegate.class;
    }

    @Override
    protected void initViews() {
        model = getIntent().getParcelableExtra("model");
        if (model != null) {
            viewDelegate.setLiveNumber(model.getLookNum());
            // Relation type 1 disables the follow button and labels it as already followed; any
            // other value leaves it enabled.
            viewDelegate.showFocusCompereBtn(model.getUserRelationType() == 1 ? false : true);
        }
    }

    @Override
    protected void initEvents() {
        // All three button ids share this activity as their listener, and onClick tells them apart
        // by id.
        viewDelegate.setOnClickListener(this, R.id.live_focus_compere, R.id.live_back_home,R.id.live_next_home);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //关注主播
            case R.id.live_focus_compere:
                if (model != null) {
                    // The user id is sent as a string with 1 as the second argument, the same
                    // value stored as the relation type on success.
                    HttpApi.getInstance().follow(model.getUserId() + "", 1, new BaseStringRequestListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess() {
                            viewDelegate.showFocusCompereBtn(false);
                            // Saves relation type 1 for this host, the value initViews treats as
                            // already followed.
                            DBManager.getInstance().saveUserRelation(new IMUserRelation(Long.valueOf(model.getUserId()), 1));
                        }

                        // On error nothing changes, so the button stays enabled for another try.
                        @Override
                        public void onError(int errorNo, String strMsg) {

                        }
                    });
                }
                break;
            //返回首页
            case R.id.live_back_home:
                HermesEventBus.getDefault().post(new RefreshLiveEvent());
                HermesEventBus.getDefault().post(new RefreshNearbyEvent());
                finish();
                break;
            case R.id.live_next_home:
                // Proceeds only when the model extra was present, although the ended channel
                // itself is not used by the request chain.
                if (model != null) {
                    HttpApi.getInstance().randomChannel(new BaseRequestListener<ChannelModel>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(final ChannelModel result) {
                            // The random result supplies only the channel id; the full details
                            // come from channelInfo.
                            HttpApi.getInstance().channelInfo(result.getChannelId(), new BaseRequestListener<ChannelInfoModel>() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(ChannelInfoModel baseModel) {
                                    // mChannel is final so that the nested user-info callback can
                                    // fill in the host's fields before launching.
                                    final ChannelModel mChannel = baseModel.getChannelInfo();
                                    //主播用户信息
                                    HttpApi.getInstance().userInfo(baseModel.getChannelInfo().getUserId(), new BaseRequestListener<String>() {
                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onSuccess(String response) {
                                            // The response body is parsed by hand: the content
                                            // object's userInfo entry is read as a string and
                                            // parsed again into UserBeseModel.
                                            JSONObject jsonObject = JSON.parseObject(response);
                                            String string = jsonObject.getJSONObject("content").getString("userInfo");
                                            UserBeseModel userBeseModel = JSON.parseObject(string, UserBeseModel.class);
                                            mChannel.setUserNickName(userBeseModel.getUserNickName());
                                            mChannel.setUserClass(userBeseModel.getUserClass());
                                            mChannel.setUserHeadUrl(userBeseModel.getUserHeadUrl());
                                            mChannel.setUserDescript(userBeseModel.getUserDescript());
                                            // The enriched channel is passed to LiveActivity under
                                            // the "channel" key.
                                            Bundle bundle =new Bundle();
                                            bundle.putParcelable("channel",mChannel);
                                            goThenKill(LiveActivity.class,bundle);
                                        }

                                        @Override
                                        public void onError(int errorNo, String strMsg) {
                                            Toast.makeText(getApplicationContext(), strMsg, Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }

                                @Override
                                public void onError(int errorNo, String strMsg) {

                                    L.e(errorNo + "=strMsg = " + strMsg);
                                    Toast.makeText(getApplicationContext(), strMsg, Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();

                                }
                            });
                        }

                        @Override
                        public void onError(int errorNo, String strMsg) {

                            L.e(errorNo + "=strMsg = " + strMsg);
                            // Each step of the chain shows the server message on failure and stops
                            // there, so no partly built channel is opened.
                            Toast.makeText(getApplicationContext(), strMsg, Toast.LENGTH_LONG).show();
                        }
                    });
                }
                break;
        }
    }
}
