/*
 * Shows and posts comments. The intent extra TAG holds two comma-separated values: the first is
 * sent with every list and add request, and the second is the user first replied to.
 * getDiscussList asks HttpApi for a page, and DiscussListListener appends rows to the shared list,
 * storing the next offset and the total. Cancel or back returns the total as discussNum.
 */
package com.ws.wuse.ui.discuss;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ws.base.utils.NetUtils;
import com.ws.wuse.R;
import com.ws.wuse.adapter.RecyclerAdapter;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.DiscussListModel;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;
import com.ws.wuse.widget.dialog.HintWeakDialog;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;

public class DiscussActivity extends BaseFrameAvtivity<DiscussDelegate> implements View.OnClickListener, PullToRefreshLayout.OnPullListener{

    private String[] split;
    private String userId;//被回复的用户的id
    /**
     * Comment count from the last successful list response; it stays 0 until one arrives, and that
     * 0 is what an early exit reports.
     */
    int mTotalTalkNum = 0;
    /**
     * The same instance the adapter receives in initRecycler, so it is only cleared and filled in
     * place.
     */
    ArrayList<DiscussListModel.UserDiscussListEntity> list=new ArrayList<>();
    /**
     * Offset for the next page: reset to 0 on refresh and set from the server's begin on each
     * success.
     */
    int mBegin = 0;

    @Override
    protected Class<DiscussDelegate> getDelegateClass() {
        return DiscussDelegate.class;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvents() {

        // For "12,7", split[0] is "12" and userId starts as "7".
        split = getIntent().getStringExtra("TAG").split(",");

        userId = split[1];

        initRecycler();

        getDiscussList(true);

        // The first list request is still sent when offline; only pull-up is switched off, so a
        // pull-down can retry once the network is back.
        if (!NetUtils.isNetworkAvailable(getApplicationContext())) {

            viewDelegate.getTalkRefresh().setPullUpEnable(false);//上拉加载
        }


        viewDelegate.setOnClickListener(this, R.id.talk_send, R.id.talk_cancel);

        viewDelegate.getTalkRefresh().setOnPullListener(this);

    }

    @Override
    public void onClick(View v) {

        InputMethodManager inputMethodManager=null;

        switch (v.getId()){

            case R.id.talk_cancel://点击取消

                // -1 equals Activity.RESULT_OK; onKeyDown sets the same result on back.
                setResult(-1, new Intent().putExtra("discussNum", mTotalTalkNum));
                finish();

                break;

            case R.id.talk_send:
                if (!TextUtils.isEmpty(viewDelegate.getTalkKeyboard().getText().toString().trim())) {

                    // The trimmed text must be 1 to 100 characters; empty text sends nothing, and
                    // longer text only shows a hint.
                    if (viewDelegate.getTalkKeyboard().getText().toString().trim().length() > 100) {
                        new HintWeakDialog(this).showHintDialog(
                                "评论信息不能超过100字", 1000);
                        return;
                    }

                    HttpApi.
                            getInstance().
                            add(
                                    viewDelegate.getTalkKeyboard().getText().toString().trim(),
                                    userId,
                                    split[0],
                                    new DiscussSendListener(this)
                            );

                }
                break;

            case R.id.base_talk_root:

                // The reply target becomes the tapped row's commenter and stays so until another
                // row is tapped.
                userId=v.getTag().toString();
                inputMethodManager=
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                //显示输入法
                inputMethodManager.showSoftInput(getCurrentFocus(), 0);

                break;

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event acts; onKeyDown returns false for every key and does not call
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            setResult(-1, new Intent().putExtra("discussNum", mTotalTalkNum));
            finish();
        }
        return false;
    }

    private void initRecycler(){

        viewDelegate.getTalkRecycler().
                setAdapter(RecyclerAdapter.
                        baseRecycleAdapter(
                                list,
                                R.layout.base_discuss,
                                new DiscussItemCallBack(this)));

    }

    public void getDiscussList(boolean isRefresh) {

        if (isRefresh) {
            // Clearing before the request leaves the list empty on screen while it loads, whereas
            // a load-more keeps the mBegin from the last response.
            mBegin=0;
            list.clear();
            viewDelegate.getTalkRecycler().getAdapter().notifyDataSetChanged();
        }

        HttpApi.
                getInstance().
                list(
                        getIntent().getStringExtra("TAG").split(",")[0],
                        mBegin,
                        new DiscussListListener(this,isRefresh)
                );

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

        // Pull-up may have been turned off by an offline start or a last page, so a refresh turns
        // it back on.
        viewDelegate.getTalkRefresh().setPullUpEnable(true);//上拉加载

        getDiscussList(true);

    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        getDiscussList(false);

    }
}
