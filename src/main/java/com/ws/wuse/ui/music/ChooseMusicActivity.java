/*
 * Lets the user pick a background audio track from a paged server list whose row 0 is a header
 * entry, next to a separate original-sound toggle. onResume and pull-to-refresh call
 * loadData(true), which empties the list, fetches from offset 0 and inserts the "原声" row at index
 * 0 when the request finishes. Load-more appends the next page. The adapter and both click paths
 * share currentIndex: tapping a row marks it and opens MediaRecorderActivity for row 0 or
 * MusicActivity for any other row. The toggle sets currentIndex to -1, and a second tap on it
 * opens the recorder.
 */
package com.ws.wuse.ui.music;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ws.base.utils.ComomUtils;
import com.ws.wuse.R;
import com.ws.wuse.adapter.RecyclerAdapter;
import com.ws.wuse.http.BaseArrayRequestLinener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.AudioListModel;
import com.ws.wuse.model.AudioModel;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;
import com.ws.wuse.ui.pulish.MediaRecorderActivity;
import com.ws.wuse.widget.recyclerview.RecyclerClickCallBack;
import com.ws.wuse.widget.recyclerview.RecyclerViewHolder;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ChooseMusicActivity extends BaseFrameAvtivity<ChooseMusicDelegate> implements View.OnClickListener, PullToRefreshLayout.OnPullListener {
    /**
     * Shared with loadData, which notifies it after each change to list.
     */
    private RecyclerView.Adapter<RecyclerViewHolder> adapter;
    private List<AudioModel> list;
    /**
     * Also picks the one row that shows the check drawable; starting at 0 marks the header row on
     * first display.
     */
    private int currentIndex = 0;//currentIndex == -1原声
    public ChooseMusicActivity() {
        list = new ArrayList<>();
    }

    @Override
    protected Class<ChooseMusicDelegate> getDelegateClass() {
        return ChooseMusicDelegate.class;
    }

    @Override
    protected void initViews() {
        adapter = RecyclerAdapter.recycleAdapter(list, R.layout.choose_music, new RecyclerClickCallBack<AudioModel>() {
            @Override
            public void onBindViewHolder(int position, RecyclerViewHolder viewHolder, AudioModel item) {
                viewHolder.setText(R.id.choose_music_name, item.getAudioName());

                TextView tv = (TextView) viewHolder.getView(R.id.choose_music_name);
                tv.setText(item.getAudioName());
                // Only the row whose position equals currentIndex gets the right-hand drawable;
                // with currentIndex -1 no row matches, so no row is marked while the
                // original-sound option is chosen.
                Drawable drawable = currentIndex == position ? getResources().getDrawable(R.drawable.icon_me_redbaglist_selector) : null;
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }

            @Override
            public void onItemClick(View view, int position) {
                currentIndex = position;
                // Clears the mark on the original-sound view so only one choice shows as marked.
                viewDelegate.choseOriginalMusic(false);
                // Full rebind so the previously marked row loses its drawable and the tapped row
                // gains it.
                adapter.notifyDataSetChanged();
                // Row 0 is the "原声" entry inserted in onFinish after a refresh, so it goes
                // straight to the recorder instead of MusicActivity.
                if (currentIndex == 0) {
                    go(MediaRecorderActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    // The selected AudioModel travels as a Parcelable under the key "audio".
                    bundle.putParcelable("audio", list.get(position));
                    go(MusicActivity.class, bundle);
                }
            }
        });
        viewDelegate.initRecyclerView(adapter);
    }

    @Override
    protected void initEvents() {
        viewDelegate.setOnClickListener(this, R.id.choose_music_cancel, R.id.tv_original_music);
        viewDelegate.setLoadingListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to this screen, so the list and its header row are rebuilt;
        // currentIndex keeps its old value.
        loadData(true);
    }

    /**
     * Example: after a refresh that fetched 20 rows, the list holds 21 entries, so the next
     * load-more asks for offset 20.
     */
    private void loadData(final boolean isRefresh) {
        if (isRefresh) {
            // Clearing also removes the header row, which is re-added only in onFinish of a
            // refresh.
            list.clear();
            adapter.notifyDataSetChanged();
        }
        // The offset is the number of fetched rows, leaving out the "原声" entry at index 0; it is 0
        // right after a refresh cleared the list.
        HttpApi.getInstance().getAudioList(list.isEmpty() ? 0 : list.size() - 1, new BaseArrayRequestLinener<AudioListModel>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(AudioListModel result, int begin, int isFinish) {
                // A null or empty page adds nothing; on a refresh the header row is still added in
                // onFinish.
                if (result.getAudioList() != null && result.getAudioList().size() > 0) {
                    list.addAll(result.getAudioList());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int errorNo, String strMsg) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The header is inserted after the fetched rows at index 0, so it stays first
                // however many rows arrived; a load-more leaves it where it is and does not add
                // another.
                if (isRefresh) {
                    list.add(0, new AudioModel("原声"));
                    adapter.notifyDataSetChanged();
                }
                // Stops whichever spinner matches this call, refresh or load-more.
                viewDelegate.onRefreshComplete(isRefresh);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The click is ignored when ComomUtils.isFastClick(500) reports true.
        if (ComomUtils.isFastClick(500)) {
            return;
        }
        switch (v.getId()) {
            case R.id.choose_music_cancel:
                finish();
                break;
            case R.id.tv_original_music:
                // A first tap on the original-sound view only selects it; a tap while it is
                // already selected opens the recorder.
                if (currentIndex == -1) {
                    go(MediaRecorderActivity.class);
                } else {
                    currentIndex = -1;
                    viewDelegate.choseOriginalMusic(true);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        loadData(true);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadData(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An incoming intent with the "isFinish" extra set to true closes this screen; without the
        // extra, the default false keeps it open.
        boolean isFinish = intent.getBooleanExtra("isFinish", false);
        if (isFinish) {
            finish();
        }
    }
}
