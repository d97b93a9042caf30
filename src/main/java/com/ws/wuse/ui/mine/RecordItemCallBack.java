/*
 * Binds one record row in MeRecordActivity's list, which holds either recharge or withdrawal
 * entries. A null fetch name marks a recharge entry, styled from its status; any other entry is a
 * withdrawal, styled from its state. Both kinds set the colors of the money, text and time views,
 * a status string, the amount and the formatted creation time. A row is left unbound when no tab
 * is checked or the entry is null.
 */
package com.ws.wuse.ui.mine;

import android.graphics.Color;
import android.util.Log;
import android.widget.TextView;

import com.ws.wuse.R;
import com.ws.wuse.model.RecordModel;
import com.ws.wuse.utils.TimeUtils;
import com.ws.wuse.widget.recyclerview.RecyclerCallBack;
import com.ws.wuse.widget.recyclerview.RecyclerViewHolder;
import com.yixia.camera.util.StringUtils;

class RecordItemCallBack implements RecyclerCallBack<RecordModel.RecordtEntity> {

    final MeRecordActivity activity;

    RecordItemCallBack(MeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(int position, RecyclerViewHolder viewHolder, RecordModel.RecordtEntity result) {

        // getMenuId gives -1 when the menu is missing or nothing is checked, and the recycled
        // holder then keeps whatever it showed before.
        if (activity.viewDelegate.getMenuId() == -1)
            return;
        if (result == null)
            return;
        Log.e("TAG-", "---" + result.getFetchName() + "---");
        // The branch is chosen by the entry's content, not by the checked tab.
        if (result.getFetchName() == null) {
            // Status 3 is the only recharge status shown as success with dark text; every other
            // status gets grey text and the fail string.
            if (result.getStatus() == 3) {
                ((TextView) viewHolder.getView(R.id.me_record_money)).setTextColor(Color.parseColor("#1C0E28"));
                ((TextView) viewHolder.getView(R.id.me_record_text)).setTextColor(Color.parseColor("#1C0E28"));
                ((TextView) viewHolder.getView(R.id.me_record_time)).setTextColor(Color.parseColor("#1C0E28"));
                viewHolder.setText(R.id.me_record_text, activity.getResources().getString(R.string.text_record_recharge_success));
            } else {
                ((TextView) viewHolder.getView(R.id.me_record_money)).setTextColor(Color.parseColor("#999999"));
                ((TextView) viewHolder.getView(R.id.me_record_text)).setTextColor(Color.parseColor("#999999"));
                ((TextView) viewHolder.getView(R.id.me_record_time)).setTextColor(Color.parseColor("#999999"));
                viewHolder.setText(R.id.me_record_text, activity.getResources().getString(R.string.text_record_recharge_fail));
            }
            // Recharge amounts are divided by 100 before the yuan suffix is appended, while
            // withdrawal amounts go through StringUtils.getMoney without this division.
            viewHolder.setText(R.id.me_record_money, result.getRechargeAmount() / 100 + activity.getResources().getString(R.string.text_yuan2));
        } else {//提现
            // States 0 and 1 both use grey money with dark text and time and differ only in the
            // string; any other state counts as success, with all three views dark.
            if (result.getState() == 0) {
                ((TextView) viewHolder.getView(R.id.me_record_money)).setTextColor(Color.parseColor("#999999"));
                ((TextView) viewHolder.getView(R.id.me_record_text)).setTextColor(Color.parseColor("#1C0E28"));
                ((TextView) viewHolder.getView(R.id.me_record_time)).setTextColor(Color.parseColor("#1C0E28"));
                viewHolder.setText(R.id.me_record_text, activity.getResources().getString(R.string.text_record_withdraw_loading));
            } else if (result.getState() == 1) {
                ((TextView) viewHolder.getView(R.id.me_record_money)).setTextColor(Color.parseColor("#999999"));
                ((TextView) viewHolder.getView(R.id.me_record_text)).setTextColor(Color.parseColor("#1C0E28"));
                ((TextView) viewHolder.getView(R.id.me_record_time)).setTextColor(Color.parseColor("#1C0E28"));
                viewHolder.setText(R.id.me_record_text, activity.getResources().getString(R.string.text_record_withdraw_fail));
            } else {
                ((TextView) viewHolder.getView(R.id.me_record_money)).setTextColor(Color.parseColor("#1C0E28"));
                ((TextView) viewHolder.getView(R.id.me_record_text)).setTextColor(Color.parseColor("#1C0E28"));
                ((TextView) viewHolder.getView(R.id.me_record_time)).setTextColor(Color.parseColor("#1C0E28"));
                viewHolder.setText(R.id.me_record_text, activity.getResources().getString(R.string.text_record_withdraw_success));
            }
            viewHolder.setText(R.id.me_record_money, StringUtils.getMoney(result.getFetchAmount()));
        }
        // The creation time is formatted the same way for both kinds of entry.
        viewHolder.setText(R.id.me_record_time, TimeUtils.getInstance().formatTime(result.getCreateTime()));
    }
}
