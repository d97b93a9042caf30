package com.ws.wuse.widget.heartlayout;

import android.content.Context;
import android.widget.ImageView;

/**
 * One floating heart: an image that the heart layouts move, fade and scale.
 */
public class HeartView extends ImageView {

    public HeartView(Context context) {
        super(context);
    }
}
