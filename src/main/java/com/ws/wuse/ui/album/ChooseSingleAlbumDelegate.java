/*
 * Provides the album layout, the same one ChooseAlbumDelegate uses, and a recycler that initWidget
 * finds and gives a LinearLayoutManager for a vertical list. getRecycler returns null until
 * initWidget has run, and the menu and toolbar hooks return 0 and null.
 */
package com.ws.wuse.ui.album;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;

public class ChooseSingleAlbumDelegate extends AppDelegate {

    private RecyclerView chooseAlbumRecycler;
    @Override
    public int getRootLayoutId() {
        return R.layout.activity_choose_album;
    }

    @Override
    public void initWidget() {
        chooseAlbumRecycler=(RecyclerView) get(R.id.choose_album_recycler);
        chooseAlbumRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    public RecyclerView getRecycler(){
        return chooseAlbumRecycler;
    }
}
