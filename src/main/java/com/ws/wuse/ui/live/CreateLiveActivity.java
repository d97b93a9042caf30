/*
 * Lets the user name and start a live broadcast. A tap on create checks the title, the
 * sensitive-word list and the network, asking for confirmation on mobile data, then calls
 * txOpenChannel. On success the returned channel is either shared to the chosen platform or opened
 * at once in LiveActivity. Share callbacks and onStart post to mHandler, and every handled message
 * ends in gotoRecordLive, which clears model so the live screen opens once per channel. A Baidu
 * LocationClient fills the location text, which is sent with the request. A HermesEventBus event
 * finishes this screen once the live video renders.
 */
package com.ws.wuse.ui.live;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ws.base.utils.ComomUtils;
import com.ws.base.utils.L;
import com.ws.base.widget.dialog.NormalDialog;
import com.ws.base.widget.dialog.OnBtnClickL;
import com.ws.wuse.R;
import com.ws.wuse.app.Constant;
import com.ws.wuse.app.WSApp;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.db.DBManager;
import com.ws.wuse.events.AVLiveEvent;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.ChannelJsonModel;
import com.ws.wuse.model.ChannelModel;
import com.ws.wuse.model.UserInfoModel;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;
import com.ws.wuse.utils.NetUtil;
import com.ws.wuse.utils.ShareUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class CreateLiveActivity extends BaseFrameAvtivity<CreateLiveDelegate> implements View.OnClickListener, PlatformActionListener {

    /**
     * These are message codes for mHandler. Each of the four still ends in gotoRecordLive after
     * its own handling.
     */
    private static final int SHARE_COMPLETE = 0x01;
    private static final int SHARE_ERROR = 0x02;
    private static final int SHARE_CANCEL = 0x03;
    private static final int START_LIVE = 0x04;
    /**
     * The dialog is kept in a field so its confirm callback can dismiss it.
     */
    private NormalDialog hintDialog;
    /**
     * This holds the channel the server returned. A non-null value means a live launch is still
     * pending, and gotoRecordLive resets it to null.
     */
    private ChannelModel model;
    /**
     * This tracks whether location display is on. choseLocation flips it, and MyLocationListener
     * ignores fixes while it is false.
     */
    private boolean mIsLocation = true;

    public LocationClient mLocationClient = null;
    public BDLocationListener myListener = new MyLocationListener();

    @Override
    protected Class<CreateLiveDelegate> getDelegateClass() {
        return CreateLiveDelegate.class;
    }

    @Override
    protected void initViews() {
        // The registration lets onEvent receive AVLiveEvent. It is paired with the unregister call
        // in onDestroy.
        HermesEventBus.getDefault().register(this);

    }

    @Override
    protected void initEvents() {
        viewDelegate.setOnClickListener(this, R.id.btn_create, R.id.title_back, R.id.tv_live_location);

        // The listener is registered and the options are applied before start, so the first fix
        // reaches MyLocationListener with these settings.
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(myListener);    //注册监听函数

        initLocation();
        mLocationClient.start();


    }

    @Override
    public void onClick(View v) {
        // Repeat taps that ComomUtils.isFastClick(500) reports are dropped, which keeps one quick
        // double tap from opening two channels.
        if (ComomUtils.isFastClick(500)) {
            return;
        }

        // The checks run in order: empty title, sensitive word, network state 0 (failure message),
        // then state 2 (confirmation dialog). Any other state opens the channel directly.
        if (v.getId() == R.id.btn_create) {
            if (TextUtils.isEmpty(viewDelegate.getLiveTitle())) {
                viewDelegate.showToast("请输入直播名称");
            } else if (DBManager.getInstance().hasSensitiveWord(viewDelegate.getLiveTitle())) {
                viewDelegate.showToast("直播名称含非法词汇,请重新编辑");
            } else if (NetUtil.getNetworkState(getApplicationContext()) == 0) {
                show("网络请求失败,请检查您的网络设置");
            } else if (NetUtil.getNetworkState(getApplicationContext()) == 2) {
                // The cancel button gets a null listener, so only the continue button goes on to
                // openChannel.
                hintDialog = ComomUtils.getDialog(this, "取消", "继续", "您正在使用移动网络开始直播，将消耗大量流量，您确定要继续吗？", null,
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                openChannel();
                                if (hintDialog != null)
                                    hintDialog.dismiss();
                            }
                        });
                hintDialog.show();
            } else {
                openChannel();
            }

        } else if (v.getId() == R.id.title_back) {
            finish();
        } else if (v.getId() == R.id.tv_live_location) {
            choseLocation();
        }

    }

    /**
     * This toggles location on and off. When it is on, the text switches to the grey placeholder
     * with the closed icon. When it is off, the old client is stopped and a new one is started, so
     * a fresh fix refreshes the text. For example, with mIsLocation true, a tap shows the
     * placeholder and sets the flag to false.
     */
    private void choseLocation() {

        if (mIsLocation) {
            viewDelegate.getLocationTextView().setText("月球");
            viewDelegate.getLocationTextView().setTextColor(0xff999999);
            viewDelegate.getLocationTextView().setCompoundDrawablesWithIntrinsicBounds(R.drawable.location_close, 0, 0, 0);
        } else {
            if (mLocationClient != null) {
                mLocationClient.unRegisterLocationListener(myListener);
                mLocationClient.stop();
            }
            // A new client is built, rather than restarting the stopped one, and it gets the same
            // listener and options.
            mLocationClient = new LocationClient(getApplicationContext());
            mLocationClient.registerLocationListener(myListener);

            initLocation();
            mLocationClient.start();
        }

        mIsLocation = !mIsLocation;
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");
        //可选，默认gcj02，设置返回的定位结果坐标系

        int span = 0;
        option.setScanSpan(span);
        //可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的

        option.setIsNeedAddress(true);
        //可选，设置是否需要地址信息，默认不需要

        option.setOpenGps(true);
        //可选，默认false,设置是否使用gps

        option.setLocationNotify(true);
        //可选，默认false，设置是否当GPS有效时按照1S/1次频率输出GPS结果

        option.setIgnoreKillProcess(false);
        //可选，默认true，定位SDK内部是一个service，并放到了独立进程。
        //设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)

        option.SetIgnoreCacheException(true);
        //可选，默认false，设置是否收集CRASH信息，默认收集

        option.setEnableSimulateGps(false);
        //可选，默认false，设置是否需要过滤gps仿真结果，默认需要

        mLocationClient.setLocOption(option);
    }

    /**
     * The share flag is 0 only for SHARE_NONE and 1 for any platform. The location sent is
     * whatever text is showing, which can be the placeholder.
     */
    private void openChannel() {
        int share;
        if (viewDelegate.getCurrentShare() == CreateLiveDelegate.SHARE_NONE) {
            share = 0;
        } else {
            share = 1;
        }

        L.e("share = " + share);
        HttpApi.getInstance()
                .txOpenChannel(viewDelegate.getLiveTitle(), share, viewDelegate.getLocationTextView().getText().toString().trim(),
                        new BaseRequestListener<ChannelJsonModel>() {
                            @Override
                            public void onStart() {
                                viewDelegate.showProgress("正在开启直播...");
                            }

                            @Override
                            public void onSuccess(ChannelJsonModel result) {
                                // The create button is disabled after success so a second tap
                                // cannot open another channel. shareLive then decides where to go.
                                viewDelegate.setCreateBtnEnabled(false);
                                shareLive(result);
                            }

                            @Override
                            public void onError(int errorNo, String strMsg) {
                                // An empty server message, or one containing "java", is replaced:
                                // errorNo 10 gets the special-character message and any other code
                                // gets a generic one. A readable message is shown as it is.
                                if (TextUtils.isEmpty(strMsg) || strMsg.contains("java")) {
                                    if (errorNo == 10) {
                                        show("直播名称不能有特殊字符");
                                    } else {
                                        show("服务器开小差");
                                    }
                                } else {
                                    show(strMsg);
                                }
                            }

                            @Override
                            public void onFinish() {
                                // This hides the progress that onStart showed.
                                super.onFinish();
                                viewDelegate.hideProgress();
                            }
                        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // When the user comes back from a share app with model still set, START_LIVE makes the
        // handler open the live screen.
        if (model != null) {
            mHandler.sendEmptyMessage(START_LIVE);
        }
    }

    /**
     * This stores the channel and returns quietly if it is null. For a platform choice it opens
     * the share and leaves the launch to the share callback or to onStart. SHARE_NONE, through the
     * default branch, launches at once.
     */
    public void shareLive(ChannelJsonModel result) {
        model = result.getChannel();

        if (model == null)
            return;

        // For example, room id 42 gives HTTP_URL + "detail.html?objId=42&category=14".
        String shareUrl = Constant.HTTP_URL + "detail.html?objId=" + model.getRoomId() + "&category=14";
        String userName = UserInfoCache.getInstance().getUserInfo().getUserNickName();

        switch (viewDelegate.getCurrentShare()) {

            case CreateLiveDelegate.SHARE_WECHAT:
                ShareUtils.getInstance().share(CreateLiveActivity.this, Wechat.NAME,
                        "拒绝浮夸，我的直播听我说，" + userName + "正在直播，一起来观看",
                        "拒绝浮夸，我的直播听我说，" + userName + "正在直播，一起来观看",
                        "http://203.0.113.1:72/wuse-file/wuse-common/ic_launcher.png",
                        shareUrl);
                break;

            case CreateLiveDelegate.SHARE_CIRCLE:
                ShareUtils.getInstance().share(CreateLiveActivity.this, WechatMoments.NAME,
                        "拒绝浮夸，我的直播听我说，" + userName + "正在直播，一起来观看",
                        "拒绝浮夸，我的直播听我说，" + userName + "正在直播，一起来观看",
                        "http://203.0.113.1:72/wuse-file/wuse-common/ic_launcher.png",
                        shareUrl);

                break;

            case CreateLiveDelegate.SHARE_QQ:
                ShareUtils.getInstance().share(CreateLiveActivity.this, QQ.NAME,
                        "拒绝浮夸，我的直播听我说，" + userName + "正在直播，一起来观看",
                        "拒绝浮夸，我的直播听我说，" + userName + "正在直播，一起来观看",
                        "http://203.0.113.1:72/wuse-file/wuse-common/ic_launcher.png",
                        shareUrl);
                break;

            case CreateLiveDelegate.SHARE_WEIBO:
                ShareUtils.getInstance().share(CreateLiveActivity.this, SinaWeibo.NAME,
                        "拒绝浮夸，我的直播听我说，" + userName + "正在直播，一起来观看",
                        "拒绝浮夸，我的直播听我说，" + userName + "正在直播，一起来观看",
                        "http://203.0.113.1:72/wuse-file/wuse-common/ic_launcher.png",
                        shareUrl);
                break;
            default:
                gotoRecordLive();
        }


    }

    /**
     * This does nothing when model is null, so a second trigger after a launch is ignored. It
     * copies the current user's profile onto the channel, using the head URL for both the small
     * and big head, and passes the channel as the "channel" Parcelable. It then clears model.
     */
    private void gotoRecordLive() {
        if (model == null)
            return;
        UserInfoModel userInfo = UserInfoCache.getInstance().getUserInfo();
        if (userInfo != null) {
            model.setUserHeadUrl(userInfo.getUserHeadUrl());
            model.setUserBigHeadUrl(userInfo.getUserHeadUrl());
            model.setUserId(userInfo.getUserId());
            model.setUserNickName(userInfo.getUserNickName());
            model.setUserClass(userInfo.getUserClass());
        }

        Bundle bundle = new Bundle();
        bundle.putParcelable("channel", model);
        go(LiveActivity.class, bundle);
        model = null;
    }

    /**
     * This runs on the main thread. The screen stays behind LiveActivity until the first video
     * frame is rendered, and then it finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AVLiveEvent event) {
        if (event.getAction() == AVLiveEvent.FIRST_VIDEO_RENDERED)
            finish();
    }

    /**
     * The listener is unregistered and the location client stopped so no fixes arrive after the
     * screen is torn down. The progress is also hidden.
     */
    @Override
    protected void onDestroy() {
        viewDelegate.hideProgress();
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        super.onDestroy();
        HermesEventBus.getDefault().unregister(this);
    }

    /**
     * The three share callbacks only post to mHandler, so the toasts and navigation happen on the
     * handler's thread.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
        L.e("share  onComplete ");
        mHandler.sendEmptyMessage(SHARE_COMPLETE);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        mHandler.sendEmptyMessage(SHARE_ERROR);
        L.e("share  onError ");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        L.e("share  onCancel ");
        mHandler.sendEmptyMessage(SHARE_CANCEL);
    }

    /**
     * The handler is created while the activity is being constructed, so it is bound to that
     * thread's looper.
     */
    private final MyHandler mHandler = new MyHandler(this);

    /**
     * The activity is held weakly, and a message that arrives after the activity is collected does
     * nothing.
     */
    private class MyHandler extends Handler {
        private final WeakReference<CreateLiveActivity> mActivity;

        public MyHandler(CreateLiveActivity fragement) {
            mActivity = new WeakReference<CreateLiveActivity>(fragement);
        }

        @Override
        public void handleMessage(Message msg) {
            CreateLiveActivity activity = mActivity.get();
            if (activity != null) {
                // Only error and cancel show a toast. For example, SHARE_CANCEL shows its toast
                // and the live screen still opens afterwards.
                switch (msg.what) {
                    case SHARE_COMPLETE:
                        break;
                    case SHARE_ERROR:
                        Toast.makeText(WSApp.getInstance().getApplicationContext(), "分享失败", Toast.LENGTH_LONG).show();
                        break;
                    case SHARE_CANCEL:
                        Toast.makeText(WSApp.getInstance().getApplicationContext(), "分享取消", Toast.LENGTH_LONG).show();
                        break;
                    case START_LIVE:
                        break;
                }
                gotoRecordLive();
            }
        }
    }

    class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(final BDLocation location) {
            // Fixes are dropped while location is off, so a late fix cannot overwrite the
            // placeholder.
            if (!mIsLocation)
                return;
            //获取定位类型、定位错误返回码，具体信息可参照类参考中BDLocation类中的说明
            int errorCode = location.getLocType();

            // Location types 161 and 61 are treated as success and show the city in red with the
            // open icon. Any other type shows the grey placeholder.
            if (errorCode == 161 || errorCode == 61) {
                viewDelegate.getLocationTextView().setText(location.getCity());
                viewDelegate.getLocationTextView().setTextColor(0xffff0000);
                viewDelegate.getLocationTextView().setCompoundDrawablesWithIntrinsicBounds(R.drawable.location_open, 0, 0, 0);
            } else {
                viewDelegate.getLocationTextView().setText("月球");
                viewDelegate.getLocationTextView().setTextColor(0xff999999);
                viewDelegate.getLocationTextView().setCompoundDrawablesWithIntrinsicBounds(R.drawable.location_close, 0, 0, 0);
            }

            Log.e("TAG", "location  --  " + location.getAddrStr());
            Log.e("TAG", "location type  --  " + location.getLocType());
        }
    }
}
