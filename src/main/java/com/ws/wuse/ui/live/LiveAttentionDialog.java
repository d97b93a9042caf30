/*
 * Shows a full-screen profile card for one user in a live room, and lets the current user follow
 * them, chat, report them, mute them or change their manager role. init() sends several
 * independent HTTP requests: profile, live stats, top income rank (only when the shown user is the
 * host), the room's manager list, and the follow relation. Each callback fills its own views, in
 * whatever order the replies arrive. The manager-list callback works out the role flags
 * (managerList, isLiveRoomManager, isMyLiveRoomManager) and then starts the silence lookup and the
 * bottom-bar layout, because both depend on those flags. Click actions call the server, update the
 * shared state only on a successful reply, and then save the relation to the local DB or broadcast
 * a room message through LiveRoomPanel.
 */
package com.ws.wuse.ui.live;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.tencent.TIMMessage;
import com.ws.base.utils.ComomUtils;
import com.ws.base.utils.L;
import com.ws.base.utils.ScreenUtils;
import com.ws.base.utils.T;
import com.ws.wuse.R;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.db.DBManager;
import com.ws.wuse.db.IMUserRelation;
import com.ws.wuse.http.BaseArrayRequestLinener;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.ChannelModel;
import com.ws.wuse.model.GuestInfoModel;
import com.ws.wuse.model.LiveChatMsgModel;
import com.ws.wuse.model.OnliveUserModel;
import com.ws.wuse.model.UserInfoModel;
import com.ws.wuse.ui.chat.ChatDialog;
import com.ws.wuse.ui.guest.GuestActivity;
import com.ws.wuse.ui.live.module.LiveRoomPanel;
import com.ws.wuse.ui.report.ReportActivity;
import com.ws.wuse.widget.dialog.NormalTipDialog;
import com.ws.wuse.widget.grade.GradeView;
import com.ws.wuse.widget.transformations.CropCircleTransformation;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出对应人的信息出来
 */

public class LiveAttentionDialog extends Dialog implements View.OnClickListener {
    private ImageView mCloseBtn;
    private ImageView mHeaderIv;
    private ImageView mDefendHeaderIv;
    private TextView mNameTv;
    private TextView mDesTv;
    private TextView mLikeTv;
    private TextView mAnttenTv;
    private TextView mFansTv;
    private TextView mRedbagNumTv;
    private Button mAttentionBtn;
    private Button mMutedBtn;
    private View mMutedView;
    private TextView mMutedTv;
    private Button mReportBtn;
    private Context mContext;
    /**
     * Follow state of the shown user: 1 means already following. It comes from getRelation's
     * resultFlag, flips after each successful follow call and is passed on to ChatDialog.
     */
    private int relation = 0;
    /**
     * Whether the shown user is muted in this channel. isSilent() sets it, silent() flips it, and
     * the manager check reads it to block promoting a muted user.
     */
    private boolean isSilent = false;
    /**
     * When true, the bottom bar shows the report button instead of the muted button. The follow
     * handler also reads it to decide whether to broadcast an attention message.
     */
    private boolean isHideMutedBtn = false;
    private String userId;
    private ChatDialog dialog;
    private GradeView mClassTv;
    /**
     * True when the shown user is the room owner, found by comparing userId with the channel
     * owner's id as a string.
     */
    private boolean isHost;
    /**
     * Receives both the dismiss and the cancel of the ChatDialog opened from the chat button, each
     * delivered as onDismiss.
     */
    private DialogInterface.OnDismissListener mChatDialogDismissListener;
    private ChannelModel model;
    private String channelId;
    /**
     * User ids of the room's managers. It starts empty, is replaced by the parsed server list, and
     * may become null if parsing yields null, so every read checks for null. The add-manager path
     * refuses once it holds five entries.
     */
    private List<String> managerList = new ArrayList<>();
    private boolean isGadMsg = false;
    private LiveRoomPanel mLiveRoomPanel;
    private boolean isLiveRoomManager = false;  //他是房管

    private boolean isMyHost = false;   //我是房主
    private boolean isMyLiveRoomManager = false;    //我是房管
    private String name;
    private String userHeadUrl;
    private String des = "";
    /**
     * Read from getUserPayFlag. The value 3 shows grade -1, and silent() refuses to mute that
     * user.
     */
    private int playFlag = 0;
    private int userClass = 0;

