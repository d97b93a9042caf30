/*
 * Inflates the activity_guest_preview layout and exposes its single image view to
 * GuestPreviewActivity. There is no toolbar and the options menu id is 0.
 */
package com.ws.wuse.ui.guest;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;

public class GuestPreviewDelegate extends AppDelegate {

    private ImageView guestPreviewHead;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_guest_preview;
    }

    @Override
    public void initWidget() {
        // The id spelling, including its full-width underscore, must match the layout. The getter
        // returns null before this runs.
        guestPreviewHead = get(R.id.guset_preview＿head);
    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    public ImageView getGuestPreviewHead() {
        return guestPreviewHead;
    }
}
