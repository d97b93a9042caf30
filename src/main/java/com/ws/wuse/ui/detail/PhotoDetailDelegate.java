/*
 * Holds the views of the photo detail screen, inflated from R.layout.base_photo_detail, so an
 * activity can fill them in and wire clicks to them. initWidget looks up each view by id through
 * get and casts it to its concrete widget type. The getters then hand those same references out.
 * Because the fields stay null until initWidget has run, a getter called earlier returns null.
 */
package com.ws.wuse.ui.detail;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;
import com.ws.wuse.widget.banner.BannerLayout;
import com.ws.wuse.widget.grade.GradeView;

public class PhotoDetailDelegate extends AppDelegate {


    /**
     * Each field is assigned exactly once in initWidget and then only read by its getter, so the
     * delegate keeps no state beyond these view references.
     */
    private TextView photoDetailPrivate;
    private ImageView photoDetailMore;
    private BannerLayout photoDetailBanner;
    private ImageView photoDetailHead;
    private TextView photoDetailName;
    private TextView photoDetailTime;
    private TextView photoDetailInfo;
    private ImageView photoDetailLike;
    private ImageView photoDetailTalk;
    private ImageView photoDetailBag;
    private TextView photoDetailLook;
    private LinearLayout photoDetailList;
    private TextView photoDetailLikeText;
    private TextView photoDetailBagText;
    private TextView photoDetailTalkText;
    private GradeView photoDetailGrade;
    private ImageView photoDetailBannerBlur;

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public int getRootLayoutId() {
        // The layout named here must contain every id that initWidget looks up.
        return R.layout.base_photo_detail;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void initWidget() {
        // Each cast has to match the widget type declared in the layout for that id. A mismatch
        // fails with a ClassCastException at this point rather than later, when the view is used.
        // The order of lookups does not matter, because each one is independent of the others.
        photoDetailPrivate = (TextView) get(R.id.photo_detail_private);
        photoDetailMore = (ImageView) get(R.id.photo_detail_more);
        photoDetailBanner = (BannerLayout) get(R.id.photo_detail_banner);
        photoDetailHead = (ImageView) get(R.id.photo_detail_head);
        photoDetailName = (TextView) get(R.id.photo_detail_name);
        photoDetailTime = (TextView) get(R.id.photo_detail_time);
        photoDetailInfo = (TextView) get(R.id.photo_detail_info);
        photoDetailLike = (ImageView) get(R.id.photo_detail_like);
        photoDetailTalk = (ImageView) get(R.id.photo_detail_talk);
        photoDetailLook = (TextView) get(R.id.photo_detail_look);
        photoDetailList = (LinearLayout) get(R.id.photo_detail_list);
        photoDetailBag = (ImageView) get(R.id.photo_detail_bag);
        photoDetailLikeText = (TextView) get(R.id.photo_detail_like_text);
        photoDetailBagText = (TextView) get(R.id.photo_detail_bag_text);
        photoDetailTalkText = (TextView) get(R.id.photo_detail_talk_text);
        photoDetailGrade = (GradeView) get(R.id.photo_detail_grade);
        photoDetailBannerBlur = (ImageView) get(R.id.photo_detail_banner_blur);
    }

    /**
     * The getters return the stored references as they are. Callers share and mutate the same view
     * objects that this delegate holds.
     */
    public TextView getPhotoDetailPrivate() {
        return photoDetailPrivate;
    }

    public ImageView getPhotoDetailMore() {
        return photoDetailMore;
    }

    public BannerLayout getPhotoDetailBanner() {
        return photoDetailBanner;
    }

    public ImageView getPhotoDetailHead() {
        return photoDetailHead;
    }

    public TextView getPhotoDetailInfo() {
        return photoDetailInfo;
    }

    public LinearLayout getPhotoDetailList() {
        return photoDetailList;
    }

    public TextView getPhotoDetailName() {
        return photoDetailName;
    }

    public TextView getPhotoDetailTime() {
        return photoDetailTime;
    }

    public ImageView getPhotoDetailLike() {
        return photoDetailLike;
    }

    public ImageView getPhotoDetailTalk() {
        return photoDetailTalk;
    }

    public ImageView getPhotoDetailBag() {
        return photoDetailBag;
    }

    public TextView getPhotoDetailLook() {
        return photoDetailLook;
    }

    public TextView getPhotoDetailLikeText() {
        return photoDetailLikeText;
    }

    public TextView getPhotoDetailBagText() {
        return photoDetailBagText;
    }

    public TextView getPhotoDetailTalkText() {
        return photoDetailTalkText;
    }

    public GradeView getPhotoDetailGrade() {
        return photoDetailGrade;
    }

    public ImageView getPhotoDetailBannerBlur() {
        return photoDetailBannerBlur;
    }
}
