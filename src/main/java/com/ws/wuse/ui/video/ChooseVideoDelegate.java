/*
 * Supplies the layout of the video picker and its three-column RecyclerView grid, with no toolbar
 * and no options menu.
 */
package com.ws.wuse.ui.video;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;

public class ChooseVideoDelegate extends AppDelegate {

    private RecyclerView chooseVideoRecycler;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_choose_video;
    }

    @Override
    public void initWidget() {
        chooseVideoRecycler = get(R.id.choose_video_recycler);
        // Three items per row; the activity sets the adapter later through getRecycler.
        chooseVideoRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    public RecyclerView getRecycler() {
        return chooseVideoRecycler;
    }
}
