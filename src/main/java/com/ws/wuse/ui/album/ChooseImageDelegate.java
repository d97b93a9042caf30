/*
 * Supplies the image screen's layout and widgets for ChooseImageActivity. initWidget looks up the
 * done button and the recycler, and gives the recycler a three-column GridLayoutManager so images
 * lay out three per row. The activity reads both views through getRecycler and getBtn in its
 * initViews, and both getters return null until initWidget has run.
 */
package com.ws.wuse.ui.album;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Button;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;

public class ChooseImageDelegate extends AppDelegate {
    private RecyclerView chooseImageRecycler;
    private Button chooseImageBtn;
    @Override
    public int getRootLayoutId() {
        return R.layout.activity_choose_image;
    }

    @Override
    public void initWidget() {
        chooseImageBtn =(Button) get(R.id.choose_image_btn);
        chooseImageRecycler=(RecyclerView) get(R.id.choose_image_recycler);
        chooseImageRecycler.setLayoutManager(new GridLayoutManager(
                getContext(),3));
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
        return chooseImageRecycler;
    }

    public Button getBtn(){
        return chooseImageBtn;
    }
}
