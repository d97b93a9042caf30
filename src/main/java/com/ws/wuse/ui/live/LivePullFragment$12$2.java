package com.ws.wuse.ui.live;

import android.content.Intent;

import com.ws.base.widget.dialog.OnBtnClickL;
import com.ws.wuse.app.WSApp;
import com.ws.wuse.ui.recharge.RechargeActivity;

class LivePullFragment$12$2 implements OnBtnClickL {
    final BalanceListener parent;

    LivePullFragment$12$2(BalanceListener parent) {
        this.parent = parent;
    }

    public void onBtnClick() {
        Intent intent = new Intent(WSApp.getInstance().getApplicationContext(), RechargeActivity.class);
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, needed to start an activity from the
        // application context.
        intent.setFlags(268435456);
        WSApp.getInstance().getApplicationContext().startActivity(intent);
    }
}
