/*
 * Shows one video post whose id arrives as the intent's "TAG" extra, and handles the actions
 * around it. initEvents sends the detail request, and DetailRequestListener stores the returned
 * DynamicModel before calling initData. initData fills the VideoDetailDelegate views, applies the
 * red-bag/payment rule that decides whether the video plays, loads or redraws the likers strip,
 * and only then registers most click handlers. onClick routes taps to other screens, to the
 * more-popup, to the like request and to the delete dialog's buttons. The static nested listeners
 * reach back into the activity through the static accessors to update the model, the views and the
 * result returned to the caller. onResume and onActivityResult call initData again to re-render
 * from the cached model.
 */
package com.ws.wuse.ui.detail;

import a.does.not.Exists2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ali.fixHelper;
import com.bumptech.glide.Glide;
import com.ws.base.frame.view.IDelegate;
import com.ws.base.utils.L;
import com.ws.base.utils.ScreenUtils;
import com.ws.base.utils.T;
import com.ws.wuse.R;
import com.ws.wuse.app.Constant;
import com.ws.wuse.avlive.LiveChatManager;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.http.BaseArrayRequestLinener;
import com.ws.wuse.http.BaseStringRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.DynamicModel;
import com.ws.wuse.model.DynamicModelList;
import com.ws.wuse.model.UserLikeListModel;
import com.ws.wuse.model.UserLikeModel;
import com.ws.wuse.ui.bag.RedBagDynActivity;
import com.ws.wuse.ui.bag.RedBagLookActivity;
import com.ws.wuse.ui.bag.RedBagSendActivity;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;
import com.ws.wuse.ui.discuss.DiscussActivity;
import com.ws.wuse.ui.guest.GuestActivity;
import com.ws.wuse.ui.mine.MeActivity;
import com.ws.wuse.ui.report.ReportActivity;
import com.ws.wuse.utils.TimeUtils;
import com.ws.wuse.widget.dialog.HintStrongDialog;
import com.ws.wuse.widget.dialog.ShareDialog;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailActivity extends BaseFrameAvtivity<VideoDetailDelegate> implements View.OnClickListener {

    /**
     * Cache of likers. Only LikeListRequestListener fills it, and only with a non-empty result.
     * Once it is non-empty, initData redraws from it instead of requesting the list again.
     */
    List<UserLikeModel> list = new ArrayList<>();
    /**
     * Null until the detail request succeeds. The click cases that read it without a check get
     * their listeners only in initData, which runs after this field is set. The one listener
     * registered earlier, video_detail_cancel, never reads it.
     */
    DynamicModel mDynamicModel;
    private HintStrongDialog hintStrongDialog;
    /**
     * A new popup is created on every "more" tap. The field stays null until the first tap, which
     * is why onKeyDown checks it before dismissing.
     */
    private PopupWindow popupWindow;
    private ShareDialog shareDialog;
    /**
     * Null until initData builds it. ShareClickListener opens no dialog while it is empty.
     */
    private String shareUrl;

    // Accessors used by name from the listener classes ShareClickListener, ReportOrDeleteClickListener,
    // DeleteRequestListener and LikeRequestListener
    static DynamicModel dynamicModelOf(VideoDetailActivity activity) {
        return activity.mDynamicModel;
    }

    static String shareUrlOf(VideoDetailActivity activity) {
        return activity.shareUrl;
    }

    static ShareDialog shareDialogOf(VideoDetailActivity activity) {
        return activity.shareDialog;
    }

    static ShareDialog setShareDialog(VideoDetailActivity activity, ShareDialog dialog) {
        activity.shareDialog = dialog;
        return dialog;
    }

    static PopupWindow popupWindowOf(VideoDetailActivity activity) {
        return activity.popupWindow;
    }

    static HintStrongDialog hintStrongDialogOf(VideoDetailActivity activity) {
        return activity.hintStrongDialog;
    }

    static HintStrongDialog setHintStrongDialog(VideoDetailActivity activity, HintStrongDialog dialog) {
        activity.hintStrongDialog = dialog;
        return dialog;
    }

    static IDelegate viewDelegateOf(VideoDetailActivity activity) {
        return activity.viewDelegate;
    }

    /**
     * Returns the same delegate as viewDelegateOf.
     */
    static IDelegate likeViewDelegateOf(VideoDetailActivity activity) {
        return activity.viewDelegate;
    }

    /**
     * Lets LikeRequestListener start the private like-list request after a successful like.
     */
    static void callUpdataLikeList(VideoDetailActivity activity, int objId) {
        activity.updataLikeList(objId);
    }

    @Override
    protected Class<VideoDetailDelegate> getDelegateClass() {
        return VideoDetailDelegate.class;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first start the model is still null, and the data arrives through
        // DetailRequestListener instead. On later resumes, such as returning from the red-bag or
        // discussion screens, the cached model is rendered again without a new detail request.
        if (mDynamicModel != null) {
            initData();
        }
    }


    @Override
    protected void initEvents() {
        // The request is asynchronous, so the blur check below runs before any data has arrived.
        getVideoDetail();
        if (viewDelegate.getVideoDetailLayout().isPlay()) {
            viewDelegate.getVideoDetailLayout().setLoadBlur(View.GONE);
        } else {
            viewDelegate.getVideoDetailLayout().setLoadBlur(View.VISIBLE);
        }
        // Only cancel is wired here. The other handlers read mDynamicModel, so initData registers
        // them once it exists.
        viewDelegate.setOnClickListener(this, R.id.video_detail_cancel);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press (repeat count 0) is handled. The video layout's receiver is
        // released before finishing. The method returns false for every key and never calls
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            viewDelegate.getVideoDetailLayout().unRegistBroadcastReceiver();
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            finish();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_detail_more:
                View view = View.inflate(getApplicationContext(), R.layout.popuwindow_dynamic_more, null);
                // The owner of the post sees the delete label and icon in the popup, and everyone
                // else sees the report entry.
                if (mDynamicModel.getUserId() == UserInfoCache.getInstance().getUserId()) {
                    ((TextView) view.findViewById(R.id.more_report)).setText("  删除");
                    ((TextView) view.findViewById(R.id.more_report)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_popup_del, 0, 0, 0);

                } else {
                    ((TextView) view.findViewById(R.id.more_report)).setText("  举报");
                    ((TextView) view.findViewById(R.id.more_report)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_report, 0, 0, 0);
                }

                popupWindow = new PopupWindow(view, ScreenUtils.dp2px(getApplicationContext(), 80), ScreenUtils.dp2px(getApplicationContext(), 100));
                // The transparent background together with outside-touchable lets a tap outside
                // close the popup. Because the popup is not focusable, key events stay with the
                // activity, so back still reaches onKeyDown, which dismisses it.
                popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                popupWindow.setFocusable(false);
                popupWindow.setOutsideTouchable(true);

                popupWindow.showAsDropDown(viewDelegate.getVideoDetailMore());
                // The listeners are attached after showing. Each tap builds new listener instances
                // that hold this activity.
                view.findViewById(R.id.more_share).setOnClickListener(new ShareClickListener(this));
                view.findViewById(R.id.more_report).setOnClickListener(new ReportOrDeleteClickListener(this));
                break;
            case R.id.video_detail_cancel:
                viewDelegate.getVideoDetailLayout().unRegistBroadcastReceiver();
                finish();
                break;
            case R.id.photo_detail_cancel:
                finish();
                break;
            case R.id.video_detail_full:
                Bundle bundle = new Bundle();
                // The full-screen view receives the whole model as a Parcelable under "TAG".
                bundle.putParcelable("TAG", mDynamicModel);
                go(VideoFullDetailActivity.class, bundle);
                break;
            case R.id.video_detail_private:
                // Request code 0 is shared with the discussion screen, and onActivityResult tells
                // the two apart by result code. The extra is "id,userId,redAmount"; for example,
                // id 57, user 9 and amount 5 give "57,9,5".
                startActivityForResult(new Intent(getApplicationContext(), RedBagLookActivity.class)
                        .putExtra("TAG", mDynamicModel.getId() + "," + mDynamicModel.getUserId() + "," + mDynamicModel.getRedAmount()), 0);
                break;
            // The dialog buttons reach this method because ReportOrDeleteClickListener made the
            // activity the dialog's button listener. Left cancels and drops the reference, so a
            // later delete tap builds a fresh dialog.
            case R.id.dialog_btn_left:
                hintStrongDialog.dismiss();
                hintStrongDialog = null;
                break;
            case R.id.dialog_btn_right:
                // Right confirms the delete. DeleteRequestListener closes the dialog and finishes
                // the screen only when the request succeeds.
                HttpApi.getInstance().delDynamic(mDynamicModel.getId() + "", new DeleteRequestListener(this));
                break;
            case R.id.video_detail_head:
                // The owner goes to their own profile and anyone else to the guest screen with the
                // user id. In both cases the receiver is released and this screen finishes.
                if ((mDynamicModel.getUserId() + "").equals(UserInfoCache.getInstance().getUserId() + "")) {
                    go(MeActivity.class);
                } else {
                    startActivity(new Intent(getApplicationContext(), GuestActivity.class)
                            .putExtra("TAG", mDynamicModel.getUserId() + ""));
                }
                viewDelegate.getVideoDetailLayout().unRegistBroadcastReceiver();
                finish();
                break;
            case R.id.base_head:
                // The avatars built in initLinkList set this activity as their click listener and
                // carry the liker's user id as their tag, which is read here.
                startActivity(new Intent(getApplicationContext(), GuestActivity.class)
                        .putExtra("TAG", v.getTag().toString()));
                viewDelegate.getVideoDetailLayout().unRegistBroadcastReceiver();
                finish();
                break;
            case R.id.video_detail_bag_text:
            case R.id.video_detail_bag:
                // The owner opens the red-bag screen with "id", and anyone else opens the send
                // screen with "id,userId".
                if (mDynamicModel.getUserId() == UserInfoCache.getInstance().getUserId()) {
                    startActivity(new Intent(getApplicationContext(), RedBagDynActivity.class)
                            .putExtra("TAG", mDynamicModel.getId() + ""));
                } else {
                    startActivity(new Intent(getApplicationContext(), RedBagSendActivity.class)
                            .putExtra("TAG", mDynamicModel.getId() + "," + mDynamicModel.getUserId()));
                }
                break;
            case R.id.video_detail_like_text:
            case R.id.video_detail_like:
                // An already-liked post only shows a toast and sends no request. Nothing in this
                // screen removes a like.
                if (mDynamicModel.isLike()) {
                    T.showLong(getApplicationContext(), R.string.text_hint_video_detail);
                } else {

                    HttpApi.getInstance().addLike(mDynamicModel.getId() + "", mDynamicModel.getUserId() + "", new LikeRequestListener(this));
                }

                break;
            case R.id.video_detail_talk:
            case R.id.video_detail_talk_text:
                Log.e("TAG-", mDynamicModel.getId() + "," + mDynamicModel.getUserId());
                // The discussion screen may return RESULT_OK with "discussNum", which
                // onActivityResult applies.
                startActivityForResult(new Intent(getApplicationContext(), DiscussActivity.class)
                        .putExtra("TAG", mDynamicModel.getId() + "," + mDynamicModel.getUserId()), 0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Result code 102 with isPayment true comes from the red-bag flow. The code reports isPay
        // to this screen's own caller, marks the model paid, and re-runs initData, which now takes
        // the unlocked branch and starts the video.
        if (requestCode == 0 && resultCode == 102) {
            if (data != null) {
                if (data.getBooleanExtra("isPayment", false)) {
                    setResult(RESULT_OK, new Intent().putExtra("isPay", true));
                    mDynamicModel.setPayment(true);
                    initData();
                }
            }
        }

        // A missing discussNum reads as -1, and 0 is skipped as well, so the label changes only
        // for a positive count; for example, 3 shows the talk text followed by "(3)". The model is
        // updated too, so the onResume that follows this callback renders the same count.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            if (data != null) {
                if (data.getIntExtra("discussNum", -1) > 0) {
                    mDynamicModel.setTalkNum(data.getIntExtra("discussNum", -1));
                    viewDelegate.getVideoDetailTalkText().setText(getResources().getString(R.string.text_talk) + "("
                            + data.getIntExtra("discussNum", -1) + ")");
                }
            }
        }
    }

    private void getVideoDetail() {
        // The post id comes from the intent's "TAG" extra. The reply is handled by
        // DetailRequestListener.
        HttpApi.getInstance().dynInfo(getIntent().getStringExtra("TAG"), new DetailRequestListener(this));
    }

    final void initData() {
        // For id 57 this gives Constant.HTTP_URL followed by "videoDyn.html?objId=57&category=12".
        shareUrl = Constant.HTTP_URL

                + "videoDyn.html?objId="
                + mDynamicModel.getId() + "&category=12";
        viewDelegate.getVideoDetailLayout().setFullBlur(mDynamicModel.getVideoMiniUrl());
        viewDelegate.getVideoDetailLayout().setLoadBlur(mDynamicModel.getVideoMiniUrl());
        // The video is unlocked for the owner, for redFlag 0, or for redFlag 1 once paid. Every
        // other case locks it: for example, another user on an unpaid redFlag 1 post, or any other
        // redFlag value.
        if (mDynamicModel.getUserId() == UserInfoCache.getInstance().getUserId() || mDynamicModel.getRedFlag() == 0 || (mDynamicModel.getRedFlag() == 1 && mDynamicModel
                .isPayment
                        ())) {
            viewDelegate.getVideoDetailLayout().setLoadBlurStatus(View.VISIBLE);
            viewDelegate.getVideoDetailLayout().setVideoviewStatus(View.VISIBLE);
            viewDelegate.getVideoDetailFull().setVisibility(View.VISIBLE);
            viewDelegate.getVideoDetailPrivate().setVisibility(View.GONE);
            initVideo();
        } else {
            viewDelegate.getVideoDetailLayout().setLoadBlurStatus(View.GONE);
            viewDelegate.getVideoDetailLayout().setVideoviewStatus(View.GONE);
            viewDelegate.getVideoDetailFull().setVisibility(View.GONE);
            viewDelegate.getVideoDetailPrivate().setVisibility(View.VISIBLE);
            // The locked overlay carries the same "id,userId,redAmount" string that the private
            // click sends.
            viewDelegate.getVideoDetailPrivate().setTag(mDynamicModel.getId() + "," + mDynamicModel.getUserId() + "," + mDynamicModel.getRedAmount());
        }
        // A userPayFlag of 3 overrides the class grade with -1. Otherwise the user's class is
        // shown.
        if (mDynamicModel.getUserPayFlag() == 3) {
            viewDelegate.getVideoDetailGrade().setGrade(-1);
        } else {
            viewDelegate.getVideoDetailGrade().setGrade(mDynamicModel.getUserClass());
        }

        Glide.with(getApplicationContext()).load(mDynamicModel.getUserHeadUrl()).error(R.drawable.icon_head).into(viewDelegate.getVideoDetailHead());
        viewDelegate.getVideoDetailName().setText(mDynamicModel.getUserNickName());
        viewDelegate.getVideoDetailTime().setText(TimeUtils.getInstance().formatTime(mDynamicModel.getCreateTime()));
        viewDelegate.getVideoDetailLook().setText(getResources().getString(R.string.text_look) + mDynamicModel.getLookNum());
        viewDelegate.getVideoDetailInfo().setText(mDynamicModel.getDynDesc());
        if (mDynamicModel.isLike()) {
            viewDelegate.getVideoDetailLike().setBackgroundResource(R.drawable.icon_dyn_detail_like_yes);
        } else {
            viewDelegate.getVideoDetailLike().setBackgroundResource(R.drawable.icon_dyn_detail_like_no);
        }

        // Counts are written only when positive, so a zero count leaves the label with whatever
        // text it already had.
        if (mDynamicModel.getLikeNum() > 0) {
            viewDelegate.getVideoDetailLikeText().setText(getResources().getString(R.string.text_like) + "(" + mDynamicModel.getLikeNum() + ")");
        }
        if (mDynamicModel.getTalkNum() > 0) {
            viewDelegate.getVideoDetailTalkText().setText(getResources().getString(R.string.text_talk) + "(" + mDynamicModel.getTalkNum() + ")");
        }

        // Likers are fetched only while the cache is empty; later calls redraw the cached list. An
        // empty server reply keeps the cache empty, so every initData asks again.
        if (list.size() == 0) {
            updataLikeList(mDynamicModel.getId());
        } else {
            initLinkList();
        }

        // This runs on every initData. Setting the same listener again replaces the earlier one.
        viewDelegate.setOnClickListener(this, R.id.video_detail_talk_text, R.id.video_detail_like_text, R.id.video_detail_bag_text,
                R.id.video_detail_head,
                R.id.video_detail_private, R.id.video_detail_bag,
                R.id.video_detail_full, R.id.video_detail_cancel, R.id.video_detail_more,
                R.id.video_detail_talk, R.id.video_detail_more, R.id.video_detail_like
        );
    }

    /**
     * @Description: 绘制点赞列表
     */
    final void initLinkList() {

        // Each avatar is 28dp square with a 10dp left gap. All the avatars share this one params
        // object.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dp2px(getApplicationContext(), 28), ScreenUtils.dp2px(getApplicationContext(), 28));
        params.leftMargin = ScreenUtils.dp2px(getApplicationContext(), 10);
        // Clearing first keeps repeated calls from stacking duplicate avatars.
        if (viewDelegate.getVideoDetailList().getChildCount() > 0) {
            viewDelegate.getVideoDetailList().removeAllViews();
        }
        for (int i = 0; i < list.size(); i++) {
            UserLikeModel model = list.get(i);
            ImageView ivLike = (ImageView) View.inflate(getApplicationContext(), R.layout.base_head, null);
            ivLike.setLayoutParams(params);
            Glide.with(getApplicationContext()).load(model.getUserHeadUrl()).error(R.drawable.icon_head).into(ivLike);
            // The tag is read back by the base_head case in onClick.
            ivLike.setTag(model.getUserId());
            ivLike.setOnClickListener(this);
            viewDelegate.getVideoDetailList().addView(ivLike);
        }
    }

    /**
     * @param objId 加载点赞列表数据
     */
    private void updataLikeList(int objId) {
        // The request is asynchronous. LikeListRequestListener replaces the cache and redraws the
        // strip.
        HttpApi.getInstance().likeList(objId, new LikeListRequestListener(this));
    }

    private void initVideo() {
        // The file name is the part after the last '/'; for example, "/v/abc.mp4" gives "abc.mp4".
        // Without any '/', lastIndexOf returns -1, so the whole URL is used.
        String filename = mDynamicModel.getVideoUrl().substring(mDynamicModel.getVideoUrl().lastIndexOf("/") + 1, mDynamicModel.getVideoUrl().length());
        viewDelegate.getVideoDetailLayout().setVideoPath(mDynamicModel.getVideoUrl(), filename);
    }

    /**
     * Click handler for the popup's share entry, as PhotoDetailActivity has it inline: red bag items
     * cannot be shared; otherwise the share dialog opens on shareUrl and the popup closes.
     */
    private static class ShareClickListener
            implements View.OnClickListener {
        VideoDetailActivity activity;

        static {
            // Left from the packer; fixHelper is a plain stand-in that binds nothing.
            fixHelper.fixfunc(new int[]{687, 688});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        ShareClickListener(VideoDetailActivity activity) {
            this.activity = activity;
        }

        public void onClick(View view) {
            // A red-bag post only shows a toast, and the popup stays open in this branch.
            if (VideoDetailActivity.dynamicModelOf(activity).getRedFlag() == 1) {
                T.showLong(activity.getApplicationContext(), "红包动态不可以分享");
            } else {
                // An empty shareUrl opens no dialog, but the popup is still closed.
                if (!TextUtils.isEmpty(VideoDetailActivity.shareUrlOf(activity))) {
                    VideoDetailActivity.setShareDialog(activity, new ShareDialog(activity, VideoDetailActivity.shareUrlOf(activity),
                            "拒绝浮夸，我的大片我做主，赶快来围观!", "拒绝浮夸，我的大片我做主，赶快来围观!"));
                    VideoDetailActivity.shareDialogOf(activity).show();
                }
                VideoDetailActivity.popupWindowOf(activity).dismiss();
            }
        }
    }

    /**
     * Click handler for the popup's report or delete entry, as PhotoDetailActivity has it inline: the
     * owner gets a delete confirmation whose buttons call back into the activity's onClick
     * (dialog_btn_left / dialog_btn_right); anyone else opens ReportActivity with "id,12,4".
     */
    private static class ReportOrDeleteClickListener
            implements View.OnClickListener {
        VideoDetailActivity activity;

        static {
            fixHelper.fixfunc(new int[]{662, 663});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        ReportOrDeleteClickListener(VideoDetailActivity activity) {
            this.activity = activity;
        }

        public void onClick(View view) {
            // For the owner, a new dialog replaces any held reference, and the activity becomes
            // its button listener, so dialog_btn_left and dialog_btn_right arrive in onClick.
            if (VideoDetailActivity.dynamicModelOf(activity).getUserId() == UserInfoCache.getInstance().getUserId()) {
                VideoDetailActivity.setHintStrongDialog(activity, new HintStrongDialog(activity));
                VideoDetailActivity.hintStrongDialogOf(activity).show();
                SpannableString ss = new SpannableString("提示\n\n确定要删除此视频吗？");
                ss.setSpan(new AbsoluteSizeSpan(20), 0, 1, ss.length());
                ss.setSpan(new AbsoluteSizeSpan(12), 1, ss.length(), ss.length());
                VideoDetailActivity.hintStrongDialogOf(activity).setTextInfo(ss.toString(), activity.getResources().getString(R.string.text_cancel),
                        activity.getResources().getString(R.string.text_ok));
                VideoDetailActivity.hintStrongDialogOf(activity).setOnButtonClickListener(activity);
            } else {
                // For id 57 the report extra is "57,12,4". The popup is closed after either
                // branch.
                activity.startActivity(new Intent(activity.getApplicationContext(), ReportActivity.class)
                        .putExtra("TAG", VideoDetailActivity.dynamicModelOf(activity).getId() + "," + 12 + "," + 4));
            }
            VideoDetailActivity.popupWindowOf(activity).dismiss();
        }
    }

    /**
     * Callback for the delDynamic request sent from dialog_btn_right. On success the dialog closes, the
     * video's receiver is released and the screen finishes with "isDel" for the caller; an error is
     * shown as a toast.
     */
    private static class DeleteRequestListener
            extends BaseStringRequestListener {
        VideoDetailActivity activity;

        static {
            fixHelper.fixfunc(new int[]{637, 638, 639, 640});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        DeleteRequestListener(VideoDetailActivity activity) {
            this.activity = activity;
        }

        public void onError(int errorNo, String strMsg) {
            T.showLong(activity.getApplicationContext(), strMsg);
        }

        public void onStart() {
        }

        public void onSuccess() {
            // The reference is cleared after dismissing, matching the cancel path in onClick.
            VideoDetailActivity.hintStrongDialogOf(activity).dismiss();
            VideoDetailActivity.setHintStrongDialog(activity, null);
            ((VideoDetailDelegate) VideoDetailActivity.viewDelegateOf(activity)).getVideoDetailLayout().unRegistBroadcastReceiver();
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("isDel", true));
            activity.finish();
        }
    }

    /**
     * Callback for the addLike request sent from the like button. On success it notifies the owner,
     * marks the item liked, bumps the count locally and refetches the likers, as PhotoDetailActivity
     * does inline.
     */
    private static class LikeRequestListener
            extends BaseStringRequestListener {
        VideoDetailActivity activity;

        static {
            fixHelper.fixfunc(new int[]{608, 609, 610, 611});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        LikeRequestListener(VideoDetailActivity activity) {
            this.activity = activity;
        }

        public void onError(int errorNo, String strMsg) {
            T.showLong(activity.getApplicationContext(), strMsg);
        }

        public void onStart() {
        }

        public void onSuccess() {
            DynamicModel model = VideoDetailActivity.dynamicModelOf(activity);
            // Sends notice code 3 to the post owner's id, passed as a string.
            LiveChatManager.getInstance().sendNotice(3, "" + model.getUserId());
            model.setLike(true);
            // The count is bumped locally without refetching the detail; for example, 4 likes
            // become 5 and the label shows "(5)".
            model.setLikeNum(model.getLikeNum() + 1);
            ((VideoDetailDelegate) VideoDetailActivity.viewDelegateOf(activity)).getVideoDetailLikeText()
                    .setText(activity.getResources().getString(R.string.text_like) + "(" + model.getLikeNum() + ")");
            ((VideoDetailDelegate) VideoDetailActivity.likeViewDelegateOf(activity)).getVideoDetailLike()
                    .setBackgroundResource(R.drawable.icon_dyn_detail_like_yes);
            // The likers are refetched so the strip includes the new like.
            VideoDetailActivity.callUpdataLikeList(activity, model.getId());
        }
    }

    /**
     * Handles the reply to the dynInfo request. Success with a non-null dynInfo stores the model
     * and renders it. A null dynInfo leaves the model null, so the screen stays unfilled and
     * onResume skips initData too.
     */
    private static class DetailRequestListener
            extends BaseArrayRequestLinener<DynamicModelList> {
        final VideoDetailActivity activity;

        DetailRequestListener(VideoDetailActivity activity) {
            this.activity = activity;
        }

        public void onError(int errorNo, String strMsg) {
            // On error the full-screen button is hidden, but only when the delegate and the view
            // exist. The message is logged only inside that check.
            if (activity.viewDelegate != null && activity.viewDelegate.getVideoDetailFull() != null) {
                activity.viewDelegate.getVideoDetailFull().setVisibility(View.GONE);
                L.e(strMsg);
            }
        }

        public void onStart() {

        }

        public void onSuccess(DynamicModelList result, int begin, int isFinish) {
            if (result.getDynInfo() != null) {
                activity.mDynamicModel = result.getDynInfo();
                activity.initData();
            }
        }
    }

    /**
     * Handles the reply to the likeList request. The cache and the strip are replaced only for a
     * non-empty list. A null or empty reply keeps the previous likers on screen.
     */
    private static class LikeListRequestListener
            extends BaseArrayRequestLinener<UserLikeListModel> {
        final VideoDetailActivity activity;

        LikeListRequestListener(VideoDetailActivity activity) {
            this.activity = activity;
        }

        public void onError(int errorNo, String strMsg) {
            L.e(strMsg);
        }

        public void onStart() {

        }

        public void onSuccess(UserLikeListModel result, int begin, int isFinish) {
            if (result.getUserLikeList() != null && result.getUserLikeList().size() > 0) {
                activity.list.clear();
                activity.list.addAll(result.getUserLikeList());
                // 加载点赞数据
                activity.initLinkList();
            }
        }
    }
}
