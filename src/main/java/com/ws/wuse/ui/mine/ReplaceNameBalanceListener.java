/*
 * Handles the balance response for a nickname change. It runs the checks in a fixed order: empty
 * name, balance below 200, name equal to the loaded nickname, then a sensitive-word lookup. The
 * first failing check shows a hint in the activity's mHintWeakDialog and stops. Passing all four
 * leads to a weighted length check and then the rename request. State lives on the activity
 * (userNickName, index, mHintWeakDialog), reached through the activity reference that
 * ReplaceNameRequestListener also uses.
 */
package com.ws.wuse.ui.mine;

import android.text.TextUtils;

import com.ws.wuse.R;
import com.ws.wuse.db.DBManager;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.BanlanceModel;
import com.ws.wuse.widget.dialog.HintWeakDialog;

class ReplaceNameBalanceListener extends BaseRequestListener<BanlanceModel> {
    final MeHeadReplaceNameActivity activity;
    ReplaceNameBalanceListener(MeHeadReplaceNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(BanlanceModel result) {
        // The field is read and trimmed when the balance arrives, not at click time, so a name of
        // spaces counts as empty.
        String replaceName = activity.getReplaceNameDelegate().getTvReplaceName().getText().toString().trim();
        if (TextUtils.isEmpty(replaceName)) {
            activity.mHintWeakDialog = new HintWeakDialog(activity);
            activity.mHintWeakDialog.showHintDialog("昵称不能为空", 3000L);
            return;
        }
        int balance = result.getBalance();
        // A balance of 199 is refused and 200 passes.
        if (balance < 200) {
            activity.mHintWeakDialog = new HintWeakDialog(activity);
            activity.mHintWeakDialog.showHintDialog("红包不足，请充值后修改", 3000L);
            return;
        }
        if (replaceName.equals(activity.userNickName)) {
            activity.mHintWeakDialog = new HintWeakDialog(activity);
            activity.mHintWeakDialog.showHintDialog("当前昵称没有更改\n请修改后再次提交", 3000L);
            return;
        }
        if (DBManager.getInstance().hasSensitiveWord(replaceName)) {
            activity.mHintWeakDialog = new HintWeakDialog(activity);
            activity.mHintWeakDialog.showHintDialog("昵称中包含非法词汇，请重新编辑", 1000L);
        } else {
            senDataHome();
        }
    }

    private void senDataHome() {
        char[] chs = activity.getReplaceNameDelegate().getTvReplaceName().getText().toString().trim().toCharArray();
        // ASCII letters and digits add 1 to activity.index and every other character adds 2; for
        // example "ab中" adds 1+1+2 = 4.
        for (int i = 0; i < chs.length; i++) {
            if ((chs[i] >= 'a' && chs[i] <= 'z') || (chs[i] >= 'A' && chs[i] <= 'Z') || (chs[i] >= '0' && chs[i] <= '9')) {
                activity.index++;
            } else {
                activity.index = activity.index + 2;
            }
        }
        // Above 16 is refused: eight non-ASCII characters (16) pass, nine (18) do not.
        if (activity.index > 16) {
            activity.mHintWeakDialog = new HintWeakDialog(activity);
            activity.mHintWeakDialog.showHintDialog(R.string.text_data_nike_name, 1000L);
            activity.index = 0;
        } else {
            // The name is read again from the field, trimmed, and sent with a listener that can
            // reach the activity through this object.
            HttpApi.getInstance().replaceNickName(activity.getReplaceNameDelegate().getTvReplaceName().getText().toString().trim(), new ReplaceNameRequestListener(ReplaceNameBalanceListener.this));
        }
    }

    @Override
    public void onError(int errorNo, String strMsg) {
        // Any error on the balance request ends the attempt with a busy-server hint.
        activity.mHintWeakDialog = new HintWeakDialog(activity);
        activity.mHintWeakDialog.showHintDialog("当前服务器忙，请稍后再试", 1000L);
    }
}
