/*
 * Shows one slice of a red bag category inside a pager and reports the selected item through the
 * event bus. newInstance writes the arguments that pick the category, the outer page index, the
 * slice index and whether this is the last category. onActivityCreated slices the present list
 * with splitList, using 8 items in a 4-column grid or 1 item per page for the last category, and
 * loads that slice into the adapter. mCurrentCheckedItem holds the selection and is shared by the
 * click handler, getCurrentCheckedItem and setUserVisibleHint; each change posts a
 * SelectedRedbagEvent.
 */
package com.ws.wuse.ui.live;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ws.base.rxvolley.RxVolley;
import com.ws.base.rxvolley.client.HttpCallback;
import com.ws.base.rxvolley.client.ProgressListener;
import com.ws.base.utils.FileUtil;
import com.ws.base.utils.ScreenUtils;
import com.ws.wuse.R;
import com.ws.wuse.adapter.base.BaseQuickAdapter;
import com.ws.wuse.adapter.base.BaseViewHolder;
import com.ws.wuse.app.Constant;
import com.ws.wuse.events.SelectedRedbagEvent;
import com.ws.wuse.model.PresentsModel;
import com.ws.wuse.model.RedbagModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RedBagContentFragment2 extends Fragment {
    private View mView;
    private boolean isLastBean;
    private PresentsModel.CategoryListBean categoryListBean;
    private int contentIndex;
    private int pageIndex;

    private List<RedbagModel> list = new ArrayList<>();
    /**
     * Stays true until onActivityCreated has run, so visibility changes before the slice is loaded
     * post no event.
     */
    private boolean isFirstVisible = true;
    public static RedBagContentFragment2 newInstance(PresentsModel.CategoryListBean list,
                                                    int pageIndex, int contentIndex, boolean isLastBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("categoryListBean", list);
        bundle.putInt("pageIndex", pageIndex);
        bundle.putInt("contentIndex", contentIndex);
        bundle.putBoolean("isLastBean", isLastBean);
        RedBagContentFragment2 fragment = new RedBagContentFragment2();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_redbag_content, container, false);
        return mView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        RecyclerView recyclerView = (RecyclerView) mView.findViewById(R.id.rv_redbag);
        recyclerView.setHasFixedSize(true);
        if (arguments != null) {
            try {
                this.categoryListBean = arguments.getParcelable("categoryListBean");
                this.isLastBean = arguments.getBoolean("isLastBean");
                this.contentIndex = arguments.getInt("contentIndex");
                this.pageIndex = arguments.getInt("pageIndex");

                // The slice size must match the page count computed by RedBagPagerFragment: 1 per
                // page for the last category, 8 otherwise. For example, 10 items give slices of 8
                // and 2.
                if(isLastBean) {
                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
                    List<RedbagModel>[] splitList = splitList(categoryListBean.getPresentList(), 1);
                    list = splitList[contentIndex];
                } else {
                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
                    List<RedbagModel>[] from = splitList(categoryListBean.getPresentList(), 8);
                    list = from[contentIndex];
                }

                recyclerView.setAdapter(adapter);
                adapter.clean();
                adapter.addAll(list);

                // Only the first slice posts its default selection (index 0) on load; other slices
                // post only when clicked or when their visibility changes.
                if(contentIndex == 0){
                    EventBus.getDefault().post(new SelectedRedbagEvent(pageIndex, getCurrentCheckedItem()));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        isFirstVisible = false;
    }

    /**
     * Position within the current slice, not within the whole category.
     */
    private int mCurrentCheckedItem = 0;
    public RedbagModel getCurrentCheckedItem (){
        RedbagModel model = null;
        // Returns null when the slice is empty, so the posted event can carry a null item.
        if(list.size() != 0){
            Log.e("TAG---",list.get(mCurrentCheckedItem).toString());
            model = list.get(mCurrentCheckedItem);
        }
        return model;
    }

    private BaseQuickAdapter<RedbagModel> adapter = new BaseQuickAdapter<RedbagModel>(getContext(),
            R.layout.item_redbag_detail) {
        SpannableStringBuilder msp=new SpannableStringBuilder();
        @Override
        protected void convert(final BaseViewHolder helper, RedbagModel item, final int position) {
            msp.clear();
            msp.append(item.getPrice()+"红包");
            // The whole text gets 12dp, then everything but the two-character suffix gets 14dp.
            // For a price of 5, the digit shows at 14dp and the suffix at 12dp.
            msp.setSpan
                    (new AbsoluteSizeSpan(ScreenUtils.dp2px(RedBagContentFragment2.this.getContext(),12)),0,msp.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            msp.setSpan
                    (new AbsoluteSizeSpan(ScreenUtils.dp2px(RedBagContentFragment2.this.getContext(),14)),0,msp.length()-2,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_redbag_name, item.getName())
                    .setText(R.id.tv_redbag_num, msp);
            // Images are cached on disk under the item id. A cached file is loaded directly;
            // otherwise the URL is shown and the image is downloaded to that path for later binds.
            String advFilePath = Constant.GIFT_INFO_DIR + "/" + item.getId() + ".jpg";
            final File file = new File(advFilePath);
            if (file.exists()) {
                Glide.with(RedBagContentFragment2.this.getContext()).load(Uri.fromFile(file)).into((ImageView) helper.getView(R.id.iv_redbag));
            } else {
                helper.setImageUrl(R.id.iv_redbag, item.getUrl());
                RxVolley.download(advFilePath, item.getUrl(), new ProgressListener() {
                    @Override
                    public void onProgress(long l, long l1) {
                    }
                }, new HttpCallback() {
                    @Override
                    public void onPreStart() {
                        super.onPreStart();
                        FileUtil.getInstance().deleteFile(file);
                    }
                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                    }
                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        // A failed download removes the partial file, so the exists check on a
                        // later bind does not pick it up.
                        super.onFailure(errorNo, strMsg);
                        FileUtil.getInstance().deleteFile(file);
                    }
                });
            }
            // The highlight comes from the view's selected state through the selector background
            // set below.
            helper.convertView.setSelected(mCurrentCheckedItem == position);

            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            helper.convertView.setBackgroundResource(R.drawable.bg_live_redbag_item_selector);
            // Available width is the screen width minus 20dp. With 1000px left, the last
            // category's item is 1000 by 500 with 166px side margins, and other items are 250px
            // squares, four per row.
            int w =ScreenUtils.getScreenWidth(RedBagContentFragment2.this.getContext())-ScreenUtils.dp2px(RedBagContentFragment2.this.getContext(),20);
            if(isLastBean) {
                layoutParams.width = w;
                layoutParams.height = w/2;
                layoutParams.leftMargin = w/6;
                layoutParams.rightMargin = w/6;
            }else{
                layoutParams.width = w/4;
                layoutParams.height = w/4;
            }
            helper.convertView.setLayoutParams(layoutParams);
            helper.convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is stored before the redraw, so the highlight moves to this
                    // item before the event reports it.
                    mCurrentCheckedItem = position;
                    notifyDataSetChanged();
                    EventBus.getDefault().post(new SelectedRedbagEvent(pageIndex, getCurrentCheckedItem()));
                }
            });


        }


    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
           // After load, any visibility change, shown or hidden, resets the choice to the first
           // item and posts it again.
           if(!isFirstVisible){
            mCurrentCheckedItem = 0;
            adapter.notifyDataSetChanged();
            EventBus.getDefault().post(new SelectedRedbagEvent(pageIndex, getCurrentCheckedItem()));
           }
    }

    /**
     * 将一个list按每页n个分成若干个list,最后一页可能不足n个
     * @param source
     * @return
     */
    public List[] splitList(List source,int n){
        int total = source.size();
        int pageCount;
        // The page count is total / n rounded up. 17 items with n = 8 give 3 pages; an empty
        // source gives an empty array.
        if (total % n == 0) {
            pageCount = total / n;
        } else {
            pageCount = total / n + 1;
        }
        List[] result = new List[pageCount];
        for(int i = 0;i < pageCount;i++){
            int start = i*n;
            // The last page ends at total instead of start + n, so with 17 items and n = 8 the
            // third page holds only index 16. Each page is a subList view of the source.
            int size = start+n>total?total:start+n;
            List value = source.subList(start,size);
            result[i] = value;
        }
        return result;
    }

}
