/*
 * Binds the views of the base_video_detail layout for a video detail screen and hands each one out
 * through a getter, so the activity that owns this delegate reads and fills those views only
 * through it. initWidget must run before any getter is used; until then every field is null. The
 * delegate itself sets no text, images or listeners.
 */
package com.ws.wuse.ui.detail;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;
import com.ws.wuse.widget.grade.GradeView;
import com.ws.wuse.widget.video.VideoViewProgressbar;

/**
 * The four overrides below are the AppDelegate hooks this class fills in; everything after them is
 * plain access to the bound views.
 */
public class VideoDetailDelegate  extends AppDelegate{

    private GradeView videoDetailGrade;
    private ImageView videoDetailBag;
    private ImageView videoDetailHead;
    private TextView videoDetailInfo;
    /**
     * The video player view: its name says layout, but its type is VideoViewProgressbar, and
     * getVideoDetailLayout returns it under that type.
     */
    private VideoViewProgressbar videoDetailLayout;
    private ImageView videoDetailLike;
    private LinearLayout videoDetailList;
    private TextView videoDetailLook;
    private ImageView videoDetailMore;
    private TextView videoDetailName;
    private ImageView videoDetailTalk;
    private TextView videoDetailTime;
    private TextView videoDetailPrivate;
    private ImageView videoDetailFull;
    /**
     * The three text fields match by name the bag, like and talk image views above, and each is
     * bound and returned on its own.
     */
    private TextView videoDetailBagText;
    private TextView videoDetailLikeText;
    private TextView videoDetailTalkText;

    @Override
    public int getRootLayoutId() {
        // Every id read in initWidget must exist in this layout for the matching getter to return
        // a view.
        return R.layout.base_video_detail;
    }

    @Override
    public void initWidget() {

        // Each field is assigned from get using the id with the same stem; no lookup depends on
        // another, so their order does not matter.
        videoDetailGrade = get(R.id.video_detail_grade);
        videoDetailPrivate = get(R.id.video_detail_private);
        videoDetailMore = get(R.id.video_detail_more);
        videoDetailHead = get(R.id.video_detail_head);
        videoDetailName = get(R.id.video_detail_name);
        videoDetailLook = get(R.id.video_detail_look);
        videoDetailTime = get(R.id.video_detail_time);
        videoDetailInfo = get(R.id.video_detail_info);
        videoDetailBag = get(R.id.video_detail_bag);
        videoDetailLike = get(R.id.video_detail_like);
        videoDetailTalk = get(R.id.video_detail_talk);
        videoDetailLayout = get(R.id.video_detail_layout);
        videoDetailList = get(R.id.video_detail_list);
        videoDetailFull = get(R.id.video_detail_full);
        videoDetailBagText = get(R.id.video_detail_bag_text);
        videoDetailLikeText = get(R.id.video_detail_like_text);
        videoDetailTalkText = get(R.id.video_detail_talk_text);
    }

    @Override
    public int getOptionsMenuId() {
        // Returns 0 here and null below: this screen gives no options menu resource and no
        // toolbar.
        return 0;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }


    /**
     * Each getter returns its field exactly as initWidget left it, with no null check, so callers
     * must only use them after initWidget has run.
     */
    public GradeView getVideoDetailGrade() {
        return videoDetailGrade;
    }

    public ImageView getVideoDetailBag() {
        return videoDetailBag;
    }

    public ImageView getVideoDetailHead() {
        return videoDetailHead;
    }

    public TextView getVideoDetailInfo() {
        return videoDetailInfo;
    }

    public VideoViewProgressbar getVideoDetailLayout() {
        return videoDetailLayout;
    }

    public ImageView getVideoDetailLike() {
        return videoDetailLike;
    }

    public LinearLayout getVideoDetailList() {
        return videoDetailList;
    }

    public TextView getVideoDetailLook() {
        return videoDetailLook;
    }

    public ImageView getVideoDetailMore() {
        return videoDetailMore;
    }

    public TextView getVideoDetailName() {
        return videoDetailName;
    }

    public ImageView getVideoDetailTalk() {
        return videoDetailTalk;
    }

    public TextView getVideoDetailTime() {
        return videoDetailTime;
    }

    public TextView getVideoDetailPrivate() {
        return videoDetailPrivate;
    }

    public ImageView getVideoDetailFull() {
        return videoDetailFull;
    }

    public TextView getVideoDetailBagText() {
        return videoDetailBagText;
    }

    public TextView getVideoDetailLikeText() {
        return videoDetailLikeText;
    }

    public TextView getVideoDetailTalkText() {
        return videoDetailTalkText;
    }
}
