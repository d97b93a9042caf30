/*
 * Bottom sheet for choosing how many red bags to send. The comma-separated sendNum of a
 * RedbagModel is parsed into integers and shown in a four-column grid, and tapping a cell moves
 * the selection. Send posts a SelectedRedbagEvent carrying the model, the index given at
 * construction and the chosen amount, then dismisses. The window spans the full screen width and
 * half its height, anchored to the bottom.
 */
package com.ws.wuse.ui.live;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ws.base.utils.ScreenUtils;
import com.ws.wuse.R;
import com.ws.wuse.adapter.base.BaseQuickAdapter;
import com.ws.wuse.adapter.base.BaseViewHolder;
import com.ws.wuse.events.SelectedRedbagEvent;
import com.ws.wuse.model.RedbagModel;

import java.util.ArrayList;
import java.util.List;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class LiveRedbagNumsDialog extends Dialog implements View.OnClickListener {

    private RedbagModel model;
    private Context mContext;
    /**
     * Adapter position of the highlighted cell. It starts at the first entry and is also the index
     * into the split parts of sendNum when sending.
     */
    private int selectedPosition = 0;
    private int mCurrentIndex = 0;

    public LiveRedbagNumsDialog(Context context, int theme) {
        super(context, R.style.bottom_show);
    }

    /**
     * mContext has to be set here, because onCreate sizes the window and the grid is built with
     * it.
     */
    public LiveRedbagNumsDialog(Context context, RedbagModel model, int index) {
        super(context, R.style.bottom_show);
        mContext = context;
        this.model = model;
        mCurrentIndex = index;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_redbag_nums_dialog);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtils.getScreenWidth(mContext);
        lp.height = ScreenUtils.getScreenHeight(mContext) / 2;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);

        init();
    }

    private void init() {
        RecyclerView rvRedbagNums = (RecyclerView) findViewById(R.id.rv_redbag_nums);
        rvRedbagNums.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvRedbagNums.setAdapter(adapter);

        List<Integer> list = new ArrayList<>();
        // Each comma-separated part must parse as an int, or Integer.parseInt throws. For example,
        // "1,5,10,66" yields four cells in that order.
        String[] numArr = model.getSendNum().split(",");
        for (int i = 0; i < numArr.length; i++) {
            list.add(Integer.parseInt(numArr[i]));
        }

        adapter.addAll(list);


        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_send).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_cancel) {
            dismiss();
        } else if (view.getId() == R.id.btn_send) {
            // The amount is re-read from sendNum at selectedPosition, so it equals the selected
            // cell's item. With "1,5,10,66" and the third cell selected, 10 is sent.
            HermesEventBus.getDefault().post(new SelectedRedbagEvent(model, mCurrentIndex, Integer.parseInt(model.getSendNum().split(",")[selectedPosition])));
            dismiss();
        }
    }

    /**
     * Built in a field initializer, which runs after the Dialog constructor, so getContext()
     * already returns the dialog's context here.
     */
    private BaseQuickAdapter<Integer> adapter = new BaseQuickAdapter<Integer>(getContext(), R.layout.item_redbag_nums) {
        @Override
        protected void convert(BaseViewHolder helper, final Integer item, final int position) {

            // The animation tag marks only the cell whose value equals the model's limit, and only
            // when that limit is positive.
            helper.setVisible(R.id.iv_redbag_anim_tag, item == model.getLimit() && model.getLimit() > 0);
            helper.convertView.setSelected(selectedPosition == position);
            TextView tvNum = helper.getView(R.id.tv_redbag_num);
            // The last cell always reads "All in" instead of its number, though choosing it still
            // sends that number.
            tvNum.setText(position == getCount() - 1 ? "All in" : item + "");

            // Each cell is a square a quarter of the screen width less 20dp. For example, with
            // dp2px returning 60, a 1080 px width gives (1080 - 60) / 4 = 255 px per side.
            int width = ScreenUtils.getScreenWidth(LiveRedbagNumsDialog.this.getContext()) - ScreenUtils.dp2px(LiveRedbagNumsDialog.this.getContext(), 20);
            helper.convertView.getLayoutParams().width = width / 4;
            helper.convertView.getLayoutParams().height = width / 4;

            helper.convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Selecting just records the position and redraws every cell, so only that one
                    // shows as selected.
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            });
        }
    };

}
