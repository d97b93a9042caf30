package com.ws.wuse.ui.live.module;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;

/**
 * Glide target that draws the loaded drawable into mIvHeader, whichever view was passed to the
 * constructor.
 */
class LiveRoomPanel$1 extends ImageViewTarget<GlideDrawable> {
    final LiveRoomPanel outer;

    LiveRoomPanel$1(LiveRoomPanel outer, ImageView view) {
        super(view);
        this.outer = outer;
    }

    @Override
    protected void setResource(GlideDrawable resource) {
        this.outer.mIvHeader.setImageDrawable(resource);
    }
}
