package com.ws.wuse.ui.album;

import com.ws.wuse.R;
import com.ws.wuse.adapter.RecyclerAdapter;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;
import com.ws.wuse.utils.AlbumUtils;
import com.ws.wuse.utils.ChooseUtils;

/**
 * Album picker for multi-image selection. Tapping an album opens ChooseImageActivity.
 */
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
        // Empties the previous list in place, then points the shared field at a fresh bucket list
        // from the helper.
        ChooseUtils.albumList.clear();
        ChooseUtils.albumList=helper.getImagesBucketList(true);
        viewDelegate.setOnClickListener(new ChooseAlbumActivity$1(this),R.id.choose_album_cancel);
        // The adapter binds to the list assigned just above, so this must run after it.
        initRecycler();
    }

    private void initRecycler(){
        viewDelegate.getChooseAlbumRecycler().setAdapter(RecyclerAdapter.baseRecycleAdapter(ChooseUtils.albumList, R.layout.choose_album, new ChooseAlbumActivity$2(this)));
    }
}
