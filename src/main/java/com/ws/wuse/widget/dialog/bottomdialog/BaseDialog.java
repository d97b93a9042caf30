/*
 * A DialogFragment base that does its setup in lifecycle order. onCreate sets the style and
 * back-key cancelability. onCreateView applies the outside-touch rule, inflates getLayoutRes and
 * calls bindView. onViewCreated calls initData. onStart sizes and places the window from the
 * overridable getters, so those are read again on every start.
 */
package com.ws.wuse.widget.dialog.bottomdialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ws.wuse.R;

/**
 * 底部弹出的对话框基类（DialogFragment）。子类给出布局 getLayoutRes，在 bindView 里取控件，在 initData 里
 * 填数据；每次显示（视图重建）都会依次调用这两个方法。
 * 默认：铺满宽度、高度随内容、贴底、从底部滑入，点外面和按返回键都会关闭；子类可覆盖下面的 getXxx。
 */
public abstract class BaseDialog extends DialogFragment {

    /** 对话框的布局 */
    public abstract int getLayoutRes();

    /** 从布局里取控件、设监听 */
    public abstract void bindView(View v);

    /** 视图建好后填数据 */
    public void initData() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which is why it sits in
        // onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BaseDialog);
        // DialogFragment 在 onActivityCreated 里把它交给 Dialog
        setCancelable(isKeyBack());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(getCancelOutside());
        View v = inflater.inflate(getLayoutRes(), container, false);
        bindView(v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        // A transparent window background lets the inflated layout's own background and shape
        // show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = getWidth();
        params.height = getHeight();
        params.gravity = getGravity();
        window.setAttributes(params);
        // -1：不要进出动画
        window.setWindowAnimations(getAnimations() == -1 ? 0 : getAnimations());
    }

    /** 宽度（像素），默认铺满 */
    public int getWidth() {
        // Overrides may return pixels or the MATCH_PARENT and WRAP_CONTENT constants.
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    /** 高度（像素），默认随内容 */
    public int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /** 位置，默认贴底 */
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    /** 窗口动画样式，-1 表示没有动画；默认从底部滑入滑出 */
    public int getAnimations() {
        return R.style.BaseDialog_AnimationStyle;
    }

    /** 点对话框外面是否关闭 */
    public boolean getCancelOutside() {
        return true;
    }

    /** 按返回键是否关闭 */
    public boolean isKeyBack() {
        return true;
    }

    public String getFragmentTag() {
        // The tag is the runtime subclass's simple name, so each subclass shows under its own tag.
        return getClass().getSimpleName();
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, getFragmentTag());
    }
}
