/*
 * Shows the images of the album picked on the previous screen in a grid and lets the user tick up
 * to nine of them. The adapter binds ChooseUtils.chooseAlbumList, which ChooseAlbumActivity sets
 * before starting this screen. The selection is kept as image paths in the static
 * ChooseUtils.chooseImageList, so it outlives this activity. Each tap toggles a path in that list,
 * updates the check mark on the tapped cell and refreshes the count on the button. Done and cancel
 * both just finish, leaving the current selection in place.
 */
package com.ws.wuse.ui.album;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ws.wuse.R;
import com.ws.wuse.adapter.RecyclerAdapter;
import com.ws.wuse.model.ImageBean;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;
import com.ws.wuse.utils.ChooseUtils;
import com.ws.wuse.widget.recyclerview.RecyclerCallBack;
import com.ws.wuse.widget.recyclerview.RecyclerViewHolder;

public class ChooseImageActivity extends BaseFrameAvtivity<ChooseImageDelegate>
        implements View.OnClickListener {
    private RecyclerView chooseImageRecycler;
    private Button chooseImageBtn;
    @Override
    protected Class<ChooseImageDelegate> getDelegateClass() {
        return ChooseImageDelegate.class;
    }

    @Override
    protected void initViews() {
        chooseImageRecycler=viewDelegate.getRecycler();
        chooseImageBtn=viewDelegate.getBtn();
        // The count starts from the existing selection size because the shared list persists
        // across visits, for example two paths already chosen shows 2/9.
        chooseImageBtn.setText("完成("+ChooseUtils.chooseImageList.size()+"/9)");
    }

    @Override
    protected void initEvents() {
        initRecycler();
        chooseImageBtn.setOnClickListener(this);
        viewDelegate.setOnClickListener(this,R.id.choose_image_btn,R.id.choose_image_cancel);
    }

    @Override
    public void onClick(View v) {
        // Done and cancel behave the same and neither touches chooseImageList, so whatever the
        // taps left is the result.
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
                    public void onBindViewHolder(final int position, RecyclerViewHolder holder, final ImageBean item) {
                        // The mark is set from the shared list on every bind, including for
                        // recycled cells, so a reused view never keeps the previous item's mark.
                        // Resource 0 clears the mark.
                        if (ChooseUtils.chooseImageList.contains(item.imagePath)){
                            ((ImageView)holder.itemView.findViewById(R.id.choose_image_selected)).setImageResource(R.drawable.icon_choose_image_checked);
                        }else{
                            ((ImageView)holder.itemView.findViewById(R.id.choose_image_selected)).setImageResource(0);
                        }
                        ImageView image = (ImageView) holder.getView(R.id.choose_image);
                        Glide.with(getApplicationContext()).load(item.imagePath).error(R.drawable.icon_media_default)
                                .placeholder(R.drawable.icon_media_default).into(image);
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The position is captured at bind time and indexes the same list
                                // the adapter shows. Paths are matched by string equality in
                                // contains and remove.
                                ImageBean imageBean = ChooseUtils.chooseAlbumList.get(position);
                                // Below nine selections a tap toggles the image: a chosen path is
                                // removed and its mark cleared, otherwise the path is added and
                                // marked. For example, with 3 chosen, tapping an unchosen image
                                // makes 4 and the button reads 4/9.
                                if (ChooseUtils.chooseImageList.size()<9) {
                                    if (ChooseUtils.chooseImageList.contains(imageBean.getImagePath())) {
                                        ((ImageView)v.findViewById(R.id.choose_image_selected)).setImageResource(0);
                                        ChooseUtils.chooseImageList.remove(imageBean.imagePath);
                                    } else {
                                        ((ImageView)
                                                v.findViewById(R.id.choose_image_selected)).setImageResource(R.drawable.icon_choose_image_checked);
                                        ChooseUtils.chooseImageList.add(imageBean.imagePath);
                                    }
                                    chooseImageBtn.setText("完成(" + ChooseUtils.chooseImageList.size() + "/9)");
                                }else{
                                    if (ChooseUtils.chooseImageList.contains(imageBean.getImagePath())) {
                                        ((ImageView)v.findViewById(R.id.choose_image_selected)).setImageResource(0);
                                        ChooseUtils.chooseImageList.remove(imageBean.imagePath);
                                        chooseImageBtn.setText("完成(" + ChooseUtils.chooseImageList.size() + "/9)");
                                    }else {
                                        Toast.makeText(ChooseImageActivity.this, "最多选择9张图片", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                    }
                }));
    }
}
