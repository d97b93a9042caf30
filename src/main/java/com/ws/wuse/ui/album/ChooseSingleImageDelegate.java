/*
 * Gives ChooseSingleImageActivity the same image layout as the multi-select screen. initWidget
 * finds the button and the recycler and lays the recycler out as a three-column grid, so images
 * appear three per row. getRecycler and getBtn return these views, and both return null until
 * initWidget has run.
 */
package com.ws.wuse.ui.album;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Button;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;

public class ChooseSingleImageDelegate extends AppDelegate {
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
