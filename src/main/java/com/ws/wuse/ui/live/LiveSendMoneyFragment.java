/*
 * Shows a dialog, anchored to the bottom of the screen, for sending red packets in a live room. It
 * has one pager page per category of the passed PresentsModel, a row of count choices and the
 * current balance. A packet picked on a page arrives as a SelectedRedbagEvent on the
 * HermesEventBus, which sets currentRedbag and rebuilds the count row. The send button, or an
 * event that carries a count, then goes through sendLuckMoneyMessage, which re-reads the balance,
 * calls sendCash and, on success, updates the room panel and the chat. currentRedbag,
 * selectedIndex, mCurrentBalance and isSendMoneying are shared by the event handler, the click
 * handlers and the network callbacks.
 */
package com.ws.wuse.ui.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.MyDialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ws.base.utils.ComomUtils;
import com.ws.base.utils.L;
import com.ws.base.utils.T;
import com.ws.base.utils.ScreenUtils;
import com.ws.base.widget.dialog.OnBtnClickL;
import com.ws.wuse.R;
import com.ws.wuse.adapter.base.BaseQuickAdapter;
import com.ws.wuse.adapter.base.BaseViewHolder;
import com.ws.wuse.app.WSApp;
import com.ws.wuse.avlive.LiveChatManager;
import com.ws.wuse.events.SelectedRedbagEvent;
import com.ws.wuse.events.SendRedbagEvent;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.ChannelModel;
import com.ws.wuse.model.PresentsModel;
import com.ws.wuse.model.RedbagModel;
import com.ws.wuse.model.RedbagTypeEnum;
import com.ws.wuse.ui.live.module.LiveRoomPanel;
import com.ws.wuse.ui.recharge.RechargeActivity;
import com.ws.wuse.widget.LazyViewPager;
import com.ws.wuse.widget.PagerSlidingTabStrip;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class LiveSendMoneyFragment extends MyDialogFragment implements View.OnClickListener {
    /**
     * Package-private, like currentRedbag, numsDialog and selectedIndex, so
     * RvRedbagNumsClickListener can read and set them directly.
     */
    LazyViewPager mViewPager;
    /**
     * The packet picked on the current page. It stays null until a SelectedRedbagEvent with count
     * 0 delivers one, and the send button does nothing while it is null.
     */
    RedbagModel currentRedbag;
    LiveRedbagNumsDialog numsDialog;
    private ChannelModel model;
    private Context mContext;
    private Activity mActivity;
    private View mView;
    private PagerSlidingTabStrip mSlidingTabLayout;
    private ContentFragmentPagerAdapter mAdapter;
    private RecyclerView rvRedbagNums;
    private TextView mTvTotalMoney;
    private LiveRoomPanel mLiveRoomPanel;
    private RedBagPagerFragment[] fragments1;
    /**
     * Static, so it holds the categories of the most recently created instance; the pager titles
     * read from it.
     */
    private static List<PresentsModel.CategoryListBean> categoryList;
    /**
     * Last balance read from the server, lowered locally after a successful send; onEvent divides
     * it by the price when the last count tier is chosen.
     */
    private long mCurrentBalance = 0;
    private boolean isLastBean = false;
    /**
     * Count choices, one grid column each; the trailing 0 is not a count but opens
     * LiveRedbagNumsDialog for a custom one.
     */
    private List<Integer> nums = Arrays.asList(1, 10, 20, 100, 0);
    /**
     * Index into nums of the highlighted count; reset to 0 (a count of 1) each time a new packet
     * is picked.
     */
    int selectedIndex = 0;
    private boolean isSendMoneying = false;//是否正在发红包，王者红包不受此限制

    /**
     * The arguments are read back in onActivityCreated under the same keys; the room panel is not
     * among them and must be set through setLiveRoomPanel.
     */
    public static LiveSendMoneyFragment newInstant(ChannelModel model, PresentsModel presentsModel) {
        LiveSendMoneyFragment fragment = new LiveSendMoneyFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("model", model);
        bundle.putParcelable("presentsModel", presentsModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Without a panel, a successful send still charges and notifies the chat but shows nothing in
     * the room.
     */
    public void setLiveRoomPanel(LiveRoomPanel mLiveRoomPanel) {
        this.mLiveRoomPanel = mLiveRoomPanel;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MainDialog);

        // Application context used for sizes, spans and toasts; the activity from onAttach is kept
        // separately for the recharge prompt.
        mContext = WSApp.getInstance().getApplicationContext();
        // Unregistered in onDestroy; this registration is what delivers SelectedRedbagEvent to
        // onEvent.
        HermesEventBus.getDefault().register(this);
    }

    private View findViewById(int resId) {
        return mView.findViewById(resId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dialog_live_send_money, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        model = getArguments().getParcelable("model");
        PresentsModel presentsModel = getArguments().getParcelable("presentsModel");
        categoryList = presentsModel.getCategoryList();
        // Sized before init() so the pager adapter's count is right when it is attached; the loop
        // after init() fills the slots.
        fragments1 = new RedBagPagerFragment[categoryList.size()];
        init();

        // Only the last category gets the flag; once isLastBean is set it stays true.
        for (int i = 0; i < categoryList.size(); i++) {
            if (i == categoryList.size() - 1) {
                isLastBean = true;
            }
            fragments1[i] = RedBagPagerFragment.newInstance(categoryList.get(i), i, isLastBean);
        }
    }

    private void init() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtils.getScreenWidth(mContext);
        lp.height = ScreenUtils.getScreenHeight(mContext) / 2;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);

        mViewPager = (LazyViewPager) findViewById(R.id.rb_viewpager);
        mAdapter = new ContentFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // Pager height is half the screen width minus 20dp; e.g. 1080px wide at 3x density gives
        // (1080 - 60) / 2 = 510px.
        mViewPager.getLayoutParams().height = (ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(getContext(), 20)) / 2;

        mSlidingTabLayout = (PagerSlidingTabStrip) findViewById(R.id.sliding_tabs);
        mSlidingTabLayout.setViewPager(mViewPager);

        rvRedbagNums = (RecyclerView) findViewById(R.id.rv_redbag_nums);
        rvRedbagNums.setLayoutManager(new GridLayoutManager(getContext(), nums.size()));

        findViewById(R.id.btn_recharge).setOnClickListener(this);
        findViewById(R.id.btn_send).setOnClickListener(this);
        mTvTotalMoney = (TextView) findViewById(R.id.tv_total_money);
        // Initial balance fetch: only a stat of 0 updates mCurrentBalance and the label; any other
        // reply or an error leaves both as they were.
        HttpApi.getInstance().getMyBalance(new BaseRequestListener<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                L.e("input result = " + result);
                int stat = JSON.parseObject(result).getIntValue("stat");
                long balance = JSON.parseObject(result).getJSONObject("content").getLongValue("balance");
                if (stat == 0) {
                    mCurrentBalance = balance;
                    setTotalMoney(balance);
                }
            }

            @Override
            public void onError(int errorNo, String strMsg) {

            }
        });
    }

    /**
     * The whole text gets 16dp, then the prefix is given 12dp and a color, so only the number
     * stays at 16dp; a balance of 1200 shows the prefix followed by 1200.
     */
    private void setTotalMoney(long balance) {
        String str = "红包余额: ";
        SpannableStringBuilder msp = new SpannableStringBuilder(str + balance);
        msp.setSpan(new AbsoluteSizeSpan(ScreenUtils.dp2px(mContext, 16)), 0, msp.length()
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new AbsoluteSizeSpan(ScreenUtils.dp2px(mContext, 12)), 0, str.length()
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#38003f")), 0, str.length()
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvTotalMoney.setText(msp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HermesEventBus.getDefault().unregister(this);
        // Closes a custom-count dialog opened from the count row so it does not outlive the
        // fragment.
        if (numsDialog != null && numsDialog.isShowing()) {
            numsDialog.dismiss();
        }
    }

    /**
     * Serves the pre-built fragments1 pages and takes tab titles from the names in categoryList;
     * both are indexed by the same category position.
     */
    class ContentFragmentPagerAdapter extends FragmentPagerAdapter {

        ContentFragmentPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments1[i];
        }

        @Override
        public int getCount() {
            return fragments1.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categoryList.get(position).getName();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final SelectedRedbagEvent event) {
        // Events from pages other than the one on screen are ignored, so only the visible category
        // reacts.
        if (event.getIndex() != mViewPager.getCurrentItem()) {
            return;
        }
        // A count of 0 means a packet was picked rather than a count, so the count row is rebuilt
        // for it with the first choice highlighted.
        if (event.getNum() == 0) {
            selectedIndex = 0;
            currentRedbag = event.getModel();
            if (currentRedbag != null) {
                rvRedbagNums.setAdapter(new RvRedbagNumsAdapter(currentRedbag, nums));
            }
        } else {
            int num = event.getNum();
            String[] sendNums = event.getModel().getSendNum().split(",");
            // E.g. a balance of 550 and a price of 100 give 5 by integer division; a balance below
            // the price gives 0, which sendLuckMoneyMessage turns into the recharge prompt.
            if (event.getNum() == Integer.parseInt(sendNums[sendNums.length - 1])) {//最后一档按余额计算数量
                num = (int) (mCurrentBalance / event.getModel().getPrice());
                L.e("KING num = " + num);
            }
            // KING packets with a count above 1 go out as separate single sends posted 500ms apart
            // (0, 500, 1000ms and so on), each its own request; other packets go out as one
            // request for the whole count.
            if (event.getModel().getPrice() == RedbagTypeEnum.KING.getMoney() && num > 1) {
                for (int i = 0; i < num; i++) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendLuckMoneyMessage(event.getModel(), 1);
                        }
                    }, i * 500);
                }
            } else {
                sendLuckMoneyMessage(event.getModel(), num);
            }
            // The dialog closes at once; the posted sends run afterwards through the main-thread
            // handler.
            dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_recharge) {
            getContext().startActivity(new Intent(getContext(), RechargeActivity.class));
            dismiss();
        } else if (view.getId() == R.id.btn_send) {
            // Nothing happens until a packet has been picked. selectedIndex only moves on clicks
            // of non-zero cells, so the count here is 1, 10, 20 or 100.
            if (currentRedbag != null) {
                // Same split as in onEvent: a KING packet with 10 selected becomes ten single
                // sends at 0 to 4500ms.
                if (currentRedbag.getPrice() == RedbagTypeEnum.KING.getMoney() && nums.get(selectedIndex) > 1) {
                    for (int i = 0; i < nums.get(selectedIndex); i++) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sendLuckMoneyMessage(currentRedbag, 1);
                            }
                        }, i * 500);
                    }
                } else {
                    sendLuckMoneyMessage(currentRedbag, nums.get(selectedIndex));
                }
                dismiss();
            }
        }
    }

    /**
     * The guard blocks a second non-KING send until the first one ends. KING sends always
     * pass. The balance is fetched fresh each time instead of trusting mCurrentBalance.
     */
    private void sendLuckMoneyMessage(final RedbagModel redbag, final int num) {
        // The KING bypass lets the staggered single sends through while an earlier one is still in
        // flight; a call refused by the guard is not queued, so it would simply be lost.
        if (!isSendMoneying || redbag.getPrice() == RedbagTypeEnum.KING.getMoney()) {
            isSendMoneying = true;
            HttpApi.getInstance().getMyBalance(new BaseRequestListener<String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String result) {
                    L.e("input result = " + result);
                    int stat = JSON.parseObject(result).getIntValue("stat");
                    final int balance = JSON.parseObject(result).getJSONObject("content").getIntValue("balance");
                    mCurrentBalance = balance;
                    L.e("before balance = " + balance);
                    // E.g. a price of 100 and a count of 10 need a balance of at least 1000; a
                    // count of 0 or a short balance falls through to the recharge prompt.
                    final int amount = redbag.getPrice() * num;
                    if (stat == 0 && num > 0 && balance >= amount) {
                        // One request carries the channel's user id and room id, the packet id,
                        // the total amount and the count.
                        HttpApi.getInstance().sendCash("" + model.getUserId(), "" + model.getRoomId(),
                                "" + redbag.getId(), amount, 14, num, new BaseRequestListener<String>() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(String result) {
                                        L.e("input result = " + result);
                                        int stat = JSON.parseObject(result).getIntValue("stat");
                                        // Only a stat of 0 clears the in-flight flag and goes on
                                        // to update the room, the balance and the chat.
                                        if (stat == 0) {
                                            isSendMoneying = false;
                                            if (mLiveRoomPanel != null) {
                                                mLiveRoomPanel
                                                        .sendLuckMoneyMessage(redbag, num, num > 1 ? true : false);
                                            }
                                            // The new balance is computed from the balance read
                                            // before sending, not fetched again.
                                            mCurrentBalance = balance - amount;
                                            setTotalMoney(balance - amount);
                                            //发送通知消息
                                            LiveChatManager.getInstance()
                                                    .sendNotice(1, "" + model.getUserId());

                                            //在直播间显示王者效果
                                            if (mLiveRoomPanel != null && redbag.getCategoryId() == 3 && redbag.getType() == 1) {
                                                mLiveRoomPanel.sendKingRedbag();
                                            }
                                            // SendRedbagEvent goes out only for single sends, and
                                            // each staggered KING send counts as one.
                                            if (num == 1) {
                                                HermesEventBus.getDefault().post(new SendRedbagEvent(redbag));
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(int errorNo, String strMsg) {
                                        L.e("sendCash error = " + errorNo + " " + strMsg);
                                        // Clearing the flag here keeps the next send from being
                                        // blocked; the server message is shown as a toast.
                                        isSendMoneying = false;
                                        T.showShort(mContext, strMsg);
                                    }
                                });
                    } else {
                        // The flag is cleared before prompting, so a retry after recharging goes
                        // through. The prompt needs the attached activity and is skipped if there
                        // is none.
                        isSendMoneying = false;
                        L.e("showDialog mActivity = " + mActivity);
                        if (mActivity != null) {
                            ComomUtils.showDialog(mActivity, "取消", "确定", "当前余额不足,是否去充值", null, new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    mActivity.startActivity(new Intent(mActivity, RechargeActivity.class));
                                }
                            });
                        }

                    }
                }

                @Override
                public void onError(int errorNo, String strMsg) {
                    L.e("getMyBalance error = " + errorNo + " " + strMsg);
                    isSendMoneying = false;
                    T.showShort(mContext, strMsg);
                }
            });


        }
    }

    /**
     * The highlighted cell follows the outer fragment's selectedIndex, so changing that index and
     * calling notifyDataSetChanged moves the highlight.
     */
    class RvRedbagNumsAdapter extends BaseQuickAdapter<Integer> {

        private RedbagModel model;

        public RvRedbagNumsAdapter(RedbagModel redbag, List<Integer> numList) {
            super(R.layout.item_redage_nums_sl, numList);
            this.model = redbag;
        }

        @Override
        protected void convert(BaseViewHolder helper, Integer item, int position) {
            helper.setBackgroundColor(R.id.tv_nums, selectedIndex == position ? Color.parseColor("#e974bc")
                    : Color.TRANSPARENT);
            // A 0 entry shows a text label instead of a number. Each cell's listener carries its
            // count and position so a click can tell a custom request from a fixed count.
            helper.setText(R.id.tv_nums, item == 0 ? "其他" : "" + item)
                    .setOnClickListener(R.id.tv_nums, new RvRedbagNumsClickListener(this, LiveSendMoneyFragment.this,
                            item, position));
        }
    }
}
