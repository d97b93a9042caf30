/*
 * Binds the recharge layout's balance text, tier radio group and amount column, and fills in one
 * tier's texts by index; it has no toolbar and no options menu.
 */
package com.ws.wuse.ui.recharge;

import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;

public class RechargeDelegate extends AppDelegate {

    private TextView rechargeAccountMoney;
    private RadioGroup rechargeMenu;
    private LinearLayout rechargeMenuMoney;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initWidget() {
        rechargeAccountMoney = get(R.id.recharge_account_money);
        rechargeMenu = get(R.id.recharge_menu);
        rechargeMenuMoney = get(R.id.recharge_menu_money);
    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    public TextView getRechargeAccountMoney() {
        return rechargeAccountMoney;
    }

    public RadioGroup getRechargeMenu() {
        return rechargeMenu;
    }

    public LinearLayout getRechargeMenuMoney() {
        return rechargeMenuMoney;
    }

    // 选项与分隔线交替排列，所以选项下标为 position * 2
    public void setRechargeList(int position, String red, String money) {
        // Both views for position must already be added. The amount column has no separator views,
        // so it uses position directly: for example, tier 2 is radio-group child 4 and amount
        // child 2.
        RadioButton rb = (RadioButton) rechargeMenu.getChildAt(position*2);
        rb.setText(red);
        TextView rt = (TextView) rechargeMenuMoney.getChildAt(position);
        rt.setText(money);
    }
}
