/*
 * Shows one image from the "TAG" intent extra, cropped to fill its view, with icon_head as
 * placeholder and error image. Tapping the image or the cancel view closes the screen.
 */
package com.ws.wuse.ui.guest;

import android.view.View;

import com.bumptech.glide.Glide;
import com.ws.wuse.R;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;

public class GuestPreviewActivity extends BaseFrameAvtivity<GuestPreviewDelegate> implements View.OnClickListener {

    @Override
    protected Class<GuestPreviewDelegate> getDelegateClass() {
        return GuestPreviewDelegate.class;
    }

    @Override
    protected void initViews() {

    }


    @Override
    protected void initEvents() {

        // The extra is handed straight to Glide as the load source. If the load fails, the
        // icon_head drawable stays in the view.
        Glide.with(getApplicationContext())
                .load(getIntent().getStringExtra("TAG"))
                .centerCrop()
                .placeholder(R.drawable.icon_head)
                .error(R.drawable.icon_head)
                .into(viewDelegate.getGuestPreviewHead());

        // The image id contains a full-width underscore character, and it must match the id used
        // in the delegate and the layout exactly.
        viewDelegate.setOnClickListener(this, R.id.guest_preview_cancel, R.id.guset_preview＿head);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both ids fall through to the same finish call, so either tap closes the preview.
            case R.id.guset_preview＿head:
            case R.id.guest_preview_cancel:
                finish();
                break;
        }
    }
}
