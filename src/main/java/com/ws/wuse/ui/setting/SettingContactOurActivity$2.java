package com.ws.wuse.ui.setting;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the input's weighted length (calculateLength) at 200 or less by deleting characters just
 * before the cursor.
 */
class SettingContactOurActivity$2 implements TextWatcher {
    private int editEnd;
    private int editStart;
    final SettingContactOurActivity activity;

    SettingContactOurActivity$2(SettingContactOurActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {
        editStart = ((SettingContactOurDelegate) this.activity.viewDelegate).getContactOurInput().getSelectionStart();
        editEnd = ((SettingContactOurDelegate) this.activity.viewDelegate).getContactOurInput().getSelectionEnd();
        // Detach while editing so setText does not re-enter this watcher
        ((SettingContactOurDelegate) this.activity.viewDelegate).getContactOurInput().removeTextChangedListener(this.activity.mTextWatcher);
        // Each pass deletes the character before the cursor and moves the cursor back one. Pasting
        // past the limit drops the end of the paste first.
        while (this.activity.calculateLength(s.toString()) > 200) {
            s.delete(editStart - 1, editEnd);
            editStart--;
            editEnd--;
        }
        ((SettingContactOurDelegate) this.activity.viewDelegate).getContactOurInput().setText(s);
        ((SettingContactOurDelegate) this.activity.viewDelegate).getContactOurInput().setSelection(editStart);
        ((SettingContactOurDelegate) this.activity.viewDelegate).getContactOurInput().addTextChangedListener(this.activity.mTextWatcher);
        this.activity.setLeftCount();
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
