/*
 * Holds the create-live form: the title field, a row of share checkboxes that act as a single
 * choice, and the location text. mCurrentShare keeps the chosen platform constant, or SHARE_NONE,
 * and CreateLiveActivity reads it when opening and sharing the channel.
 */
package com.ws.wuse.ui.live;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;

public class CreateLiveDelegate extends AppDelegate {
    private EditText etLiveTitle;
    private LinearLayout mLayoutShare;
    private TextView mLocation;
    /**
     * The default is SHARE_CIRCLE. Each share constant is also the index and the tag of its
     * checkbox in the share row.
     */
    private int mCurrentShare = SHARE_CIRCLE;

    public static final int SHARE_WECHAT = 0;
    public static final int SHARE_CIRCLE = 1;
    public static final int SHARE_QQ = 2;
    public static final int SHARE_WEIBO = 3;
    public static final int SHARE_NONE = -1;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_publish_live;
    }

    @Override
    public void initWidget() {
        etLiveTitle = (EditText) get(R.id.et_live_title);
        mLayoutShare = (LinearLayout) get(R.id.layout_share);
        // This clicks child 1 before the listeners are attached, so the click toggles that box
        // without changing mCurrentShare.
        mLayoutShare.getChildAt(mCurrentShare).performClick();
        mLocation = (TextView) get(R.id.tv_live_location);

        // Every child of the share row is cast to CheckBox.
        for (int i = 0; i < mLayoutShare.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) mLayoutShare.getChildAt(i);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // The tag must be the number of its constant as a string, for example tag "2"
                    // for SHARE_QQ. A tag that is not a number throws NumberFormatException.
                    int index = Integer.valueOf("" + buttonView.getTag()).intValue();

                    // Unchecking the previous box makes the row single-choice. For example, with 1
                    // selected, a tap on box 3 unchecks box 1, whose callback sets SHARE_NONE, and
                    // then this callback sets 3.
                    if (mCurrentShare != index && mCurrentShare != SHARE_NONE && mLayoutShare.findViewWithTag("" + mCurrentShare) != null) {
                        ((CheckBox) mLayoutShare.findViewWithTag("" + mCurrentShare)).setChecked(false);
                    }
                    // Unchecking the selected box skips the block above and leaves SHARE_NONE.
                    mCurrentShare = isChecked ? index : SHARE_NONE;
                }
            });
        }

    }

    public String getLiveTitle() {
        String text = etLiveTitle.getText().toString().trim();

        return text;
    }

    public void setCreateBtnEnabled(boolean enabled) {
        get(R.id.btn_create).setEnabled(enabled);
    }

    public int getCurrentShare() {
        return mCurrentShare;
    }

    public TextView getLocationTextView() {
        return mLocation;
    }
}
