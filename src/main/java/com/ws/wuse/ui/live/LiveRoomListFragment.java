/*
 * Shows a carousel of banners above a paged list of recommended live channels, and opens a live
 * room when a channel or banner is tapped. initViews registers with the cross-process event bus,
 * wires the adapter, banner and pull listeners to this fragment, then loads banners and the first
 * page. Banners come from the server and their images are cached on the SD card; if the server
 * fails or returns none, the cached files or two bundled drawables are used instead. Paging keeps
 * an offset in mBegin that the server's reply advances. A RefreshLiveEvent shows a loading dialog
 * and triggers a refresh, and the load's onFinish dismisses that dialog.
 */
package com.ws.wuse.ui.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tencent.bugly.beta.Beta;
import com.ws.base.frame.presenter.BaseFragmentPresenter;
import com.ws.base.rxvolley.RxVolley;
import com.ws.base.rxvolley.client.HttpCallback;
import com.ws.base.rxvolley.client.ProgressListener;
import com.ws.base.utils.FileUtil;
import com.ws.base.utils.L;
import com.ws.base.utils.SDCardUtils;
import com.ws.base.utils.SPUtils;
import com.ws.base.utils.ScreenUtils;
import com.ws.wuse.R;
import com.ws.wuse.adapter.LiveRoomListAdapter;
import com.ws.wuse.adapter.base.BaseQuickAdapter;
import com.ws.wuse.app.Constant;
import com.ws.wuse.app.WSApp;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.events.RefreshLiveEvent;
import com.ws.wuse.http.BaseArrayRequestLinener;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.BannerModel;
import com.ws.wuse.model.ChannelInfoModel;
import com.ws.wuse.model.ChannelListModel;
import com.ws.wuse.model.ChannelModel;
import com.ws.wuse.model.UserBeseModel;
import com.ws.wuse.ui.guest.GuestActivity;
import com.ws.wuse.ui.web.WebActivity;
import com.ws.wuse.widget.banner.BannerLayout;
import com.ws.wuse.widget.dialog.HintStrongDialog;
import com.ws.wuse.widget.dialog.LoadingDialog;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullToRefreshLayout;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * Acts as its own pull and banner-click listener, so onRefresh, onLoadMore and onItemClick(int)
 * are called back by the view delegate once initViews has registered them.
 */
public class LiveRoomListFragment extends BaseFragmentPresenter<LiveRoomListDelegate> implements PullToRefreshLayout.OnPullListener, BannerLayout.OnBannerItemClickListener {
    private LiveRoomListAdapter mAdapter;
    /**
     * Only the first initViews call loads the first page; later calls reload banners only.
     */
    private boolean isFristEnter = true;
    /**
     * Created lazily in onEvent and dismissed in loadData's onFinish.
     */
    LoadingDialog mdialog;
    private List<BannerModel.BannerListEntity> bannerList;
    private String[] bannerUrl;
    /**
     * Banner image sources handed to the carousel: remote image URLs, absolute cache file paths,
     * or drawable resource ids written as strings.
     */
    private String[] integers;
    private final String temp = "@@@";
    public HintStrongDialog mHintStrongDialog;
    /**
     * Paging offset sent to the server; 0 means the first page, and each non-empty reply replaces
     * it with the begin value the server returns.
     */
    private int mBegin = 0;

    @Override
    protected Class<LiveRoomListDelegate> getDelegateClass() {
        return LiveRoomListDelegate.class;
    }

    @Override
    protected int getContentViewLayoutID() {
        return 0;
    }

