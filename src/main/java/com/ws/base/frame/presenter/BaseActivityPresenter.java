/*
 * Makes an activity the presenter for an IDelegate view. The constructor builds the delegate from
 * getDelegateClass(). onCreate has the delegate inflate and become the content view, routes its
 * Toolbar menu back into onOptionsItemSelected, and then runs initWidget and bindEvenListener in
 * that order. A subclass can choose the bottom slide transition through
 * getCustomPendingTransitionType; it is applied both when opening and in finish. The delegate is
 * released and nulled in onDestroy, so it is usable only between construction and onDestroy.
 */
package com.ws.base.frame.presenter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.ws.base.R;
import com.ws.base.frame.view.IDelegate;

/**
 * Activity 作为 Presenter: 视图交给 getDelegateClass() 的 IDelegate (构造时反射创建).
 * onCreate 里: create, setContentView(根布局), 有 Toolbar 时 initToolbar, initWidget, 然后 bindEvenListener.
 */
public abstract class BaseActivityPresenter<T extends IDelegate> extends FragmentActivity {

    /**
     * 打开 / 关闭界面时的过场动画
     */
    public enum TransitionMode {
        /** 从底部进入, 向底部退出 */
        BOTTOM
    }

    /** onDestroy 之后为 null */
    public T viewDelegate;

    public BaseActivityPresenter() {
        // getDelegateClass is called while the superclass constructs, before the subclass's own
        // field initializers run, so it must return a class constant without touching instance
        // fields. The class needs an accessible no-argument constructor, or newInstance fails and
        // the activity cannot be created.
        try {
            viewDelegate = getDelegateClass().newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException("create IDelegate error", e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("create IDelegate error", e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The enter animation is set right after super.onCreate so it replaces the system's
        // opening transition; 0 gives the old activity no exit animation.
        if (isCustomPendingTransition() && getCustomPendingTransitionType() == TransitionMode.BOTTOM) {
            overridePendingTransition(R.anim.bottom_in, 0);
        }
        viewDelegate.create(getLayoutInflater(), null, savedInstanceState);
        setContentView(viewDelegate.getRootView());
        Toolbar toolbar = viewDelegate.getToolbar();
        if (toolbar != null) {
            initToolbar(toolbar);
        }
        viewDelegate.initWidget();
        bindEvenListener();
    }

    /**
     * 委托的 Toolbar: 菜单 getOptionsMenuId() 放进 Toolbar, 菜单项交给 onOptionsItemSelected
     */
    protected void initToolbar(Toolbar toolbar) {
        int menuId = viewDelegate.getOptionsMenuId();
        // A menu id of 0 means no menu, so the Toolbar gets neither items nor a click listener.
        if (menuId != 0) {
            toolbar.inflateMenu(menuId);
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    return onOptionsItemSelected(item);
                }
            });
        }
    }

    /** 控件的事件绑定, 在 initWidget 之后调用 */
    protected void bindEvenListener() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 有 Toolbar 时菜单已放在 Toolbar 上
        if (viewDelegate.getToolbar() == null && viewDelegate.getOptionsMenuId() != 0) {
            // Without a Toolbar the same menu id goes into the regular options menu, so the menu
            // is inflated in only one of the two places.
            getMenuInflater().inflate(viewDelegate.getOptionsMenuId(), menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition must come after super.finish to replace the closing
        // transition; only the leaving activity animates, with bottom_out.
        if (isCustomPendingTransition() && getCustomPendingTransitionType() == TransitionMode.BOTTOM) {
            overridePendingTransition(0, R.anim.bottom_out);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewDelegate.onDestroy();
        viewDelegate = null;
    }

    /**
     * 是否使用 getCustomPendingTransitionType 的过场动画; 默认在给了动画类型时使用
     */
    protected boolean isCustomPendingTransition() {
        return getCustomPendingTransitionType() != null;
    }

    /**
     * 过场动画, null 为系统默认
     */
    protected TransitionMode getCustomPendingTransitionType() {
        return null;
    }

    protected abstract Class<T> getDelegateClass();
}
