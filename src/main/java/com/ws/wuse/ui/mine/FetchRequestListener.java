/*
 * Handles withdrawal-record responses for MeRecordActivity. When a request starts, it hides both
 * empty images. When a page arrives, it appends the fetch list to the activity's shared list and
 * redraws the adapter, and if the first page is empty it shows the withdrawal empty image. When
 * the request ends, it closes both pull animations.
 */
package com.ws.wuse.ui.mine;

import android.view.View;

import com.ws.base.utils.L;
import com.ws.base.utils.T;
import com.ws.wuse.http.BaseArrayRequestLinener;
import com.ws.wuse.model.RecordModel;

class FetchRequestListener extends BaseArrayRequestLinener<RecordModel> {

    final MeRecordActivity activity;

    FetchRequestListener(MeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.viewDelegate.getRechargeEmpty().setVisibility(View.GONE);
        activity.viewDelegate.getWithdrawEmpty().setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(RecordModel result, int begin, int isFinish) {
        // The begin value from the server is stored first because the empty check below reads it
        // back, so an empty page counts as "no records" only when begin is 0.
        activity.mBegin = begin;
        // isFinish 1 marks the last page, and pull-up stays off until switchGetList(true) turns it
        // back on.
        if (isFinish == 1)
            activity.viewDelegate.getMeRecordRefresh().setPullUpEnable(false);
        if (result.getFetchList() != null && result.getFetchList().size() > 0) {
            activity.list.addAll(result.getFetchList());
            activity.viewDelegate.getMeRecordRecycler().getAdapter().notifyDataSetChanged();
        }
        if ((result.getFetchList() == null || result.getFetchList().size() <= 0) && activity.mBegin == 0) {
            activity.viewDelegate.getWithdrawEmpty().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(int errorNo, String strMsg) {
        L.e("TAG", "errorNo = " + errorNo + ",strMsg = " + strMsg);
        T.showShort(activity.getApplicationContext(), strMsg);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.viewDelegate != null) {
            // Both animations are closed because this one listener serves both pull-down refresh
            // and pull-up load.
            activity.viewDelegate.getMeRecordRefresh().loadmoreFinish(0);
            activity.viewDelegate.getMeRecordRefresh().refreshFinish(0);
        }
    }
}
