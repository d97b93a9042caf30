/*
 * Screen for changing the user's nickname. On start it fetches the user's profile. When a nickname
 * comes back, it fills the edit field, puts the cursor at the end and shows the clear icon. The
 * nickname is kept in userNickName so an unchanged name can be spotted later. Submitting first
 * asks for the balance, and ReplaceNameBalanceListener runs the checks and sends the rename. That
 * listener writes its hint dialogs into mHintWeakDialog and its length count into index.
 */
package com.ws.wuse.ui.mine;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.ws.wuse.R;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.UserBeseModel;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;
import com.ws.wuse.widget.dialog.HintWeakDialog;

public class MeHeadReplaceNameActivity extends BaseFrameAvtivity<MeHeadReplaceNameDelegate> implements View.OnClickListener {
    /**
     * Nickname loaded from the server and compared with the edited text to reject an unchanged
     * name; null until the profile request succeeds.
     */
    String userNickName;
    /**
     * Latest hint dialog created by the request listeners, kept so onDestroy can close it.
     */
    HintWeakDialog mHintWeakDialog;
    /**
     * Weighted length count filled by ReplaceNameBalanceListener before a rename is sent.
     */
    int index = 0;

    // Lets the request listeners of this package reach the view delegate
    MeHeadReplaceNameDelegate getReplaceNameDelegate() {
        return viewDelegate;
    }

    @Override
    protected Class<MeHeadReplaceNameDelegate> getDelegateClass() {
        return MeHeadReplaceNameDelegate.class;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initEvents() {
        HttpApi.getInstance().userInfo(UserInfoCache.getInstance().getUserId() + "", new BaseRequestListener<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JSONObject.parseObject(result);
                JSONObject jsonContent = jsonObject.getJSONObject("content");
                String user = jsonContent.getString("userInfo");
                UserBeseModel mode = JSONObject.parseObject(user, UserBeseModel.class);
                userNickName = mode.getUserNickName();
                // An empty or missing nickname leaves the field and the clear icon as the layout
                // set them.
                if (!TextUtils.isEmpty(userNickName)) {
                    viewDelegate.getTvReplaceName().setText(userNickName);
                    viewDelegate.getImageDelIcon().setVisibility(View.VISIBLE);
                    // Moves the cursor after the loaded text so typing continues at its end.
                    viewDelegate.getTvReplaceName().setSelection(viewDelegate.getTvReplaceName().getText().length());
                }
            }

            @Override
            public void onError(int errorNo, String strMsg) {
            }
        });
        viewDelegate.setOnClickListener(this, R.id.me_head_replace_name_cancel, R.id.me_head_replace_name_btn, R.id.me_head_replace_name_del);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.me_head_replace_name_cancel:
                finish();
                break;
            case R.id.me_head_replace_name_del:
                viewDelegate.getTvReplaceName().setText("");
                break;
            // Submitting does not read or check the field here; all checks wait for the balance
            // response.
            case R.id.me_head_replace_name_btn://更换昵称
                //请求网络接口
                submitData();
                break;
        }
    }

    private void submitData() {
        HttpApi.getInstance().getMyBalance(new ReplaceNameBalanceListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a hint still on screen so it does not outlive the window.
        if (mHintWeakDialog != null && mHintWeakDialog.isShowing()) {
            mHintWeakDialog.dismiss();
        }
    }
}
