/*
 * Owns the music chooser's views: the original-sound label, and the pull-to-refresh layout with
 * the recycler view inside it. The activity hands it the adapter and the pull listener, toggles
 * the label's check mark, and reports when a refresh or load-more ends.
 */
package com.ws.wuse.ui.music;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullToRefreshLayout;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullableRecyclerView;

public class ChooseMusicDelegate extends AppDelegate {
    private PullableRecyclerView mRecyclerView;
    private TextView mOriginalMusic;
    private PullToRefreshLayout mRefreshLayout;
    @Override
    public int getRootLayoutId() {
        return R.layout.activity_choose_music;
    }
    @Override
    public void initWidget() {
        mOriginalMusic = get(R.id.tv_original_music);
        // Marks the original-sound label at creation; it must come after mOriginalMusic is looked
        // up, since choseOriginalMusic uses that field.
        choseOriginalMusic(true);
        mRefreshLayout = get(R.id.pullToRefreshLayout);
        mRecyclerView = get(R.id.recyclerview);
    }

    public void choseOriginalMusic(boolean isChose){
        // A null drawable removes any right-hand icon, so passing false clears the mark.
        Drawable drawable = isChose ? getActivity().getResources().getDrawable(R.drawable.icon_me_redbaglist_selector) : null;
        mOriginalMusic.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    public void initRecyclerView(RecyclerView.Adapter adapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

    }

    public void setLoadingListener(PullToRefreshLayout.OnPullListener listener) {
        mRefreshLayout.setOnPullListener(listener);
    }
    public void onRefreshComplete(final boolean isRefresh) {
        // runOnUiThread runs the block at once when already on the UI thread and posts it
        // otherwise, so this method can be called from any thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // isRefresh picks which spinner to stop, so it must match the kind of load that
                // was started.
                if (isRefresh) {
                    mRefreshLayout.refreshFinish(0);
                } else {
                    mRefreshLayout.loadmoreFinish(0);
                }
            }
        });
    }
}
