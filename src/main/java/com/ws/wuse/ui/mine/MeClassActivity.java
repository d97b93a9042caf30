/*
 * Shows the user's level screen. initEvents requests the experience info once, and on success
 * passes the level, the next experience value and the current level's total experience to the
 * delegate. The cancel button closes the screen.
 */
package com.ws.wuse.ui.mine;

import android.view.View;

import com.ws.wuse.R;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.GradeModel;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;

/**
 * 我的等级
 */
public class MeClassActivity extends BaseFrameAvtivity<MeClassDelegate> implements View.OnClickListener {
    private int count = 0;

    @Override
    protected Class<MeClassDelegate> getDelegateClass() {
        return MeClassDelegate.class;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvents() {
        // Request errors are ignored, so on failure the delegate's fields keep whatever they
        // showed before.
        initMeClass();
        viewDelegate.setOnClickListener(this, R.id.me_class_cancel);
    }

    private void initMeClass() {
        HttpApi.getInstance().myExpInfo(new BaseRequestListener<GradeModel>() {
            @Override
            public void onError(int errorNo, String strMsg) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(GradeModel result) {
                // The three values are passed in this order: level, next experience, then the
                // current level's total experience.
                viewDelegate.setUserClassInfo(result.getMyLevel(), result.getNextExp(), result.getNowLevelTotalExp());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.me_class_cancel:  //结束界面
                finish();
                break;
        }
    }
}
