/*
 * Lists the device's image albums, each row showing the album's first image as a cover and its
 * name with an image count, and lets the user open one. initEvents loads the albums through
 * AlbumUtils into the static ChooseUtils.albumList, wires the cancel button and then binds the
 * recycler to that list. Tapping a row stores that album's images in ChooseUtils.chooseAlbumList,
 * starts ChooseImageActivity, which reads that field, and finishes this screen, so the field is
 * always set before the next screen starts.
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

public class ChooseAlbumActivity extends BaseFrameAvtivity<ChooseAlbumDelegate> {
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
        // Clearing empties the earlier list object for anything still holding it, and the field
        // then points at a freshly loaded list. Loading must come before initRecycler, because the
        // adapter binds whatever list the field holds at that moment.
        ChooseUtils.albumList.clear();
        ChooseUtils.albumList=helper.getImagesBucketList(true);
        viewDelegate.setOnClickListener(new CancelClickListener(this),R.id.choose_album_cancel);
        initRecycler();
    }

    private void initRecycler(){
        viewDelegate.getChooseAlbumRecycler().setAdapter(RecyclerAdapter.baseRecycleAdapter(ChooseUtils.albumList, R.layout.choose_album, new AlbumItemCallBack(this)));
    }

    private static class CancelClickListener implements View.OnClickListener {
       ChooseAlbumActivity activity;

       CancelClickListener(ChooseAlbumActivity activity) {
          this.activity = activity;
       }

       @Override
       public void onClick(View v) {
          this.activity.finish();
       }
    }

    private static class AlbumItemCallBack implements RecyclerCallBack<AlbumBean> {
       ChooseAlbumActivity activity;

       AlbumItemCallBack(ChooseAlbumActivity activity) {
          this.activity = activity;
       }

       @Override
       public void onBindViewHolder(int position, RecyclerViewHolder holder, AlbumBean data) {
          ImageView image = (ImageView) holder.getView(R.id.choose_album_image);
          // Uses the album's first image as its cover, so each album is expected to hold at least
          // one image, or get(0) throws. Glide shows the default icon while loading and when
          // loading fails.
          Glide.with(this.activity.getApplicationContext()).load(data.albumList.get(0).imagePath)
                  .error(R.drawable.icon_media_default)
                  .placeholder(R.drawable.icon_media_default).into(image);
          // The label is the name followed by the count in parentheses, for example an album named
          // Camera with 12 images reads Camera(12).
          holder.setText(R.id.choose_album_name, data.albumName+"("+data.count+")");
          holder.itemView.setOnClickListener(new AlbumClickListener(this, position));
       }

       private static class AlbumClickListener implements View.OnClickListener {
          final AlbumItemCallBack owner;
          final int position;

          AlbumClickListener(AlbumItemCallBack owner, int position) {
             this.owner = owner;
             this.position = position;
          }

          @Override
          public void onClick(View v) {
             // The position is the one captured when the row was bound, and it indexes the same
             // albumList the adapter shows.
             ChooseUtils.chooseAlbumList = ChooseUtils.albumList.get(this.position).albumList;
             this.owner.activity.startActivity(new Intent(this.owner.activity.getApplicationContext(), ChooseImageActivity.class));
             this.owner.activity.finish();
          }
       }
    }
}