    @Override
    protected void ontUserFirstVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void initViews() {
        // initViews can run more than once, so registration is guarded to avoid a second register
        // call.
        if (!HermesEventBus.getDefault().isRegistered(this)) {
            HermesEventBus.getDefault().register(this);
        }

        mAdapter = new LiveRoomListAdapter(getContext());
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter's own item is captured and updated in place, so the list row also
                // shows the fresher counts after the room opens.
                final ChannelModel mChannel = mAdapter.getItem(position);
                // Fresh channel info is fetched before opening the room; on error only a log line
                // is written and nothing opens.
                HttpApi.getInstance().channelInfo(mAdapter.getData().get(position).getChannelId(), new BaseRequestListener<ChannelInfoModel>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(final ChannelInfoModel result) {
                        // If the reply carries no channel info, the list's existing data is passed
                        // to LiveActivity unchanged.
                        if (result.getChannelInfo() != null) {
                            mChannel.setCashNum(result.getChannelInfo().getCashNum());
                            mChannel.setOnlineNum(result.getChannelInfo().getOnlineNum());
                            mChannel.setLike(result.getChannelInfo().isLike());
                            mChannel.setLookNum(result.getChannelInfo().getLookNum());
                            mChannel.setFlag(result.getChannelInfo().getFlag());
                            mChannel.setState(result.getChannelInfo().getState());
                            mChannel.setUserPayFlag(result.getChannelInfo().getUserPayFlag());
                            mChannel.setUserRelationType(result.getChannelInfo().getUserRelationType());
                            mChannel.setBdcastTogether(result.getChannelInfo().getBdcastTogether());
                        }
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("channel", mChannel);
                        go(LiveActivity.class, bundle);
                    }

                    @Override
                    public void onError(int errorNo, String strMsg) {
                        L.e(errorNo + "=strMsg = " + strMsg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
            }
        });
        viewDelegate.initRecyclerView(mAdapter);
        viewDelegate.setOnBannerItemClickListener(this);
        viewDelegate.setOnPullListener(this);
        loadBanner();
        if (isFristEnter) {
            loadData(true);
        }
        isFristEnter = false;
    }

