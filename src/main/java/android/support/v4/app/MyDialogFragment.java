package android.support.v4.app;

import android.os.Bundle;

import com.ws.wuse.R;

/**
 * Base of the app's full-screen dialog fragments (live room, red bag panel, conversation list).
 * It opens with the app's MainDialog theme and no title. show() commits with state loss allowed,
 * so a panel can still be opened after the activity saved its state (e.g. from a network or IM
 * callback) instead of throwing. A fragment that is still added (its dialog closed by a caller's
 * own dismiss listener, or hidden) just shows its dialog again. It lives in this package because
 * the commit has to set DialogFragment's package-private mDismissed / mShownByMe, as
 * DialogFragment.show does.
 */
public class MyDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.MainDialog);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (isAdded()) {
            if (getDialog() != null) {
                getDialog().show();
            }
            return;
        }
        mDismissed = false;
        mShownByMe = true;
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}
