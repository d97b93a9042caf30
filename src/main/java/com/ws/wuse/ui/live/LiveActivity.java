/*
 * Runs a live video room screen for either the channel owner, who broadcasts, or a viewer. On
 * creation it reads the channel from the intent, works out the role and starts entering the room
 * through EnterLiveHelper. From then on, the EnterQuiteRoomView and LiveView callbacks and the
 * AVLiveEvent messages on the event bus drive the flow. For the host, the camera opens once the
 * video surface exists, the own camera-open event starts a stream push, and the pushed URLs and
 * channel id are reported to the server. On a successful entry, recording starts for the host and
 * a push or pull dialog fragment is shown. Closing stops an active push first, then leaves the
 * room and finishes; camera, volume, helpers and SDK state are released in onStop and onDestroy.
 */
package com.ws.wuse.ui.live;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tencent.av.TIMAvManager;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.av.utils.PhoneStatusTools;
import com.ws.base.utils.DateUtils;
import com.ws.base.utils.L;
import com.ws.base.utils.T;
import com.ws.wuse.R;
import com.ws.wuse.app.WSApp;
import com.ws.wuse.avlive.control.QavsdkControl;
import com.ws.wuse.avlive.helper.EnterLiveHelper;
import com.ws.wuse.avlive.helper.LiveHelper;
import com.ws.wuse.avlive.helper.viewinface.EnterQuiteRoomView;
import com.ws.wuse.avlive.helper.viewinface.LiveView;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.events.AVLiveEvent;
import com.ws.wuse.events.LiveLinkEvent;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.ChannelModel;
import com.ws.wuse.ui.comom.BaseActivity;
import com.ws.wuse.ui.mian.MainActivity;
import com.ws.wuse.widget.autofittextview.AutofitTextView;
import com.ws.wuse.widget.dialog.LoadingDialog;
import com.ws.wuse.widget.transformations.BlurTransformation;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class LiveActivity extends BaseActivity implements EnterQuiteRoomView, LiveView {

    private static final String TAG = "LiveH A";

    /**
     * True only when a user is logged in and their id equals the channel's owner id; set once in
     * onCreate, it decides the host-only steps such as opening the camera, recording, reporting to
     * the server and skipping the viewer loading fallback.
     */
    private boolean isHost=false;
    /**
     * Beauty filter state, on at start; the filter button flips it before switchFilter applies it.
     */
    private boolean isFilter=true;
    /**
     * Per instance, so a recreated activity starts with the flag cleared.
     * Only pushStreamSucc sets it and only stopStreamSucc clears it.
     */
    private boolean isPushed = false;
    /**
     * Ids whose camera opened in the room; a camera-open event adds an id only once and a
     * camera-close event removes it.
     */
    private ArrayList<String> mRenderUserList = new ArrayList<>();
    /**
     * Set once the first video frame renders; after that the blurred cover image is no longer
     * replaced and the one-second viewer fallback no longer shows the loading dialog.
     */
    private boolean isFristFrame = false;

    private ImageView mVideoCover;
    private View mWatermarkView;
    private View avView;
    private Context mContext;

    private ChannelModel mChannel;
    private EnterLiveHelper mEnterRoomHelper;
    private LiveHelper mLiveHelper;

    /**
     * Set when the video surface is created and never cleared; onStart and onStop touch the host's
     * camera and microphone only once it is true.
     */
    private boolean isSurfaceCreated = false;

    private LivePullFragment mPullFragment;
    private LivePushFragment mPushFragment;

    private byte[] globalBuffer;

    private String backGroundId;
    /**
     * Time of onCreate in milliseconds, used only to log how long the first frame and the camera
     * events took.
     */
    private long enterTime;
    private ImageView mShotView;
    private VideoOrientationEventListener mOrientationEventListener;
    private LoadingDialog loading;

    /**
     * Set by startRecordCallback whatever its result, and cleared by stopRecordCallback only on
     * success.
     */
    private boolean mRecord = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before the early finish below; onDestroy unregisters it, and onDestroy also
        // runs when the activity finishes from onCreate.
        HermesEventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Keeps the screen on for the whole broadcasting or viewing session.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_live);
        mContext = getApplicationContext();
        mChannel = getIntent().getParcelableExtra("channel");
        // Without a channel there is no room to enter, so the activity closes before any helper or
        // view is built.
        if (mChannel == null) {
            finish();
            return;
        }
        isHost = UserInfoCache.getInstance().isLogin() && UserInfoCache.getInstance().getUserId() == mChannel.getUserId();
        L.e("LiveActivity isHost = " + isHost);
        enterTime = System.currentTimeMillis();
        // 初始化sdk层逻辑
        mEnterRoomHelper = new EnterLiveHelper(this, this,mChannel);
        // 初始化标准直播间逻辑
        mLiveHelper = new LiveHelper(this, this, mChannel);

        // Must run before room entry, because enterRoomComplete and the events use avView, the
        // cover and the watermark view that this looks up.
        initView();

        backGroundId = mChannel.getRoomId()+"";
        // Room entry starts only after the role, both helpers and the views are ready.
        mEnterRoomHelper.startEnterRoom();
        mLiveHelper.setCameraPreviewChangeCallback();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAVLiveEvent(AVLiveEvent avLiveEvent) {
        if (avLiveEvent.getAction() == AVLiveEvent.ACTION_BTN_FILTER) {
            isFilter = !isFilter;
            switchFilter();
        } else if (avLiveEvent.getAction() == AVLiveEvent.ACTION_BTN_CAMERA) {
             if (mLiveHelper != null) {
                mLiveHelper.switchCamera();
            }
        } else if (avLiveEvent.getAction() == AVLiveEvent.ACTION_BTN_CLOSE) {
            // The close button stops an active push first; otherwise it leaves the room directly.
            quiteLiveByPurpose();
        } else if (avLiveEvent.getAction() == AVLiveEvent.ACTION_ROOM_NOT_EXIST) {
            // A viewer whose room no longer exists is sent to the finished-live screen with the
            // channel, and this activity closes; the host ignores the event.
            if(!isHost) {
                startActivityForResult(new Intent(getApplicationContext(), LiveOverActivity.class)
                        .putExtra("model", mChannel), 102);
                finish();
            }
        }  else if (avLiveEvent.getAction() == AVLiveEvent.ACTION_REENTER_AVROOM) {
            // Failing to re-enter the room shows an error, then opens MainActivity with isExitApp
            // set to true and finishes.
            T.showLong(getApplicationContext(), "开启直播失败");
            startActivity(new Intent(this, MainActivity.class).putExtra("isExitApp", true));
            finish();
        } else if (avLiveEvent.getAction() == AVLiveEvent.ACTION_SURFACE_CREATED) {
            L.e("LiveH ACTION_SURFACE_CREATED");
            // The host's camera and microphone open 500 ms after the surface exists; viewers open
            // nothing here.
            isSurfaceCreated = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isHost) {
                        mLiveHelper.openCameraAndMic();
                    }
                }
            },500);
        } else if (avLiveEvent.getAction() == AVLiveEvent.FIRST_VIDEO_RENDERED) {
            if(QavsdkControl.getInstance().getAVContext() != null && QavsdkControl.getInstance().getAVContext().getAudioCtrl() != null) {
                QavsdkControl.getInstance().getAVContext().getAudioCtrl().setVolume(80); //默认播放音量
            }
            // The video layer becomes visible only now; the watermark is shown to viewers and
            // hidden for the host.
            avView.setVisibility(View.VISIBLE);
            mWatermarkView.setVisibility(isHost?View.GONE : View.VISIBLE); // 观众水印显示
            isFristFrame = true;
            // The cover is hidden and the loading dialog dismissed 50 ms after the layer appears.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mVideoCover.setVisibility(View.GONE);
                    if (loading != null && loading.isShowing()) {
                        loading.dismiss();
                    }
                }
            },50);
        } else if (avLiveEvent.getAction() == AVLiveEvent.ACTION_CAMERA_OPEN_IN_LIVE) {
            // The own id gets a local view and starts the push; every other id, including the
            // channel owner's, goes into remoteIds and is requested in one call.
            ArrayList<String> ids = avLiveEvent.getVideoIds();
            L.e("LiveH LiveAct ACTION_CAMERA_OPEN_IN_LIVE ids = " + ids.size());
            ArrayList<String> remoteIds = new ArrayList<>();
            for (String id : ids) {
                if (!mRenderUserList.contains(id))
                    mRenderUserList.add(id);
                // The own camera applies the beauty filter 500 ms later and starts the local view.
                // The continue then moves to the next id, so the own id is not requested as a
                // remote view.
                if (id.equals(UserInfoCache.getInstance().getStrUserId())) {
                    // 本地摄像头
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            switchFilter();
                        }
                    }, 500);
                    showVideoView(true, id);
                    continue;
                } else if(!id.equals(mChannel.getUserId()+"")) {
                    L.e("LiveLinkEvent LiveAct TYPE_LINK_ON id = " + id);
                }
                remoteIds.add(id);
            }
            // An event holding only the own id requests nothing and leaves the request count
            // unchanged.
            if (remoteIds.isEmpty()) return;
            // The channel's request count grows by the number of other members' ids in this event.
            // For example, 2 pending plus 3 ids gives 5.
            int requestCount = mChannel.getCurrentRequestCount();
            mLiveHelper.requestViewList(remoteIds);
            requestCount = requestCount + remoteIds.size();
            mChannel.setCurrentRequestCount(requestCount);
            L.e("LiveH ACTION_CAMERA_OPEN_IN_LIVE time = " + (System.currentTimeMillis() - enterTime));

        } else if (avLiveEvent.getAction() == AVLiveEvent.ACTION_CAMERA_CLOSE_IN_LIVE) {
            // Each closed id leaves the render list and has its view closed against the channel
            // owner's id; a LiveLinkEvent is posted only for ids that are neither the current user
            // nor the channel owner.
            for (String id : avLiveEvent.getVideoIds()) {
                mRenderUserList.remove(id);
                QavsdkControl.getInstance().closeMemberView(id,mChannel.getUserId()+"");
                if (!id.equals(UserInfoCache.getInstance().getStrUserId()) && !id.equals(mChannel.getUserId()+"")) {
                    HermesEventBus.getDefault().post(new LiveLinkEvent(6, id));
                }
            }
        } else if (avLiveEvent.getAction() == AVLiveEvent.ACTION_CHANGE_AUTH_ROLE) {

            // Only the level-change flag comes from the event; the other two arguments are fixed.
            mLiveHelper.changeAuthandRole(avLiveEvent.isLeverChange(), -1, "WuseLiveInter");
        }
    }

    // 开启or关闭美颜
    private void switchFilter() {
        // Does nothing while the AV context is absent. Beauty level 3 is used when the filter is on and
        // 0 when it is off.
        if (QavsdkControl.getInstance().getAVContext() == null) return;
        AVVideoCtrl videoCtrl = QavsdkControl.getInstance().getAVContext().getVideoCtrl();
        // The unsupported-device message is shown both when the video control is missing and when
        // beauty is not available.
        if (videoCtrl!=null&&AVVideoCtrl.isEnableBeauty()) {
            videoCtrl.inputBeautyParam(isFilter ? 3 : 0);
        } else {
            T.showShort(mContext, "您的设备暂时不支持美颜效果");
        }
    }

    private void initView() {
        // The video layer and the cover both start hidden; the first-frame event or the viewer
        // fallback below reveals them.
        avView = findViewById(R.id.av_video_layer_ui);
        mVideoCover = (ImageView) findViewById(R.id.iv_video_cover);
        mVideoCover.setVisibility(View.GONE);
        avView.setVisibility(View.GONE);
        mWatermarkView = findViewById(R.id.ll_watermark);
        mWatermarkView.setVisibility(View.GONE); // 观众水印显示
        AutofitTextView tv_mark_time = (AutofitTextView)findViewById(R.id.tv_mark_time);
        // The watermark shows today's date as year-month-day.
        tv_mark_time.setText(DateUtils.date2String(System.currentTimeMillis(), "yyyy-MM-dd"));

        // A cover is loaded only when the big head URL is non-empty; the image loaded is the head
        // URL, passed through BlurTransformation.
        if(!TextUtils.isEmpty(mChannel.getUserBigHeadUrl())) {
            Glide.with(mContext)
                    .load(mChannel.getUserHeadUrl())
                    .bitmapTransform(new BlurTransformation(mContext, 25))
                    .listener(new RequestListener<String, GlideDrawable>() {
                              @Override
                              public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                  // Returning false lets Glide handle a failed load as it normally
                                  // would.
                                  return false;
                              }
                              @Override
                              public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                  // Returning true tells Glide the listener has consumed the
                                  // image, so the drawable is set here, and only while no frame
                                  // has rendered, so a late image cannot cover live video.
                                  if (!isFristFrame) {
                                      mVideoCover.setImageDrawable(resource);
                                  }
                                  return true;
                              }
                          }
                    ).into(mVideoCover);
        }

        // Created for every role but shown only on the viewer path below.
        loading = new LoadingDialog(this);
        if(!isHost) {
            // A viewer who sees no first frame within one second gets the loading dialog, the
            // cover and the watermark; isFinishing stops the dialog from showing on a closing
            // activity.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (!isFristFrame) {
                        L.e("LiveH isFristFrame time = " + (System.currentTimeMillis() - enterTime));
                        if(!isHost && !isFinishing()) {
                            loading.show();
                        }
                        mVideoCover.setVisibility(View.VISIBLE);
                        mWatermarkView.setVisibility(isHost?View.GONE : View.VISIBLE); // 观众水印显示

                    }
                }
            }, 1000);
        }


    }


    @SuppressWarnings("unused")
    private byte[] i420ToNv21(AVVideoCtrl.VideoFrame frame) {
        int size = frame.width * frame.height * 3 / 2;
        byte[] ret = globalBuffer;
        if (globalBuffer == null) {
            ret = new byte[size];
            globalBuffer = ret;
        }
        ByteBuffer yBuffer = ByteBuffer.wrap(ret, 0, ret.length);
        yBuffer.put(frame.data, 0, frame.width * frame.height);
        int start = frame.width * frame.height * 5 / 4;

        for (int i = 0; i < frame.width * frame.height / 4; i++) {
            yBuffer.put(frame.data[start + i]);
            yBuffer.put(frame.data[frame.width * frame.height + i]);
        }
        return ret;
    }

    @Override
    protected void onStart() {
        super.onStart();
        L.e(TAG, "onStart");
        // Sets the app-wide flag that a live screen is showing; onDestroy clears it.
        WSApp.getInstance().isLiveShowing = true;
        // 再次打开
        if (isSurfaceCreated && isHost) {
            if (mLiveHelper!=null) {
                mLiveHelper.openCameraAndMic();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        L.e(TAG, "onResume");

        // The AV SDK control follows the activity's resume and pause.
        QavsdkControl.getInstance().onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        L.e(TAG, "onPause");
        QavsdkControl.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        L.e(TAG, "onStop");
        // Mirrors onStart: the host's camera and microphone close while the screen is hidden.
        if (isSurfaceCreated && isHost) {
            if (mLiveHelper != null) {
                mLiveHelper.closeCameraAndMic();
            }
        }

        // The dialog fragments get their stop and destroy calls forwarded directly from this
        // activity.
        if (mPullFragment != null) {
            mPullFragment.onStop();
        }
        if (mPushFragment != null) {
            mPushFragment.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        L.e(TAG, "onDestroy");

        if (mPullFragment != null) {
            mPullFragment.onDestroy();
        }
        if (mPushFragment != null) {
            mPushFragment.onDestroy();
        }

        // Volume drops to 0 before the helpers and the SDK are torn down.
        if(QavsdkControl.getInstance().getAVContext() != null && QavsdkControl.getInstance().getAVContext().getAudioCtrl() != null) {
            QavsdkControl.getInstance().getAVContext().getAudioCtrl().setVolume(0);
        }

        super.onDestroy();
        // Unregistered after super.onDestroy, so no further event reaches this instance.
        HermesEventBus.getDefault().unregister(this);

        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }

        // The helpers are destroyed before the SDK control clears its video members and is
        // destroyed itself.
        if (mLiveHelper != null) {
            mLiveHelper.onDestory();
        }
        if (mEnterRoomHelper != null) {
            mEnterRoomHelper.onDestory();
        }
        QavsdkControl.getInstance().clearVideoMembers();
        QavsdkControl.getInstance().onDestroy();
        WSApp.getInstance().isLiveShowing = false;
    }

    private void quiteLiveByPurpose() {
        // When a stream was pushed, the push stops, plus recording for the host, and the room is
        // then left only by stopStreamSucc; without a push the room is left at once.
        if (isPushed) {
            if (mLiveHelper != null) {
                mLiveHelper.stopPushAction();
                if (isHost) {
                    mLiveHelper.stopRecord();
                }
            }
        } else {
            mEnterRoomHelper.quiteLive();
        }
    }

    /**--------------------------------------------------------------------
     *                      EnterQuiteRoomView Start
     ---------------------------------------------------------------------*/
    @Override
    public void enterRoomComplete(final boolean isHost, boolean succ) {
        // The video layer is handed to the room helper and the preview callback is set again
        // whether or not entry succeeded; fragments appear only on success. The isHost parameter
        // here shadows the field.
        mEnterRoomHelper.initAvUILayer(avView);
        mLiveHelper.setCameraPreviewChangeCallback();
        if (succ){
            if (isHost) {
                // The host starts recording, then gets the push fragment; a fragment left over
                // from another room id is dismissed and replaced, and a fragment that is already
                // visible is not shown twice.
                starRecord();
                if(mPushFragment != null && mPushFragment.getRoomId() != mChannel.getRoomId()) {
                    mPushFragment.dismissAllowingStateLoss();
                    mPushFragment = null;
                }
                if(mPushFragment == null) {
                    mPushFragment = LivePushFragment.newInstant(mChannel);
                }
                if (!mPushFragment.isVisible())
                    mPushFragment.show(getSupportFragmentManager(), "LivePushFragment");
            } else {
                if (mChannel != null) {
                    // The viewer's pull fragment follows the same reuse rule as the host's push
                    // fragment.
                    if(mPullFragment != null && mPullFragment.getRoomId() != mChannel.getRoomId()) {
                        mPullFragment.dismissAllowingStateLoss();
                        mPullFragment = null;
                    }
                    if (mPullFragment == null) {
                        mPullFragment = LivePullFragment.newInstant(mChannel);
                    }
                    if (!mPullFragment.isVisible())
                        mPullFragment.show(getSupportFragmentManager(), "LivePullFragment");
                }
            }
        }
    }

    @Override
    public void quiteRoomComplete(boolean isHost, boolean succ, ChannelModel liveinfo) {
        L.e("quiteRoomComplete isHost = " + isHost + " : succ = " + succ);
        // The host reports the closed channel to the server and finishes in onFinish, after either
        // success or error; a viewer finishes at once.
        if (isHost) {
            HttpApi.getInstance().txCloseChannel(mChannel.getChannelId(), new BaseRequestListener<String>() {

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String result) {
                    L.e("closeChannel onSuccess = "+result);
                }

                @Override
                public void onError(int errorNo, String strMsg) {

                }

                @Override
                public void onFinish() {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public void alreadyInLive(ArrayList<String> list) {
        // For a host, every id in the list marks the own local video, so the loop repeats the same
        // call; for a viewer, each id is marked as a remote video tied to the channel owner.
        for (String id : list) {
            if (isHost) {
                QavsdkControl.getInstance().setSelfId(UserInfoCache.getInstance().getStrUserId());
                QavsdkControl.getInstance().setLocalHasVideo(true, UserInfoCache.getInstance().getStrUserId());
            } else {
                QavsdkControl.getInstance().setRemoteHasVideo(true,id, 1, String.valueOf(mChannel.getUserId()));
            }
        }
    }

    /**--------------------------------------------------------------------
     *                      EnterQuiteRoomView End
     ---------------------------------------------------------------------*/

    /**--------------------------------------------------------------------
     *                      LiveView Start
     ---------------------------------------------------------------------*/
    @Override
    public void showVideoView(final boolean isLocal, final String id) {
        L.i(TAG, "showVideoView " + id);
        // A local view registers the current user as self and starts the stream push; a remote
        // view only marks the id as having video.
        if (isLocal) {
            L.i(TAG, "showVideoView host :" + UserInfoCache.getInstance().getStrUserId());
            QavsdkControl.getInstance().setSelfId(UserInfoCache.getInstance().getStrUserId());
            QavsdkControl.getInstance().setLocalHasVideo(true, UserInfoCache.getInstance().getStrUserId());
            notifyServerCreateRoom();
        } else {
            L.e("ssss");
            QavsdkControl.getInstance().setRemoteHasVideo(true, id, 1, String.valueOf(mChannel.getUserId()));
        }
    }

    @Override
    public void refreshThumbUp() {

    }

    private void notifyServerCreateRoom() {
        // The stream uses the owner's nickname as its channel name, HLS and RTMP output together,
        // and a watermark; pushStreamSucc handles a successful push.
        TIMAvManager.StreamParam mStreamParam = TIMAvManager.getInstance().new StreamParam();
        mStreamParam.setChannelName(mChannel.getUserNickName());
        mStreamParam.setEncode(TIMAvManager.StreamEncode.HLS_AND_RTMP);
        mStreamParam.enableWatermark(true);
        mLiveHelper.pushAction(mStreamParam);
    }

    @Override
    public void pushStreamSucc(TIMAvManager.StreamRes streamRes) {
        final List<TIMAvManager.LiveUrl> liveUrls = streamRes.getUrls();
        // Set before the URLs are read, so any close from now on stops the push first.
        isPushed = true;
        // 拼接播放地址，通知服务器
        String url2 = null;
        String url = null;
        // Of the returned URLs, the last one starting with rtmp: becomes url2 and the last one
        // ending in .m3u8 becomes url; either stays null if nothing matches.
        if (liveUrls != null && liveUrls.size() > 0) {
            L.e("liveUrls size = "+liveUrls.size());
            for (TIMAvManager.LiveUrl avUrl: liveUrls) {
                if (avUrl.getUrl().startsWith("rtmp:")) {
                    url2 = avUrl.getUrl();
                }
                if (avUrl.getUrl().endsWith(".m3u8")) {
                    url = avUrl.getUrl();
                }
                L.e("liveUrls url = "+avUrl.getUrl()+": rateType= "+avUrl.getRateType());
            }
        }
        // The channel id arrives as a signed long, and a negative one is read as unsigned by
        // adding 2^64; for example, -1 becomes 18446744073709551615 and 5 stays 5.
        BigInteger n = BigInteger.valueOf(streamRes.getChnlId());
        if (streamRes.getChnlId() < 0) {
            BigInteger flip_64 = BigInteger.ZERO.flipBit(64);
            n = n.add(flip_64);
        }
        String txChannelId = String.valueOf(n);
        L.e(" txOpenChannelRes url ="+url +" : url2 = "+url2 + ": txChannelId  = " + txChannelId);
        // Only the host reports the channel id and both play URLs to the server; the result is
        // only logged.
        if (isHost) {
            HttpApi.getInstance().txOpenChannelRes(mChannel.getChannelId(), txChannelId, url2, url, new BaseRequestListener<String>() {

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String result) {
                    L.e(" txOpenChannelRes result =" + result);
                }

                @Override
                public void onError(int errorNo, String strMsg) {

                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }
    }

    @Override
    public void stopStreamSucc() {
        // Clearing isPushed and then leaving the room completes the close that quiteLiveByPurpose
        // started.
        isPushed = false;
        if (mEnterRoomHelper != null) mEnterRoomHelper.quiteLive();
    }

    private void starRecord() {
        if(mRecord &&!isHost)
            return ;
        TIMAvManager.RecordParam mRecordParam  = TIMAvManager.getInstance().new RecordParam();
        // The file name is the channel id, an underscore and the nickname with its spaces removed;
        // for channel 42 and nickname "a b" it is 42_ab.
        mRecordParam.setFilename(mChannel.getChannelId()+"_"+ mChannel.getUserNickName().replaceAll(" ",""));
        mRecordParam.setClassId(8921); // 点播分类id
        mRecordParam.addTag(mChannel.getChannelName());
        mRecordParam.setTransCode(false); // 不转码
        mRecordParam.setSreenShot(false);
        mRecordParam.setWaterMark(true);
        mLiveHelper.startRecord(mRecordParam);
    }

    @Override
    public void startRecordCallback(boolean isSucc) {
        mRecord = true;
    }

    @Override
    public void stopRecordCallback(boolean isSucc, List<String> files) {
        if(isSucc)
            mRecord = false;
    }

    /**--------------------------------------------------------------------
     *                      LiveView End
     ---------------------------------------------------------------------*/
    private boolean isShot = false;


    void registerOrientationListener() {
        // The listener is created at most once; enable and disable below do nothing until it
        // exists.
        if (mOrientationEventListener == null) {
            mOrientationEventListener =  new VideoOrientationEventListener(super.getApplicationContext(), SensorManager.SENSOR_DELAY_UI);
        }
    }

    void startOrientationListener() {

        if (mOrientationEventListener != null) {
            mOrientationEventListener.enable();
        }
    }

    void stopOrientationListener() {
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
        }
    }

    class VideoOrientationEventListener extends OrientationEventListener {
        boolean mbIsTablet = true;
        /**
         * Starts negative; the first known reading resets it to 0.
         */
        int mLastOrientation = -25;
        public VideoOrientationEventListener(Context context, int rate) {
            super(context, rate);
            mbIsTablet = PhoneStatusTools.isTablet(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            L.e("orientation = "+orientation);
            if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                mLastOrientation = orientation;
                return;
            }
            if (mLastOrientation < 0) {
                mLastOrientation = 0;
            }
            if (orientation - mLastOrientation >= 20 || orientation - mLastOrientation <= -20) {
                if (QavsdkControl.getInstance() != null) {
                    if (orientation <= 350 && orientation >= 10) {
                        if (orientation > 80 && orientation < 100) {
                            QavsdkControl.getInstance().setRotation(90);
                        } else if (orientation > 170 && orientation < 190) {
                            QavsdkControl.getInstance().setRotation(180);
                        } else if (orientation > 260 && orientation < 280) {
                            QavsdkControl.getInstance().setRotation(270);
                        }
                    } else {
                        QavsdkControl.getInstance().setRotation(0);
                    }
                }
            }
        }
    }

}
