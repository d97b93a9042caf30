/*
 * Plays one video full screen. It reads a DynamicModel from the intent extra TAG and passes its
 * URL, plus the URL's last path segment, to the delegate's VideoViewProgressbarFull. It resumes
 * and pauses that player along with the activity and closes on the cancel button.
 */
package com.ws.wuse.ui.detail;

import android.view.View;

import com.ws.wuse.R;
import com.ws.wuse.model.DynamicModel;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;

public class VideoFullDetailActivity  extends BaseFrameAvtivity<VideoFullDetailDelegate> implements View.OnClickListener{

    @Override
    protected Class<VideoFullDetailDelegate> getDelegateClass() {
        return VideoFullDetailDelegate.class;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        viewDelegate.getVideoDetailBigLayout().resumeVideo();

    }

    @Override
    protected void onPause() {
        super.onPause();

        viewDelegate.getVideoDetailBigLayout().unRegistBroadcastReceiver();

        viewDelegate.getVideoDetailBigLayout().pauseVideo();

    }

    @Override
    protected void initEvents() {

        DynamicModel dynModel=(DynamicModel) getIntent().getExtras().get("TAG");

        initVideo(dynModel);

        viewDelegate.setOnClickListener(this,R.id.video_detail_big_cancel);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.video_detail_big_cancel:

                finish();

                break;

            default:

                break;

        }

    }

    private void initVideo(DynamicModel dynModel){

        // Takes the text after the last slash as the file name, so "a/b/c.mp4" gives "c.mp4"; a
        // URL with no slash yields the whole string, because lastIndexOf returns -1 and the start
        // becomes 0.
        String filename=dynModel.getVideoUrl().substring(dynModel.getVideoUrl().lastIndexOf("/")+1,dynModel.getVideoUrl().length());

        viewDelegate.getVideoDetailBigLayout().setVideoPath(
                dynModel.getVideoUrl(),
                filename);

    }

}