    /**
     * Always uses R.style.live_attention_dialog; the themeResId argument is not read.
     */
    public LiveAttentionDialog(Context context, int themeResId) {
        super(context, R.style.live_attention_dialog);
    }

    /**
     * @param mChatDialogDismissListener 聊天dialog消失监听
     */
    public void setOnChatDialogDismissListener(DialogInterface.OnDismissListener mChatDialogDismissListener) {
        this.mChatDialogDismissListener = mChatDialogDismissListener;
    }

    /**
     * Reads the channel from the panel right away. channelId feeds the silence requests, and model
     * gives the owner id and room id used for role checks and room messages, so panel.getChannel()
     * must not be null.
     */
    public LiveAttentionDialog(Context context, String userId, LiveRoomPanel panel) {
        super(context, R.style.live_attention_dialog);
        model = panel.getChannel();
        channelId = model.getChannelId();
        mContext = context;
        this.mLiveRoomPanel = panel;
        this.userId = userId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init() runs after setContentView because it looks up every view with findViewById.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_live_attention);
        init();
    }

    private void init() {

        // Stretches the window to fill the screen in both directions, centred, with the AnimTop
        // enter and exit animation.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.AnimTop);

        mCloseBtn = (ImageView) findViewById(R.id.btn_close);
        mReportBtn = (Button) findViewById(R.id.btn_report);
        mHeaderIv = (ImageView) findViewById(R.id.iv_header);
        mDefendHeaderIv = (ImageView) findViewById(R.id.iv_defend_header);
        mNameTv = (TextView) findViewById(R.id.tv_name);
        mClassTv = (GradeView) findViewById(R.id.tv_class);
        mDesTv = (TextView) findViewById(R.id.tv_des);
        mLikeTv = (TextView) findViewById(R.id.tv_like);
        mAnttenTv = (TextView) findViewById(R.id.tv_antten);
        mFansTv = (TextView) findViewById(R.id.tv_fans);
        mRedbagNumTv = (TextView) findViewById(R.id.tv_redbag_num);
        mAttentionBtn = (Button) findViewById(R.id.btn_anttention);
        mMutedBtn = (Button) findViewById(R.id.btn_muted);
        mMutedView = findViewById(R.id.ll_muted);
        mMutedTv = (TextView) findViewById(R.id.tv_muted);

        // Most of these listeners point to this dialog's onClick, which starts with a fast-click
        // guard; the defender avatar listener set later is separate.
        mCloseBtn.setOnClickListener(this);
        mMutedView.setOnClickListener(this);
        mHeaderIv.setOnClickListener(this);

        mReportBtn.setOnClickListener(this);
        mMutedBtn.setOnClickListener(this);
        mAttentionBtn.setOnClickListener(this);
        findViewById(R.id.btn_chat).setOnClickListener(this);

        // Profile reply goes to initData for name, description, grade and avatar. On error the
        // layout's default views stay as they are.
        HttpApi.getInstance().userInfo(userId, new BaseRequestListener<GuestInfoModel>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(GuestInfoModel result) {
                initData(result.getUserInfo());
            }

            @Override
            public void onError(int errorNo, String strMsg) {

            }
        });

        // Both role flags are set here, synchronously, before any request callback reads them.
        // isMyHost compares the owner id with the logged-in user's id from UserInfoCache.
        isHost = String.valueOf(model.getUserId()).equals(userId);
        isMyHost = String.valueOf(model.getUserId()).equals(UserInfoCache.getInstance().getStrUserId());
        HttpApi.getInstance().getOnliveUserInfo(userId, new BaseRequestListener<OnliveUserModel>() {
            // Keeps the success result in the listener so onFinish can choose between real counts
            // and zeros. For example, with no result each row reads its label followed by " 0".
            OnliveUserModel onliveUserModel;

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(OnliveUserModel result) {
                L.e("getOnliveUserInfo result = " + result);
                onliveUserModel = result;
            }

            @Override
            public void onError(int errorNo, String strMsg) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (onliveUserModel != null) {
                    setContent(mAnttenTv, "关注:", "" + onliveUserModel.getFollowTotal());
                    setContent(mFansTv, "粉丝:", "" + onliveUserModel.getFansTotal());
                    setContent(mRedbagNumTv, "红包:", "" + onliveUserModel.getCashNum());
                    setContent(mLikeTv, "点亮:", "" + onliveUserModel.getLikeTotal());
                } else {
                    setContent(mAnttenTv, "关注:", "0");
                    setContent(mFansTv, "粉丝:", "0");
                    setContent(mRedbagNumTv, "红包:", "0");
                    setContent(mLikeTv, "点亮:", "0");
                }
            }
        });
        // Stays disabled until the silence lookup, chained from the manager-list callback, reaches
        // onFinish. Before that, isSilent still holds its default false.
        mMutedBtn.setEnabled(false);
        // The defender avatar row appears only on the host's card.
        findViewById(R.id.rl_defend_header).setVisibility(isHost ? View.VISIBLE : View.GONE);
        if (isHost) {
            HttpApi.getInstance().getIncomeFirstRank(userId, new BaseRequestListener<String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String result) {
                    L.e("getIncomeFirstRank result = " + result);
                    // Expects stat 0 and content.incomeFirstRank as a JSON array of UserInfoModel.
                    // Only the first entry is used: its avatar goes into the defender slot, and
                    // tapping it opens that user's GuestActivity with flag 1 and closes this
                    // dialog.
                    if (JSON.parseObject(result).getIntValue("stat") == 0) {
                        String data = JSON.parseObject(result).getJSONObject("content").getString("incomeFirstRank");
                        List<UserInfoModel> list = JSON.parseArray(data, UserInfoModel.class);
                        if (list != null && list.size() > 0) {
                            final UserInfoModel userInfoModel = list.get(0);
                            Glide.with(getContext())
                                    .load(userInfoModel.getUserHeadUrl())
                                    .bitmapTransform(new CropCircleTransformation(getContext()))
                                    .error(R.drawable.icon_defend_header)
                                    .into(mDefendHeaderIv);
                            mDefendHeaderIv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getContext(), GuestActivity.class);
                                    intent.putExtra("TAG", "" + userInfoModel.getUserId());
                                    intent.putExtra("flag", 1);
                                    getContext().startActivity(intent);
                                    dismiss();
                                }
                            });

                        }
                    }
                }

                @Override
                public void onError(int errorNo, String strMsg) {

                }
            });
        }

        // Requests the manager list of the room owner, not of the shown user.
        HttpApi.getInstance().getManagerList("" + model.getUserId(), new BaseArrayRequestLinener<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result, int begin, int isFinish) {
                L.e("getManagerList result = " + result);
                try {
                    // If parsing throws, managerList keeps its previous value, which is the
                    // initial empty list.
                    managerList = JSON.parseArray(JSON.parseObject(result).getString("managerList"), String.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorNo, String strMsg) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Role flags come from whatever list is held at this point. With the empty initial
                // list, both come out false.
                isLiveRoomManager = managerList != null && managerList.contains(userId);
                isMyLiveRoomManager = managerList != null && managerList.contains(UserInfoCache.getInstance().getStrUserId());
                if (isMyHost) {
                    if (isLiveRoomManager) {
                        mMutedTv.setText("取消管理员");
                    } else {
                        mMutedTv.setText("设为管理员");
                    }
                }
                mMutedView.setVisibility(!isMyHost && (!isMyLiveRoomManager || isHost || isLiveRoomManager) ? View.GONE : View.VISIBLE);
                // For managers the row is a mute control and gets the mute icon; for the host it
                // is the manager toggle, labelled above.
                if (isMyLiveRoomManager) {
                    mMutedTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_live_muted, 0, 0, 0);
                }
                // Both calls need the role flags just computed, which is why they run from this
                // onFinish.
                isSilent();
                showBottomMuted();
            }
        });
        HttpApi.getInstance().getRelation(userId, new BaseRequestListener<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                L.e("getRelation result = " + result);
                // resultFlag 1 means following. The button is then disabled, so this dialog only
                // offers following. The value is also saved as an IMUserRelation, and the chat
                // button later reads that table.
                if (JSON.parseObject(result).getInteger("stat") == 0) {
                    relation = JSON.parseObject(result).getJSONObject("content").getInteger("resultFlag");
                    mAttentionBtn.setText(relation == 1 ? "已关注" : "关注");
                    mAttentionBtn.setEnabled(relation != 1);
                    DBManager.getInstance().saveUserRelation(new IMUserRelation(Long.valueOf(userId), relation));
                }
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

    /**
     * Keeps name, head URL, description, playFlag and userClass in fields, because the manager and
     * mute broadcasts resend them.
     */
    private void initData(UserInfoModel userInfo) {

        name = userInfo.getUserNickName();
        userHeadUrl = userInfo.getUserHeadUrl();
        playFlag = userInfo.getUserPayFlag();  //是否是玩法官方
        des = userInfo.getUserDescript();
        userClass = userInfo.getUserClass();
        // Official members, with playFlag 3, get grade -1 instead of their userClass.
        mClassTv.setGrade(playFlag == 3 ? -1 : userClass);
        // An empty or null description falls back to the default slogan, both on screen and in the
        // broadcast messages.
        if (TextUtils.isEmpty(des)) {
            des = "这一刻，我是世界的主角";
        }
        mNameTv.setText(name);
        mDesTv.setText(des);
        Glide.with(getContext()).load(userHeadUrl).bitmapTransform(new CropCircleTransformation(getContext())).error(R.drawable.ic_comom_default_head).into(mHeaderIv);
    }

    private void isSilent() {
        HttpApi.getInstance().isSilent(channelId, userId, new BaseRequestListener<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                L.e("isSilent result = " + result);
                if (JSON.parseObject(result).getInteger("stat") == 0) {
                    isSilent = JSON.parseObject(result).getJSONObject("content").getBoolean("resultFlag");
                    if (isMyLiveRoomManager) {
                        mMutedTv.setText(isSilent ? "取消禁言" : "禁言");
                    } else {
                        mMutedBtn.setText(isSilent ? "取消禁言" : "禁言");
                    }
                }
            }

            @Override
            public void onError(int errorNo, String strMsg) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Enables the muted button once the lookup has finished.
                mMutedBtn.setEnabled(true);
            }
        });
    }


    /**
     * Builds "label content" with the whole text at 14dp, then lays a 12dp size and grey colour
     * over the label part. For example, "粉丝:" and "12" give "粉丝: 12", where the first three
     * characters are small and grey.
     */
    private void setContent(TextView tv, String leftStr, String content) {
        SpannableStringBuilder msp = new SpannableStringBuilder(leftStr + " " + content);
        msp.setSpan(new AbsoluteSizeSpan(ScreenUtils.dp2px(mContext, 14)), 0, msp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new AbsoluteSizeSpan(ScreenUtils.dp2px(mContext, 12)), 0, leftStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, leftStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(msp);
    }

    /**
     * Uses the views found in init(), so it must be called after onCreate has run.
     */
    public LiveAttentionDialog setName(String name) {
        mNameTv.setText(name);
        return this;
    }

    public LiveAttentionDialog setHeaderImage(String imgUrl) {
        Glide.with(getContext()).load(imgUrl).bitmapTransform(new CropCircleTransformation(getContext())).error(R.drawable.ic_comom_default_head).into(mHeaderIv);
        return this;
    }

    /**
     * Switches the bottom bar to report mode; hideMutedBtn(boolean) below is the general form.
     */
    public LiveAttentionDialog hideMutedBtn() {
        isHideMutedBtn = true;
        mMutedBtn.setVisibility(View.GONE);
        mReportBtn.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Exactly one of the two buttons is shown: muted when isHide is false, report when it is true.
     */
    public LiveAttentionDialog hideMutedBtn(boolean isHide) {
        isHideMutedBtn = isHide;
        mMutedBtn.setVisibility(isHideMutedBtn ? View.GONE : View.VISIBLE);
        mReportBtn.setVisibility(!isHideMutedBtn ? View.GONE : View.VISIBLE);
        return this;
    }

    private void showBottomMuted() {
        findViewById(R.id.line_muted).setVisibility(isMyHost && isLiveRoomManager ? View.GONE : View.VISIBLE);
        findViewById(R.id.bottom_muted).setVisibility(isMyHost && isLiveRoomManager ? View.GONE : View.VISIBLE);
        hideMutedBtn(isMyLiveRoomManager || !isMyHost);
    }

    /**
     * Replaces the listener set in init(), so clicks on this button no longer reach onClick or its
     * fast-click guard.
     */
    public LiveAttentionDialog setMutedListener(View.OnClickListener listener) {
        mMutedBtn.setOnClickListener(listener);
        return this;
    }

    public LiveAttentionDialog setAttentionListener(View.OnClickListener listener) {
        mAttentionBtn.setOnClickListener(listener);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Clicks within 500ms of the previous one are ignored, which stops duplicate server calls.
        if (ComomUtils.isFastClick(500)) {
            return;
        }
        if (v.getId() == R.id.btn_close) {
            dismiss();
        } else if (v.getId() == R.id.btn_report) {
            // The report screen receives the room id followed by ",14,6" as its TAG extra.
            String tag = model.getRoomId() + ",14,6";
            getContext().startActivity(new Intent(getContext(), ReportActivity.class).putExtra("TAG", tag));
            dismiss();
        } else if (v.getId() == R.id.iv_header) {
            // Tapping the avatar opens the guest page only on the host's card.
            if (isHost) {
                dismiss();
                Intent intent = new Intent(getContext(), GuestActivity.class);
                intent.putExtra("TAG", userId);
                intent.putExtra("flag", 1);
                getContext().startActivity(intent);
            }
        } else if (v.getId() == R.id.btn_chat) {  //私信
            // A locally stored relation type of 4 shows the blocked notice instead of opening the
            // chat.
            if (DBManager.getInstance().getIMUserRelationTypeByUserId(userId) == 4) {
                new NormalTipDialog.Builder(mContext)
                        .setTitle("提示")
                        .setMessage("您已拉黑对方，无法私信")
                        .setRightButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            } else {
                // ChatDialog gets the name loaded by initData and the current relation. Its
                // dismiss and its cancel are both forwarded as onDismiss, and then this dialog
                // closes.
                dialog = new ChatDialog(mContext, userId, name, relation);
                dialog.show();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (mChatDialogDismissListener != null) {
                            mChatDialogDismissListener.onDismiss(dialog);
                        }
                    }
                });
                dialog.setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (mChatDialogDismissListener != null) {
                            mChatDialogDismissListener.onDismiss(dialog);
                        }
                    }
                });
                dismiss();
            }
        } else if (v.getId() == R.id.btn_anttention) {
            // Updates the button first, as if the request had already succeeded. relation itself
            // stays unchanged until success, so onError can restore the old label from it. For
            // example, with relation 0 the button shows "已关注", is disabled, and follow is sent
            // with 1.
            mAttentionBtn.setText(relation != 1 ? "已关注" : "关注");
            mAttentionBtn.setEnabled(relation == 1);
            HttpApi.getInstance().follow(userId, relation != 1 ? 1 : 0, new BaseRequestListener<String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String result) {
                    L.e("result = " + result);
                    // This override gets the raw reply, so a server refusal arrives here too.
                    if (JSON.parseObject(result).getIntValue("stat") != 0) {
                        onError(JSON.parseObject(result).getIntValue("stat"), JSON.parseObject(result).getString("message"));
                        return;
                    }
                    // Flips only after a stat of 0, then saves the new value to the local relation
                    // table.
                    relation = relation == 1 ? 0 : 1;
                    DBManager.getInstance().saveUserRelation(new IMUserRelation(Long.valueOf(userId), relation));
                    // Broadcasts the attention message only in report mode, after a follow rather
                    // than an unfollow, and only when the followed user is the room owner.
                    if (isHideMutedBtn && relation == 1) {
                        TIMMessage message = LiveChatMsgModel.createAttentionMsg("" + model.getRoomId());
                        if (userId.equals("" + model.getUserId())) {
                            mLiveRoomPanel.sendMessage(message);
                        }
                    }
                }

                @Override
                public void onError(int errorNo, String strMsg) {
                    mAttentionBtn.setText(relation == 1 ? "已关注" : "关注");
                    mAttentionBtn.setEnabled(relation != 1);
                    T.showShort(getContext(), strMsg);
                }
            });
        } else if (v.getId() == R.id.btn_muted) {
            silent();
        } else if (v.getId() == R.id.ll_muted) {
            //房主点击房管
            if (isMyHost) {
                //取消管理员
                if (isLiveRoomManager) {
                    // A reply with stat 0 and content.resultFlag 0 means the user was removed. The
                    // local list, label and bottom bar are then updated, and an admin message with
                    // action 2 is sent to the room.
                    HttpApi.getInstance().delManager(userId, new BaseRequestListener<String>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(String result) {
                            L.e("delManager result = " + result);
                            if (JSON.parseObject(result).getIntValue("stat") == 0) {
                                if (JSON.parseObject(result).getJSONObject("content").getIntValue("resultFlag") == 0) {
                                    managerList.remove(userId);
                                    mMutedTv.setText("设为管理员");
                                    isLiveRoomManager = false;
                                    showBottomMuted();
                                    TIMMessage message = LiveChatMsgModel.createAdminMsg("" + model.getRoomId(), userId, name, userHeadUrl, des, playFlag, 2, userClass);
                                    mLiveRoomPanel.sendMessage(message);
                                }
                            }
                        }

                        @Override
                        public void onError(int errorNo, String strMsg) {
                            T.showShort(getContext(), strMsg);
                        }
                    });
                } else {
                    // A muted user cannot be promoted, and promotion stops once the local list
                    // already holds five managers.
                    if (isSilent) {
                        T.showShort(getContext(), "此用户在禁言中,无法设置房管");
                        return;
                    }
                    if (managerList != null && managerList.size() >= 5) {
                        T.showShort(getContext(), "您的房管人数已达上限");
                        return;
                    }
                    HttpApi.getInstance().addManager(userId, new BaseRequestListener<String>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(String result) {
                            L.e("addManager result = " + result);
                            if (JSON.parseObject(result).getIntValue("stat") == 0) {
                                if (JSON.parseObject(result).getJSONObject("content").getIntValue("resultFlag") == 0) {
                                    // managerList can be null after parsing, so it is recreated
                                    // before the add.
                                    if (managerList == null) {
                                        managerList = new ArrayList<>();
                                    }
                                    managerList.add(userId);
                                    mMutedTv.setText("取消管理员");
                                    isLiveRoomManager = true;
                                    showBottomMuted();
                                    // Same admin message as the removal path, but with action 1.
                                    TIMMessage message = LiveChatMsgModel.createAdminMsg("" + model.getRoomId(), userId, name, userHeadUrl, des, playFlag, 1, userClass);
                                    mLiveRoomPanel.sendMessage(message);
                                }
                            }
                        }

                        @Override
                        public void onError(int errorNo, String strMsg) {
                            T.showShort(getContext(), strMsg);
                        }
                    });
                }
            } else if (isMyLiveRoomManager) {
                //房管点禁言
                silent();
            }
        }

    }

    /**
     * Refuses official members and anyone in the manager list before calling the server. The
     * request asks for 0 when the user is currently muted and 1 otherwise, so each call toggles
     * the state.
     */
    private void silent() {
        if (playFlag == 3) {
            T.showShort(getContext(), "官方成员不能被禁言");
            return;
        }
        if (managerList != null && managerList.contains(userId)) {
            T.showShort(getContext(), "房管不能被禁言");
            return;
        }
        HttpApi.getInstance().silent(channelId, userId, isSilent ? 0 : 1, new BaseRequestListener<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                L.e("result = " + result);
                // The local state flips only when the reply's stat is 0.
                if (JSON.parseObject(result).getIntValue("stat") != 0) {
                    return;
                }
                isSilent = !isSilent;
                if (isMyLiveRoomManager) {
                    mMutedTv.setText(isSilent ? "取消禁言" : "禁言");
                } else {
                    mMutedBtn.setText(isSilent ? "取消禁言" : "禁言");
                }
                // The action argument is 1 after muting and 2 after unmuting. The last argument is
                // 1 when the current user is the host, otherwise 2.
                TIMMessage message = LiveChatMsgModel.createGagMsg("" + model.getRoomId(), userId, name, userHeadUrl, des, playFlag, isSilent ? 1 : 2, userClass, isMyHost ? 1 : 2);
                mLiveRoomPanel.sendMessage(message);
            }

            @Override
            public void onError(int errorNo, String strMsg) {
            }
        });
    }

}
