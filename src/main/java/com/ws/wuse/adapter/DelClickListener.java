package com.ws.wuse.adapter;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.UserBeseModel;
import com.ws.wuse.widget.swipemenu.SwipeHorizontalMenuLayout;

/**
 * Handles the cancel-manager button for one row.
 */
class DelClickListener implements View.OnClickListener{
    /**
     * These fields are package-private because DelRequestListener reads adapter and item.
     */
    int position;
    UserBeseModel item;
    MyManagerListAdapter adapter;
    SwipeHorizontalMenuLayout itemView;

    // left from the packer; fixHelper is a plain stand-in that binds nothing
    static {
        fixHelper.fixfunc(new int[]{1369, 1370});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * The position is the one captured at bind time. It is not looked up again at click time.
     */
    DelClickListener(MyManagerListAdapter adapter, SwipeHorizontalMenuLayout itemView, UserBeseModel item, int position) {
        this.adapter = adapter;
        this.itemView = itemView;
        this.item = item;
        this.position = position;
    }

    /**
     * Closes the row's menu and asks the server to drop this manager; DelRequestListener removes
     * the row on success.
     */
    @Override
    public void onClick(View view) {
        itemView.smoothCloseMenu();
        HttpApi.getInstance().delManager(item.getUserId() + "", new DelRequestListener(this));
    }
}
