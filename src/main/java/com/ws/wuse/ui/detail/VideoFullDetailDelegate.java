/*
 * Binds the single full-screen player view from base_video_detail_bag and exposes it to
 * VideoFullDetailActivity, which drives playback through it; initWidget must run before the getter
 * returns a view.
 */
package com.ws.wuse.ui.detail;

import android.support.v7.widget.Toolbar;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;
import com.ws.wuse.widget.video.VideoViewProgressbarFull;

public class VideoFullDetailDelegate extends AppDelegate {

    private VideoViewProgressbarFull videoDetailBigLayout;

    @Override
    public int getRootLayoutId() {
        return R.layout.base_video_detail_bag;
    }

    @Override
    public void initWidget() {
        videoDetailBigLayout = get(R.id.video_detail_big_layout);
    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    public VideoViewProgressbarFull getVideoDetailBigLayout() {
        return videoDetailBigLayout;
    }


}
