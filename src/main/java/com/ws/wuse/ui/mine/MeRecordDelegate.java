/*
 * Inflates the record screen and holds its views: a radio group of two tabs, the pull-to-refresh
 * container, its recycler, and two empty-state images, one for each tab. Every field is null until
 * initWidget runs, so the getters are only usable after it. The activity reads the checked tab
 * through getMenuId and restyles the tabs through switchMenu, while the request listeners toggle
 * the empty images.
 */
package com.ws.wuse.ui.mine;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullToRefreshLayout;
import com.ws.wuse.widget.recyclerviewpulltorefresh.PullableRecyclerView;

public class MeRecordDelegate extends AppDelegate {

    /**
     * The checked child of this group decides which record type the activity loads.
     */
    private RadioGroup meRecordMenu;

    private PullToRefreshLayout meRecordRefresh;

    private PullableRecyclerView meRecordRecycler;

    private ImageView mRechargeEmpty;//充值无记录

    private ImageView mWithdrawEmpty;//提现无记录

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_me_record;
    }

    @Override
    public void initWidget() {
        meRecordMenu = get(R.id.me_record_menu);
        meRecordRefresh = get(R.id.me_record_refresh);
        meRecordRecycler = get(R.id.me_record_recycler);
        mRechargeEmpty = get(R.id.me_record_recharge_empty);
        mWithdrawEmpty = get(R.id.me_record_withdraw_empty);
        // The recycler gets a vertical, non-reversed linear layout, so records read top to bottom.
        meRecordRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }


    /**
     * Children 0 and 1 must be RadioButtons. The selected look is a white down arrow with full
     * white text; the other tab gets dimmed text and no arrow. Each pass of the loop restyles both
     * buttons from the first child's id check, so every pass gives the same look.
     */
    public void switchMenu(int id) {
        if (meRecordMenu != null) {
            for (int i = 0; i < meRecordMenu.getChildCount(); i++) {
                // There are only two branches: any id other than child 0's selects child 1's
                // style, including an id that belongs to neither tab.
                if (meRecordMenu.getChildAt(0).getId() == id) {
                    (((RadioButton) meRecordMenu.getChildAt(0)))
                            .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.icon_arrow_down_white);
                    (((RadioButton) meRecordMenu.getChildAt(0))).setTextColor(Color.parseColor("#FFFFFF"));
                    (((RadioButton) meRecordMenu.getChildAt(1)))
                            .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    (((RadioButton) meRecordMenu.getChildAt(1))).setTextColor(Color.parseColor("#77FFFFFF"));
                } else {
                    (((RadioButton) meRecordMenu.getChildAt(1))).setTextColor(Color.parseColor("#FFFFFF"));
                    (((RadioButton) meRecordMenu.getChildAt(1)))
                            .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.icon_arrow_down_white);
                    (((RadioButton) meRecordMenu.getChildAt(0)))
                            .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    (((RadioButton) meRecordMenu.getChildAt(0))).setTextColor(Color.parseColor("#77FFFFFF"));
                }
            }
        }
    }

    public int getMenuId() {
        // Returns -1 when the group is not bound yet, and getCheckedRadioButtonId also gives -1
        // when nothing is checked; RecordItemCallBack skips binding on -1.
        return null == meRecordMenu ? -1 : meRecordMenu.getCheckedRadioButtonId();
    }

    public PullableRecyclerView getMeRecordRecycler() {
        return meRecordRecycler;
    }

    public PullToRefreshLayout getMeRecordRefresh() {
        return meRecordRefresh;
    }

    public RadioGroup getMeRecordMenu() {
        return meRecordMenu;
    }

    public ImageView getRechargeEmpty() {
        return mRechargeEmpty;
    }

    public ImageView getWithdrawEmpty() {
        return mWithdrawEmpty;
    }
}
