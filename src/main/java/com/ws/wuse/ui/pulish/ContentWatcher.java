/*
 * Keeps the post text's character counter in step with the text. On every edit it writes the
 * current length over 100 into the delegate's counter view.
 */
package com.ws.wuse.ui.pulish;

import android.text.Editable;
import android.text.TextWatcher;

class ContentWatcher implements TextWatcher {

    VideoPulishDelegate delegate;

    ContentWatcher(VideoPulishDelegate del) {
        this.delegate = del;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The counter is reached through the delegate's static accessor because the field is
        // private; a 7-character text shows "7/100".
        VideoPulishDelegate.getContentNumTv(delegate).setText(String.format("%s/100", s.length()));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
