/*
 * Album list for choosing a single image. It loads albums the same way as the multi-select album
 * screen and reuses ChooseAlbumDelegate for its layout and recycler. Tapping a row puts that
 * album's images into ChooseUtils.chooseAlbumList, starts ChooseSingleImageActivity, which binds
 * that field, and finishes this screen.
 */
package com.ws.wuse.ui.album;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ws.wuse.R;
import com.ws.wuse.adapter.RecyclerAdapter;
import com.ws.wuse.model.AlbumBean;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;
import com.ws.wuse.utils.AlbumUtils;
import com.ws.wuse.utils.ChooseUtils;
import com.ws.wuse.widget.recyclerview.RecyclerCallBack;
import com.ws.wuse.widget.recyclerview.RecyclerViewHolder;

public class ChooseSingleAlbumActivity extends BaseFrameAvtivity<ChooseAlbumDelegate> {
    private AlbumUtils helper;
    @Override
    protected Class<ChooseAlbumDelegate> getDelegateClass() {
        return ChooseAlbumDelegate.class;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvents() {
        helper = AlbumUtils.getHelper();
        helper.init(getApplicationContext());
        // Follows the same order as the multi-select screen: clear the old shared list, replace it
        // with a fresh load, then bind the recycler to it.
        ChooseUtils.albumList.clear();
        ChooseUtils.albumList=helper.getImagesBucketList(true);
        viewDelegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        },R.id.choose_album_cancel);
        initRecycler();
    }

    private void initRecycler(){
        viewDelegate.getChooseAlbumRecycler().setAdapter(RecyclerAdapter.baseRecycleAdapter(ChooseUtils.albumList, R.layout.choose_album, new RecyclerCallBack<AlbumBean>() {
            @Override
            public void onBindViewHolder(final int position, RecyclerViewHolder holder, final AlbumBean data) {
                ImageView image = (ImageView) holder.getView(R.id.choose_album_image);
                // The cover is the album's first image, so each album is expected to hold at least
                // one image, or get(0) throws.
                Glide.with(getApplicationContext()).load(data.albumList.get(0).imagePath)
                        .error(R.drawable.icon_media_default)
                        .placeholder(R.drawable.icon_media_default).into(image);
                holder.setText(R.id.choose_album_name, data.albumName+"("+data.count+")");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the position captured when the row was bound. The next screen reads
                        // chooseAlbumList, so it is set before startActivity.
                        ChooseUtils.chooseAlbumList = ChooseUtils.albumList.get(position).albumList;
                        startActivity(new Intent(getApplicationContext(), ChooseSingleImageActivity.class));
                        finish();
                    }
                });
            }
        }));
    }
}
