/*
 * Shows one album's images in a grid, where a single tap picks an image and closes the screen. It
 * binds ChooseUtils.chooseAlbumList, which ChooseSingleAlbumActivity sets, and writes the chosen
 * path to the static ChooseUtils.chooseSingleImage for code elsewhere to read. Cancel and done
 * only finish the activity without changing that field, so it keeps any earlier value.
 */
package com.ws.wuse.ui.album;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ws.wuse.R;
import com.ws.wuse.adapter.RecyclerAdapter;
import com.ws.wuse.model.ImageBean;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;
import com.ws.wuse.utils.ChooseUtils;
import com.ws.wuse.widget.recyclerview.RecyclerCallBack;
import com.ws.wuse.widget.recyclerview.RecyclerViewHolder;

public class ChooseSingleImageActivity extends BaseFrameAvtivity<ChooseSingleImageDelegate>
        implements View.OnClickListener {
    private RecyclerView chooseImageRecycler;
    private Button chooseImageBtn;
    @Override
    protected Class<ChooseSingleImageDelegate> getDelegateClass() {
        return ChooseSingleImageDelegate.class;
    }

    @Override
    protected void initViews() {
        chooseImageRecycler=viewDelegate.getRecycler();
        chooseImageBtn=viewDelegate.getBtn();
    }

    @Override
    protected void initEvents() {
        initRecycler();
        viewDelegate.setOnClickListener(this,R.id.choose_image_btn,R.id.choose_image_cancel);
    }

    @Override
    public void onClick(View v) {
        // Both buttons only close the screen. chooseSingleImage changes only through an image tap.
        switch (v.getId()){
            case R.id.choose_image_cancel:
            case R.id.choose_image_btn:
                finish();
                break;
        }
    }

    private void initRecycler(){
        chooseImageRecycler.
                setAdapter(RecyclerAdapter.baseRecycleAdapter(ChooseUtils.chooseAlbumList, R.layout.choose_image, new RecyclerCallBack<ImageBean>() {
                    @Override
                    public void onBindViewHolder(final int position, RecyclerViewHolder holder, final ImageBean data) {
                        // Check marks come from the multi-select list chooseImageList, not from
                        // chooseSingleImage, so images picked on the multi-select screen still
                        // show as ticked here. Resource 0 clears a recycled cell's mark.
                        if (ChooseUtils.chooseImageList.contains(data.imagePath)){
                            ((ImageView)holder.itemView.findViewById(R.id.choose_image_selected)).setImageResource(R.drawable.icon_choose_image_checked);
                        }else{
                            ((ImageView)holder.itemView.findViewById(R.id.choose_image_selected)).setImageResource(0);
                        }
                        ImageView image = (ImageView) holder.getView(R.id.choose_image);
                        Glide.with(getApplicationContext()).load(data.imagePath).error(R.drawable.icon_media_default)
                                .placeholder(R.drawable.icon_media_default).into(image);
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The bind-time position indexes the list the adapter shows. The
                                // path is stored before finish, so it is already set when this
                                // screen closes.
                                ImageBean imageBean = ChooseUtils.chooseAlbumList.get(position);
                                ChooseUtils.chooseSingleImage=imageBean.getImagePath();
                                finish();
                            }
                        });
                    }
                }));
    }
}
