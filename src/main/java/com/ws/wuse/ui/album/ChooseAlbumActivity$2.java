package com.ws.wuse.ui.album;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ws.wuse.R;
import com.ws.wuse.model.AlbumBean;
import com.ws.wuse.widget.recyclerview.RecyclerCallBack;
import com.ws.wuse.widget.recyclerview.RecyclerViewHolder;

/**
 * Binds each album row: the cover image, a "name(count)" label and a click handler.
 */
class ChooseAlbumActivity$2 implements RecyclerCallBack<AlbumBean> {
   ChooseAlbumActivity activity;

   ChooseAlbumActivity$2(ChooseAlbumActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onBindViewHolder(int position, RecyclerViewHolder holder, AlbumBean data) {
      ImageView image = (ImageView) holder.getView(R.id.choose_album_image);
      // Assumes every album holds at least one image. Its first image is the cover, with the
      // default icon while loading or on failure.
      Glide.with(this.activity.getApplicationContext()).load(data.albumList.get(0).imagePath)
              .error(R.drawable.icon_media_default)
              .placeholder(R.drawable.icon_media_default).into(image);
      holder.setText(R.id.choose_album_name, data.albumName+"("+data.count+")");
      // The position is captured at bind time.
      holder.itemView.setOnClickListener(new ChooseAlbumActivity$2$1(this, position));
   }
}
