/*
 * Shows a grid of video posts loaded page by page from the server, under a full-width header row
 * that holds a swipeable pager of recommended users with a dot indicator. getDynamicList fills
 * `list`, which the header adapter binds at positions shifted by one, because position 0 is the
 * header. Each time the header binds, it fetches the recommended users again, splits them into
 * pages of eight, rebuilds the dots if the page count changed and sets a new pager adapter.
 * Tapping a video opens the detail screen for a result, and onActivityResult uses the stored
 * clickListPosition to remove or update that item.
 */
package com.ws.wuse.ui.find;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.ws.base.utils.L;
import com.ws.base.utils.NetUtils;
import com.ws.base.utils.ScreenUtils;
import com.ws.wuse.R;
import com.ws.wuse.adapter.RecyclerAdapter;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.http.BaseArrayRequestLinener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.DynamicListModel;
import com.ws.wuse.model.DynamicModel;
import com.ws.wuse.model.RecommedUserListModel;
import com.ws.wuse.model.UserInfoModel;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;
import com.ws.wuse.ui.detail.VideoDetailActivity;
import com.ws.wuse.ui.guest.GuestActivity;
import com.ws.wuse.widget.recyclerview.RecyclerCallBack;
import com.ws.wuse.widget.recyclerview.RecyclerViewHolder;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullToRefreshLayout;
import com.ws.wuse.widget.transformations.BlurTransformation;
import com.ws.wuse.widget.transformations.RoundTransform;

import java.util.ArrayList;
import java.util.List;

public class FindActivity extends BaseFrameAvtivity<FindDelegate> implements View.OnClickListener, PullToRefreshLayout.OnPullListener {

    //分页数据源
    private List<UserInfoModel>[] fragmentList;

    private LinearLayout indicatorContainer;

    /**
     * Pixel sizes set in initViews, which runs before any header bind can reach initDot.
     */
    private int dotSize, indicatorSpace;

    /**
     * Rebuilt on every initDot call. Every dot shares one of these two drawable instances, and
     * switchIndicator swaps between them.
     */
    private Drawable selectedDrawable, unSelectedDrawable;
    private List<UserInfoModel> findHeadList = new ArrayList<>();

    private ArrayList<DynamicModel> list = new ArrayList<>();

    /**
     * Server paging offset. It is reset to 0 on refresh and replaced by the `begin` value of each
     * successful response, so the next load-more continues from where the last page ended.
     */
    private int mBegin = 0;

    //点击条目所在位置
    private int clickListPosition;

    @Override
    protected Class<FindDelegate> getDelegateClass() {
        return FindDelegate.class;
    }

    @Override
    protected void initViews() {
        // Converts 6 dp and 5 dp to pixels for the current screen density.
        dotSize = ScreenUtils.dp2px(getApplicationContext(), 6);
        indicatorSpace = ScreenUtils.dp2px(getApplicationContext(), 5);
    }

