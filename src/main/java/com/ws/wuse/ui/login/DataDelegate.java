/*
 * Holds the views of the profile screen. DataDelegate binds them from activity_data and exposes
 * them to DataActivity, which reads and writes them directly.
 */
package com.ws.wuse.ui.login;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.ws.wuse.R;
import com.ws.wuse.ui.comom.AppDelegate;
import com.ws.wuse.widget.CircleImageView;

public class DataDelegate extends AppDelegate {
    private CircleImageView dataUserHead;
    private TextView dataUserSex;
    private EditText dataNickName;
    private TextView dataUserArea;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_data;
    }

    @Override
    public void initWidget() {
        // Each view is cast to the type used in the layout. A different widget type in
        // activity_data would fail here with a ClassCastException.
        dataUserHead = (CircleImageView) get(R.id.data_user_head);
        dataUserSex = (TextView) get(R.id.data_user_sex);
        dataUserArea = (TextView) get(R.id.data_user_area);
        dataNickName = (EditText) get(R.id.data_user_nick_name);
    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    public CircleImageView getUserHead() {
        return dataUserHead;
    }

    public TextView getDataUserSex() {
        return dataUserSex;
    }

    public EditText getDataNickName() {
        return dataNickName;
    }

    public TextView getDataUserArea() {
        return dataUserArea;
    }
}
