/*
 * Plain support-library Fragment with a no-argument constructor, whose static initializer makes
 * helper calls once when the class loads.
 */
package com.ws.wuse.ui.comom;

import a.does.not.Exists2;

import android.os.Build;
import android.support.v4.app.Fragment;

import com.ali.fixHelper;

public class BaseFragment extends Fragment {


    static {
        fixHelper.fixfunc(new int[]{924, 1});
        if (Build.VERSION.SDK_INT <= 0) Exists2.class.toString();
    }

    public BaseFragment() {
    }
}
