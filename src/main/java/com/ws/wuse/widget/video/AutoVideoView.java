/*
 * Adds nothing to VideoView except the inflation constructor, so it measures and plays exactly as
 * VideoView does.
 */
package com.ws.wuse.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 动态详情里的视频控件：按视频自己的宽高比，在父布局给的空间里尽量放大（VideoView 本身的量法），
 * 留下的边由 VideoViewProgressbar 的模糊背景填上。用到的只有 VideoView 的播放接口。
 */
public class AutoVideoView extends VideoView {

    public AutoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
