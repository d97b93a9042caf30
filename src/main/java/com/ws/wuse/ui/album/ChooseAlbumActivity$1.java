package com.ws.wuse.ui.album;

import android.view.View;

/**
 * Cancel handler: closes the album picker and leaves any selection unchanged.
 */
class ChooseAlbumActivity$1 implements View.OnClickListener {
   ChooseAlbumActivity activity;

   ChooseAlbumActivity$1(ChooseAlbumActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      this.activity.finish();
   }
}
