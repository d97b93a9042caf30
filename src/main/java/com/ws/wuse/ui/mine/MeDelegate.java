/*
 * Lays out the user's own page as a pull-to-refresh grid of three columns whose first item takes
 * the full width. It hands the refresh layout, the recycler and the empty-state image to the
 * screen that drives them. The getters return null until initWidget has run.
 */
package com.ws.wuse.ui.mine;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullToRefreshLayout;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullableRecyclerView;

public class MeDelegate extends AppDelegate{
    private PullToRefreshLayout meRefresh;
    private PullableRecyclerView meRecycler;
    private ImageView meEmpty;

    public ImageView getMeEmpty() {
        return meEmpty;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_me;
    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void initWidget() {
        meRefresh = get(R.id.me_refresh);
        meRecycler = get(R.id.me_recycler);
        meEmpty = get(R.id.me_empty);
        // Tells the recycler that its own size does not depend on adapter contents, so item
        // changes do not force a relayout of the recycler itself.
        meRecycler.setHasFixedSize(true);
        //创建一个三列的 GridLayoutManager
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),3);
        // Span sizes must stay within the span count of 3 given above, because GridLayoutManager
        // rejects an item that asks for more spans than it has.
        gridLayoutManager.setSpanSizeLookup(
                new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        //返回 位置 0 的项跨越 3 列。否则，它跨越一列
                        return position == 0 ? 3 : 1;
                    }
                });
        meRecycler.setLayoutManager(gridLayoutManager);
    }


    public PullableRecyclerView getMeRecycler() {
        return meRecycler;
    }

    public PullToRefreshLayout getMeRefresh() {
        return meRefresh;
    }
}
