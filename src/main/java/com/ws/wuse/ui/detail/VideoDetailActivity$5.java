package com.ws.wuse.ui.detail;

import android.view.View;

import com.ws.base.utils.L;
import com.ws.wuse.http.BaseArrayRequestLinener;
import com.ws.wuse.model.DynamicModelList;

/**
 * Receives the dynInfo result started by getVideoDetail and fills in the activity's model.
 */
class VideoDetailActivity$5
        extends BaseArrayRequestLinener<DynamicModelList> {
    final VideoDetailActivity activity;

    VideoDetailActivity$5(VideoDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The null checks cover a delegate or view that is already gone when the error arrives.
     */
    public void onError(int errorNo, String strMsg) {
        if (activity.viewDelegate != null && activity.viewDelegate.getVideoDetailFull() != null) {
            activity.viewDelegate.getVideoDetailFull().setVisibility(View.GONE);
            L.e(strMsg);
        }
    }

    public void onStart() {

    }

    public void onSuccess(DynamicModelList result, int begin, int isFinish) {
        // A null dynInfo leaves mDynamicModel null. The screen stays unfilled and onResume will
        // not redraw it.
        if (result.getDynInfo() != null) {
            activity.mDynamicModel = result.getDynInfo();
            activity.initData();
        }
    }
}
