/*
 * Holds the income screen's amount text view, found in activity_income by initWidget, and lets
 * IncomeActivity set its text to the formatted balance.
 */
package com.ws.wuse.ui.recharge;

import android.widget.TextView;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;

public class IncomeDelegate extends AppDelegate {
    private TextView tvIncomeMoney;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_income;
    }

    @Override
    public void initWidget() {
        tvIncomeMoney = get(R.id.income_money);

    }

    public void setIncomeNumber(String income){
        tvIncomeMoney.setText(income);
    }

}
