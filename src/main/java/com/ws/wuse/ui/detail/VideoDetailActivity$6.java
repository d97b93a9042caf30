package com.ws.wuse.ui.detail;

import com.ws.base.utils.L;
import com.ws.wuse.http.BaseArrayRequestLinener;
import com.ws.wuse.model.UserLikeListModel;

class VideoDetailActivity$6
        extends BaseArrayRequestLinener<UserLikeListModel> {
    final VideoDetailActivity activity;

    VideoDetailActivity$6(VideoDetailActivity activity) {
        this.activity = activity;
    }

    public void onError(int errorNo, String strMsg) {
        L.e(strMsg);
    }

    public void onStart() {

    }

    /**
     * A null or empty result keeps the previous list and skips the redraw. Clearing before addAll
     * prevents duplicate entries.
     */
    public void onSuccess(UserLikeListModel result, int begin, int isFinish) {
        if (result.getUserLikeList() != null && result.getUserLikeList().size() > 0) {
            activity.list.clear();
            activity.list.addAll(result.getUserLikeList());
            // 加载点赞数据
            activity.initLinkList();
        }
    }
}
