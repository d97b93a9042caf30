/*
 * Binds the comment screen's views from activity_discuss: the input box, the title, the
 * pull-to-refresh wrapper and the recycler. It sets the recycler up with a fixed size and a
 * vertical LinearLayoutManager. DiscussActivity reaches each view through the getters after
 * initWidget has run.
 */
package com.ws.wuse.ui.discuss;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullToRefreshLayout;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullableRecyclerView;

public class DiscussDelegate extends AppDelegate {

    private ImageView talkEmpty;

    public ImageView getTalkEmpty() {
        return talkEmpty;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_discuss;
    }

    @Override
    public void initWidget() {

        talkKeyboard = get(R.id.talk_keyboard);
        talkTitle = get(R.id.talk_title);
        talkRefresh = get(R.id.talk_refresh);
        talkRecycler = get(R.id.talk_recycler);
        // Fixed size tells RecyclerView that changes to its items never change its own size, so it
        // can skip relayout of the whole view.
        talkRecycler.setHasFixedSize(true);
        talkRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        talkEmpty = get(R.id.discuss_empty);


    }

    /**
     * Returns 0 here and null below, so this screen provides no options menu and no toolbar.
     */
    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    private PullableRecyclerView talkRecycler;
    private TextView talkTitle;
    private EditText talkKeyboard;
    private PullToRefreshLayout talkRefresh;

    public PullableRecyclerView getTalkRecycler() {
        return talkRecycler;
    }

    public TextView getTalkTitle() {
        return talkTitle;
    }

    public EditText getTalkKeyboard() {
        return talkKeyboard;
    }
    public PullToRefreshLayout getTalkRefresh() {
        return talkRefresh;
    }
}