    @Override
    protected void initEvents() {
        // The adapter must be set before getDynamicList(true), because the refresh path calls
        // getAdapter().notifyDataSetChanged() at once.
        initRecycler();
        getDynamicList(true);
        // The first load is still attempted offline, with pull-up disabled; pull-down stays on to
        // retry.
        if (!NetUtils.isNetworkAvailable(getApplicationContext())) {
            viewDelegate.getFindRefresh().setPullUpEnable(false);
        }
        viewDelegate.setOnClickListener(this, R.id.find_cancel);
        viewDelegate.getFindRefresh().setOnPullListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.find_cancel:
                finish();
                break;
            case R.id.base_video:
                // The tag was set in onBindViewHolder to position - 1, so it is the list index.
                clickListPosition = (int) v.getTag();
                // Request code 0 is the one onActivityResult checks. The post id is passed as a
                // string extra under "TAG".
                startActivityForResult(new Intent(getApplicationContext(), VideoDetailActivity.class).putExtra("TAG", "" + list.get(clickListPosition).getId()), 0);
                break;
            case R.id.find_top_sub_head:
                // Both sides are turned into strings, so the check works whatever type the tag
                // holds. Tapping your own avatar does nothing.
                if (!("" + v.getTag()).equals("" + UserInfoCache.getInstance().getUserId())) {
                    startActivity(new Intent(getApplicationContext(), GuestActivity.class).putExtra("TAG", "" + v.getTag()));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Adapter positions are list index + 1 because of the header row. The paid flag is applied
        // only when the item was not deleted.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            if (data != null) {
                if (data.getBooleanExtra("isDel", false)) {//动态已删除
                    L.e("TAG", "动态已删除");
                    list.remove(clickListPosition);
                    viewDelegate.getFindRecycler().getAdapter().notifyItemRemoved(clickListPosition + 1);
                    // The rows below are bound again, so their position tags move up with them.
                    viewDelegate.getFindRecycler().getAdapter().notifyItemRangeChanged(clickListPosition + 1, list.size() - clickListPosition);
                } else if (data.getBooleanExtra("isPay", false)) {//视频已支付
                    L.e("TAG", "动态已支付");
                    list.get(clickListPosition).setPayment(true);
                    viewDelegate.getFindRecycler().getAdapter().notifyItemChanged(clickListPosition + 1);
                }
            }
        }
        // This runs for every result, including a cancel, and brings the tapped row (list index +
        // 1) back into view.
        viewDelegate.getFindRecycler().scrollToPosition(clickListPosition + 1);
    }

    private void initRecycler() {
        viewDelegate.getFindRecycler().setAdapter(RecyclerAdapter.headRecycleAdapter(list, R.layout.find_head, R.layout.base_video, new RecyclerCallBack<DynamicModel>() {
            @Override
            public void onBindViewHolder(int position, RecyclerViewHolder viewHolder, DynamicModel t) {
                // Position 0 is the header row. Every time it is bound, for example when it
                // scrolls back into view, the recommend list is requested again.
                if (position == 0) {
                    indicatorContainer = viewHolder.getView(R.id.find_ll_dot);
                    HttpApi.getInstance().recommedList(new BaseArrayRequestLinener<RecommedUserListModel>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(RecommedUserListModel recommendUserListModel, int begin, int isEnd) {
                            findHeadList = recommendUserListModel.getRecommendUserList();
                            if (findHeadList != null && findHeadList.size() > 0) {
                                // For example, 20 users give 3 pages of 8, 8 and 4.
                                fragmentList = splitList(findHeadList, 8);
                                // The dots are rebuilt only when the count differs. A single page
                                // gets no dots, so its child count stays 0 and this branch runs
                                // again on each bind, adding nothing.
                                if (indicatorContainer.getChildCount() != fragmentList.length) {
                                    indicatorContainer.removeAllViews();
                                    initDot(fragmentList.length);
                                }
                                ViewPager viewPager = viewHolder.getView(R.id.find_viewpager);
                                viewPager.setAdapter(new FindFragmentPagerAdapter(getSupportFragmentManager()));
                                // The new pager adapter starts at page 0, so the first dot is
                                // highlighted to match.
                                switchIndicator(0);
                                // Without clearing, each header bind would add one more listener
                                // to the same ViewPager.
                                viewPager.clearOnPageChangeListeners();
                                viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                                    @Override
                                    public void onPageSelected(int position) {
                                        switchIndicator(position % fragmentList.length);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(int ErrorNo, String strMsg) {
                            L.e("TAG", "errorNo = " + ErrorNo + " --------- strMsg = " + strMsg);
                        }
                    });
                } else {
                    // The thumbnail is blurred only for other users' posts whose redFlag is
                    // non-zero, unless that flag is 1 and the post is paid. So flag 0 is always
                    // clear, flag 1 is clear once paid, and any other non-zero flag stays blurred
                    // even when paid. Your own posts are never blurred.
                    if (t.getUserId() != UserInfoCache.getInstance().getUserId() && t.getRedFlag() != 0 && (t.getRedFlag() != 1 || !t.isPayment())) {
                        // Only the first entry of the comma-separated thumbnail URLs is used. It
                        // is shrunk to 50x50 before blurring.
                        Glide.with(getApplicationContext()).load(t.getVideoMiniUrl().split(",")[0])
                                .bitmapTransform(new RoundTransform(getApplicationContext(), 1))
                                .bitmapTransform(new BlurTransformation(getApplicationContext(), 25))
                                .override(50, 50)
                                .placeholder(R.drawable.bg_image_nomal).error(R.drawable.bg_image_nomal)
                                .into((ImageView) viewHolder.getView(R.id.base_video_image));
                    } else {
                        // If the first thumbnail entry is empty, the poster's head image is shown
                        // instead.
                        Glide.with(getApplicationContext()).load(TextUtils.isEmpty(t.getVideoMiniUrl().split(",")[0]) ? t.getUserHeadUrl() : t.getVideoMiniUrl().split(",")[0])
                                .bitmapTransform(new RoundTransform(getApplicationContext(), 1))
                                .placeholder(R.drawable.bg_image_nomal).error(R.drawable.bg_image_nomal).into((ImageView) viewHolder.getView(R.id.base_video_image));
                    }
                    // Flag 1 gets the private icon; every other value, including 0, gets the play
                    // icon.
                    if (t.getRedFlag() == 1) {
                        viewHolder.setImageByResource(R.id.base_video_private, R.drawable.icon_private);
                    } else {
                        viewHolder.setImageByResource(R.id.base_video_private, R.drawable.icon_play);
                    }
                    //点击监听
                    viewHolder.itemView.setOnClickListener(FindActivity.this);
                    // Stores the list index, not the adapter position, for onClick to read.
                    viewHolder.itemView.setTag(position - 1);
                }
            }
        }));
    }

    /**
     * Both dots are ovals of dotSize in the same colour; the unselected one has a lower alpha
     * channel, so it looks faded.
     */
    private void initDot(int length) {
        //未被选中的点
        GradientDrawable unSelectedGradientDrawable = new GradientDrawable();
        GradientDrawable selectedGradientDrawable = new GradientDrawable();
        unSelectedGradientDrawable.setShape(GradientDrawable.OVAL);
        selectedGradientDrawable.setShape(GradientDrawable.OVAL);
        unSelectedGradientDrawable.setColor(0x66f3e6ff);
        unSelectedGradientDrawable.setSize(dotSize, dotSize);
        LayerDrawable unSelectedLayerDrawable = new LayerDrawable(new Drawable[]{unSelectedGradientDrawable});
        unSelectedDrawable = unSelectedLayerDrawable;
        //被选中的点
        selectedGradientDrawable.setColor(0xfff3e6ff);
        selectedGradientDrawable.setSize(dotSize, dotSize);
        LayerDrawable selectedLayerDrawable = new LayerDrawable(new Drawable[]{selectedGradientDrawable});
        selectedDrawable = selectedLayerDrawable;
        // With one page no dots are added, so switchIndicator has no children to loop over.
        if (length > 1) {
            ImageView indicator;
            for (int i = 0; i < length; i++) {
                indicator = new ImageView(getApplicationContext());
                indicator.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                indicator.setPadding(indicatorSpace, indicatorSpace, indicatorSpace, indicatorSpace);
                indicator.setImageDrawable(unSelectedDrawable);//设置指示器的默认图
                indicatorContainer.addView(indicator);
            }
        }
    }


    private void switchIndicator(int currentPosition) {
        // Only the child at currentPosition gets the selected drawable. An index past the last
        // child leaves every dot unselected.
        for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
            ImageView imageView = (ImageView) indicatorContainer.getChildAt(i);
            imageView.setImageDrawable(i == currentPosition ? selectedDrawable : unSelectedDrawable);
        }
    }

    /**
     * 获取视频列表
     */
    private void getDynamicList(boolean isRefresh) {
        // On refresh, the offset goes back to 0 and the list is cleared and redrawn at once, so
        // old items disappear before the new response arrives.
        if (isRefresh) {
            mBegin = 0;
            list.clear();
            viewDelegate.getFindRecycler().getAdapter().notifyDataSetChanged();
        }
        HttpApi.getInstance().dynamicList(mBegin, "1", new BaseArrayRequestLinener<DynamicListModel>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(DynamicListModel dynamicListModel, int begin, int isEnd) {
                // Keeps the server's offset for the next onLoadMore.
                mBegin = begin;
                // When the last page is reached, pull-up is turned off; only onRefresh turns it
                // back on.
                if (isEnd == 1) {
                    viewDelegate.getFindRefresh().setPullUpEnable(false);
                }
                if (dynamicListModel.getDynList() != null && dynamicListModel.getDynList().size() > 0) {
                    list.addAll(dynamicListModel.getDynList());
                    viewDelegate.getFindRecycler().getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                L.e("TAG", "errorNo = " + errorNo + ",strMsg = " + strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Both the refresh and load-more spinners are ended whichever one started the
                // request. The null check covers a delegate that no longer exists when the
                // callback arrives.
                if (viewDelegate != null) {
                    viewDelegate.getFindRefresh().refreshFinish(0);
                    viewDelegate.getFindRefresh().loadmoreFinish(0);
                }
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Turns pull-up back on, because an earlier end-of-list or an offline start may have
        // turned it off.
        viewDelegate.getFindRefresh().setPullUpEnable(true);
        getDynamicList(true);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        getDynamicList(false);
    }

    /**
     * Builds one FindRecommendFragment per page of fragmentList, and reports 0 pages while
     * fragmentList is null.
     */
    class FindFragmentPagerAdapter extends FragmentPagerAdapter {

        public FindFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragmentList != null ? fragmentList.length : 0;
        }

        @Override
        public Fragment getItem(int position) {
            FindRecommendFragment homeFragment = new FindRecommendFragment(fragmentList[position]);
            return homeFragment;
        }
    }


    /**
     * Splits a list into pageSize chunks, with the page count found by ceiling division. For
     * example, 20 items with a page size of 8 give (20+7)/8 = 3 pages: subList(0,8), subList(8,16)
     * and subList(16,20). The pages are subList views of the source list, not copies, and an empty
     * list gives an empty array.
     */
    public List[] splitList(List list, int pageSize) {

        int listSize = list.size();                             //list的大小
        int page = (listSize + (pageSize - 1)) / pageSize;     //页数
        List[] listArray = new List[page];                    //创建list数组 ,大小为页数

        for (int i = 0; i < listArray.length; i++) {           //按照数组大小遍历
            // The test is strict, so a last page that is exactly full, such as items 8 to 16 of
            // 16, goes to the else branch, which gives the same range.
            if (listSize > (i + 1) * pageSize) {              //如果还有一页或一页以上的数据
                int popCount = i * pageSize;                  //计算当前页的起始位置
                listArray[i] = list.subList(popCount, popCount + pageSize);//截取集合
            } else {                                        //不够一页的数据
                listArray[i] = list.subList(i * pageSize, listSize);//截取集合
            }
        }
        return listArray;
    }
}