    private void loadBanner() {
        HttpApi.getInstance().bannerList(new BaseArrayRequestLinener<BannerModel>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BannerModel result, int begin, int isFinish) {
                // A null or empty banner list falls back to local banners, the same as a request
                // error.
                if (result.getBannerList() != null && result.getBannerList().size() > 0) {
                    bannerList = result.getBannerList();
                    integers = new String[bannerList.size()];
                    bannerUrl = new String[bannerList.size()];
                    if (SDCardUtils.isSDCardEnable()) {
                        // The old cache is cleared once, before this list's images are downloaded.
                        FileUtil.getInstance().deleteDir(Constant.BANNER_DIR);
                    }
                    for (int i = 0; i < bannerList.size(); i++) {
                        BannerModel.BannerListEntity bannerListEntity = bannerList.get(i);
                        integers[i] = bannerListEntity.getBannerBgpic();
                        bannerUrl[i] = bannerListEntity.getBannerName() + temp + bannerListEntity.getBannerUrl();
                        if (SDCardUtils.isSDCardEnable()) {
                            // Cache the banner image locally and remember its link by file path
                            final String filePath = Constant.BANNER_DIR + integers[i].substring(integers[i].lastIndexOf("/")).replace("/", "/" + i);
                            // The key is the absolute path, so requestLocalBanner can read the
                            // link back with files[i].getAbsolutePath().
                            SPUtils.put(getContext(), new File(filePath).getAbsolutePath(), bannerUrl[i]);
                            RxVolley.download(filePath, integers[i], new ProgressListener() {
                                @Override
                                public void onProgress(long transferredBytes, long totalSize) {

                                }
                            }, new HttpCallback() {
                                @Override
                                public void onPreStart() {
                                    super.onPreStart();
                                    // Any file already at this path is removed before downloading,
                                    // and onFailure removes a partial file so the local fallback
                                    // does not list a broken image.
                                    new File(filePath).delete();
                                }

                                @Override
                                public void onSuccess(String s) {
                                    super.onSuccess(s);
                                }

                                @Override
                                public void onFailure(int errorNo, String strMsg) {
                                    super.onFailure(errorNo, strMsg);
                                    new File(filePath).delete();
                                }
                            });

                        }
                    }
                    // The carousel is given the remote image URLs here, not the cached files.
                    viewDelegate.setBanner(Arrays.asList(integers));
                } else {
                    requestLocalBanner();
                }
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                requestLocalBanner();
            }
        });
    }

    private void requestLocalBanner() {
        File localBannerDri = new File(Constant.BANNER_DIR);
        // listFiles returns null when the directory is missing or is not a directory, which the
        // null check below covers.
        File[] localFiles = localBannerDri.listFiles();
        if (localBannerDri.exists() && localFiles != null && localFiles.length > 0) {
            File[] files = localFiles;
            integers = new String[files.length];
            bannerUrl = new String[files.length];
            // Files sort by path, so the index prefix from loadBanner decides the order, and
            // bannerUrl is built in the same sorted order.
            Arrays.sort(files);
            for (int i = 0; i < files.length; i++) {
                integers[i] = files[i].getAbsolutePath();
                // A file with no stored link gets "", which onItemClick then passes on to
                // WebActivity.
                bannerUrl[i] = (String) SPUtils.get(getContext(), files[i].getAbsolutePath(), "");
            }
        } else {
            // bannerUrl is not reset here, so a tap falls to LiveBannerActivity only if no banner
            // list was ever loaded.
            integers = new String[2];
            integers[0] = String.valueOf(R.drawable.icon_live_banner1);
            integers[1] = String.valueOf(R.drawable.icon_live_banner2);
        }
        viewDelegate.setBanner(Arrays.asList(integers));
    }

    private void loadData(final boolean isRefresh) {
        // Asks Bugly's Beta to check for an app upgrade on every load, including load-more.
        Beta.checkUpgrade(false, false);
        if (isRefresh) {
            // A refresh clears the list before the request starts, so it stays empty until the
            // reply arrives.
            mAdapter.clean();
            mBegin = 0;
        }
        HttpApi.getInstance().recommendChannelList(mBegin, new BaseArrayRequestLinener<ChannelListModel>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ChannelListModel result, int begin, int isFinish) {
                // Replies arriving after the fragment is detached or its activity is finishing are
                // dropped.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (result.getChannelList() != null && result.getChannelList().size() > 0) {
                    // Channels already in the adapter (by equals) are removed first, so a re-sent
                    // channel moves to the end instead of showing twice.
                    for (ChannelModel channel : result.getChannelList()) {
                        if (mAdapter.getData().contains(channel)) {
                            mAdapter.getData().remove(channel);
                        }
                    }
                    for (ChannelModel channel : result.getChannelList()) {
                        // A channel owned by the current user opens its live room directly unless
                        // a live screen is already showing.
                        if (channel.getUserId() == UserInfoCache.getInstance().getUserId()) {
                            if (!WSApp.getInstance().isLiveShowing) {
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("channel", channel);
                                go(LiveActivity.class, bundle);
                            }
                        }
                    }
                    mAdapter.addAll(result.getChannelList());
                    // isFinish == 1 means the server has no more pages, so pull-up loading is
                    // turned off.
                    viewDelegate.setPullUpEnable(isFinish == 1 ? false : true);
                    // mBegin is still the old offset here, so non-zero means this was a load-more,
                    // and the list scrolls 100dp to reveal the new rows.
                    if (mBegin != 0) {
                        viewDelegate.setSmoothScroll(ScreenUtils.dp2px(getContext(), 100f));
                    }
                    // An empty reply skips this, leaving mBegin as it was, so the next load-more
                    // asks for the same offset again.
                    mBegin = begin;
                }
            }

            @Override
            public void onError(int errorNo, String strMsg) {
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs on success and on error, closing the dialog that onEvent showed.
                if (mdialog != null && mdialog.isShowing()) {
                    mdialog.dismiss();
                }
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                viewDelegate.onRefreshComplete(isRefresh);
                if (isRefresh) {
                    // The empty view is only re-evaluated on refresh; load-more never changes it.
                    viewDelegate.showEmpty(mAdapter.getData().size() > 0 ? false : true);
                }
            }
        });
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
    public void onItemClick(int position) {
        // With no link data, the tap opens LiveBannerActivity with just the position.
        if (null != bannerUrl && bannerUrl.length > 0) {
            // The image source, not the link, is checked for a user id.
            if (integers[position].contains("?userId=")) {
                // The argument is a regex where "/?" means an optional slash, so
                // ".../x.jpg?userId=42" splits on "userId=" into ".../x.jpg?" and "42", giving
                // userId "42".
                final String userId = integers[position].split("/?userId=")[1];

                // Three requests are chained: the user id gives a channel, its id gives full
                // channel info, and that owner's profile fills in the display fields before
                // LiveActivity opens; if this first lookup fails, the user's guest page opens
                // instead.
                HttpApi.getInstance().getChannelInfo(userId, new BaseRequestListener<ChannelModel>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(final ChannelModel result) {
                        HttpApi.getInstance().channelInfo(result.getChannelId(), new BaseRequestListener<ChannelInfoModel>() {

                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(final ChannelInfoModel result) {
                                // The channel-info object itself is passed to LiveActivity after
                                // the profile fields are copied onto it.
                                final ChannelModel mChannel = result.getChannelInfo();
                                HttpApi.getInstance().userInfo(result.getChannelInfo().getUserId(), new BaseRequestListener<String>() {

                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(String r) {
                                        // The profile is read from the "userInfo" string inside
                                        // the reply's "content" object, then parsed as a
                                        // UserBeseModel.
                                        String string = JSON.parseObject(r).getJSONObject("content").getString("userInfo");
                                        UserBeseModel userBeseModel = JSON.parseObject(string, UserBeseModel.class);
                                        mChannel.setUserNickName(userBeseModel.getUserNickName());
                                        mChannel.setUserClass(userBeseModel.getUserClass());
                                        mChannel.setUserHeadUrl(userBeseModel.getUserHeadUrl());
                                        mChannel.setUserDescript(userBeseModel.getUserDescript());
                                        Bundle bundle = new Bundle();
                                        bundle.putParcelable("channel", mChannel);
                                        go(LiveActivity.class, bundle);
                                    }

                                    @Override
                                    public void onError(int errorNo, String strMsg) {
                                        Toast.makeText(LiveRoomListFragment.this.getContext(), strMsg, Toast.LENGTH_LONG).show();
                                    }
                                });
                            }

                            @Override
                            public void onError(int errorNo, String strMsg) {
                                L.e(errorNo + "=strMsg = " + strMsg);
                                Toast.makeText(LiveRoomListFragment.this.getContext(), strMsg, Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                            }
                        });
                    }

                    @Override
                    public void onError(int errorNo, String strMsg) {
                        startActivity(new Intent(LiveRoomListFragment.this.getContext(), GuestActivity.class).putExtra("TAG", userId));
                    }
                });
            } else {
                // WebActivity receives the whole "name@@@link" string under "TAG".
                startActivity(new Intent(getActivity().getApplicationContext(), WebActivity.class).putExtra("TAG", bannerUrl[position]));
            }
        } else {
            startActivity(new Intent(getActivity().getApplicationContext(), LiveBannerActivity.class).putExtra("position", position));
        }
    }

    /**
     * Runs on the main thread because it touches the dialog and the list views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshLiveEvent event) {
        // A single dialog instance is kept: an open one is closed, then shown again for this
        // refresh.
        if (mdialog != null && mdialog.isShowing()) {
            mdialog.dismiss();
        }
        if (mdialog == null) {
            mdialog = new LoadingDialog(getActivity());
        }
        mdialog.show();
        onRefresh(viewDelegate.getPullToRefreshLayout());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in initViews.
        HermesEventBus.getDefault().unregister(this);
    }
}
