package com.ws.wuse.ui.detail;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.ws.base.utils.T;
import com.ws.wuse.R;
import com.ws.wuse.avlive.LiveChatManager;
import com.ws.wuse.model.DynamicModel;
import com.ws.wuse.http.BaseStringRequestListener;

/**
 * Callback for the addLike request sent from the like button. On success it notifies the owner,
 * marks the item liked, bumps the count locally and refetches the likers, as PhotoDetailActivity
 * does inline.
 */
class VideoDetailActivity$4
        extends BaseStringRequestListener {
    VideoDetailActivity this$0;

    static {
        fixHelper.fixfunc(new int[]{608, 609, 610, 611});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    VideoDetailActivity$4(VideoDetailActivity activity) {
        this.this$0 = activity;
    }

    public void onError(int errorNo, String strMsg) {
        T.showLong(this$0.getApplicationContext(), strMsg);
    }

    public void onStart() {
    }

    public void onSuccess() {
        DynamicModel model = VideoDetailActivity.access$000(this$0);
        LiveChatManager.getInstance().sendNotice(3, "" + model.getUserId());
        model.setLike(true);
        model.setLikeNum(model.getLikeNum() + 1);
        ((VideoDetailDelegate) VideoDetailActivity.access$500(this$0)).getVideoDetailLikeText()
                .setText(this$0.getResources().getString(R.string.text_like) + "(" + model.getLikeNum() + ")");
        ((VideoDetailDelegate) VideoDetailActivity.access$600(this$0)).getVideoDetailLike()
                .setBackgroundResource(R.drawable.icon_dyn_detail_like_yes);
        VideoDetailActivity.access$700(this$0, model.getId());
    }
}
