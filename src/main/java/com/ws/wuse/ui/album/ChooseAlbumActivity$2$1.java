package com.ws.wuse.ui.album;

import android.content.Intent;
import android.view.View;

import com.ws.wuse.utils.ChooseUtils;

class ChooseAlbumActivity$2$1 implements View.OnClickListener {
   final ChooseAlbumActivity$2 owner;
   final int position;

   ChooseAlbumActivity$2$1(ChooseAlbumActivity$2 owner, int position) {
      this.owner = owner;
      this.position = position;
   }

   @Override
   public void onClick(View v) {
      // Must be set before ChooseImageActivity starts, because that screen builds its grid from
      // chooseAlbumList.
      ChooseUtils.chooseAlbumList = ChooseUtils.albumList.get(this.position).albumList;
      this.owner.activity.startActivity(new Intent(this.owner.activity.getApplicationContext(), ChooseImageActivity.class));
      // Finishing here means back from the image grid skips this picker.
      this.owner.activity.finish();
   }
}
