/*
 * Binds the guest screen's views from the activity_guest layout and sets up its recycler as a
 * three-column grid. The first item gets a full-width row. The getters hand the bound views to the
 * owning screen; they return null until initWidget has run. The screen has no toolbar and an
 * options menu id of 0.
 */
package com.ws.wuse.ui.guest;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullToRefreshLayout;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullableRecyclerView;

public class GuestDelegate extends AppDelegate {

    private TextView guestIsLive;
    private PullToRefreshLayout guestRefresh;
    private PullableRecyclerView guestRecycler;

    private ImageView guestEmpty;

    public ImageView getGuestEmpty() {
        return guestEmpty;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_guest;
    }

    @Override
    public void initWidget() {

        // These lookups must finish before any getter is used, since each field stays null until
        // it is assigned here.
        guestIsLive = get(R.id.guest_isLive);
        guestRefresh = get(R.id.guest_refresh);
        guestRecycler = get(R.id.guest_recycler);

        guestEmpty = get(R.id.guest_empty);

        // The grid has three spans per row, and the span lookup below decides how many of them
        // each item takes.
        GridLayoutManager glm = new GridLayoutManager(getContext(), 3);
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 takes all three spans, so it sits alone on the first row. Every other
                // item takes one span: items 1 to 3 fill the second row and items 4 to 6 fill the
                // third.
                switch (position) {
                    case 0:
                        return 3;
                    default:
                        return 1;
                }
            }
        });
        guestRecycler.setLayoutManager(glm);

    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    public PullableRecyclerView getGuestRecycler() {
        return guestRecycler;
    }

    public PullToRefreshLayout getGuestRefresh() {
        return guestRefresh;
    }

    public TextView getGuestIsLive() {
        return guestIsLive;
    }
}
