/*
 * Holds the publish screen's views: the cover image, the text field and its character counter.
 * initWidget finds them in activity_video_pulish and attaches a ContentWatcher to the text field.
 * The activity uses this class to show the cover and read the trimmed text.
 */
package com.ws.wuse.ui.pulish;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;

public class VideoPulishDelegate extends AppDelegate {

    private ImageView mVideoCoverIv;// 视频封面
    private EditText mContentEt;// 动态详情
    private TextView mContentNumTv;// 动态详情输入字符数量

    /**
     * Package-level static access lets ContentWatcher update the private counter view.
     */
    static TextView getContentNumTv(VideoPulishDelegate delegate) {
        return delegate.mContentNumTv;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_video_pulish;
    }

    @Override
    public void initWidget() {
        mVideoCoverIv = get(R.id.iv_video_cover);
        mContentEt = get(R.id.et_content);
        mContentNumTv = get(R.id.tv_content_num);
        mContentEt.addTextChangedListener(new ContentWatcher(this));
    }

    public void setVideoCover(String videoPath){
        // Glide loads a preview from the video path using the application context, and falls back
        // to icon_media_default when loading fails.
        Glide.with(getActivity().getApplicationContext()).load(videoPath).error(R.drawable.icon_media_default)
                .into(mVideoCoverIv);
    }

    public String getContentText(){
        return mContentEt.getText().toString().trim();
    }
}
