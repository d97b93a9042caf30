/*
 * Makes a fragment the presenter for an IDelegate view, built reflectively at construction. Its
 * view comes either from getContentViewLayoutID, inflated directly without the delegate, or from
 * the delegate's root view. After the activity is created it runs the delegate's initWidget
 * (delegate mode only), then bindEvenListener, then initViews. Visibility hints are turned into
 * first-visible, visible and invisible callbacks, tracked by isFirstVisible.
 */
package com.ws.base.frame.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ws.base.frame.view.IDelegate;

/**
 * Fragment 作为 Presenter: 视图交给 getDelegateClass() 的 IDelegate.
 * onCreateView 返回委托的根布局; onActivityCreated 里 initWidget, bindEvenListener, initViews
 * (视图每次重建都会再调用). setUserVisibleHint 驱动 ontUserFirstVisible / onUserVisible / onUserInvisible.
 */
public abstract class BaseFragmentPresenter<T extends IDelegate> extends Fragment {

    /** onDestroy 之后为 null */
    public T viewDelegate;

    /**
     * Cleared on the first true visibility hint; after that, visible hints call onUserVisible and
     * hidden ones may call onUserInvisible.
     */
    private boolean isFirstVisible = true;

    public BaseFragmentPresenter() {
        try {
            viewDelegate = getDelegateClass().newInstance();
        } catch (java.lang.InstantiationException e) {
            throw new RuntimeException("create IDelegate error", e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("create IDelegate error", e);
        }
    }

    /**
     * 打开 clazz 界面, bundle 作为 extras (可为 null)
     */
    protected void go(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getContentViewLayoutID() != 0) {
            // Passing false for attachToRoot leaves attaching the returned view to the fragment
            // manager.
            return inflater.inflate(getContentViewLayoutID(), container, false);
        }
        viewDelegate.create(inflater, container, savedInstanceState);
        View rootView = viewDelegate.getRootView();
        // 委托会保留第一次创建的根布局; 视图重建时先从旧的父布局上取下
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initWidget is skipped for a directly inflated layout, because the delegate's create was
        // never called in that case; bindEvenListener and initViews still run.
        if (getContentViewLayoutID() == 0) {
            viewDelegate.initWidget();
        }
        bindEvenListener();
        initViews();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The previous hint is read before super changes it. Example: a fresh fragment's hint is
        // true, so a first call with false finds wasVisible true but isFirstVisible still true and
        // calls nothing. A later true calls ontUserFirstVisible, and a false after that calls
        // onUserInvisible.
        boolean wasVisible = getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
                ontUserFirstVisible();
            } else {
                onUserVisible();
            }
        } else if (wasVisible && !isFirstVisible) {
            onUserInvisible();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewDelegate.onDestroy();
        viewDelegate = null;
    }

    /** 控件的事件绑定, 在 initWidget 之后调用 */
    protected void bindEvenListener() {
    }

    protected abstract Class<T> getDelegateClass();

    /**
     * 不经委托、直接使用的布局; 返回 0 时使用委托的根布局
     */
    protected abstract int getContentViewLayoutID();

    /** 第一次对用户可见 */
    protected abstract void ontUserFirstVisible();

    /** 之后每次对用户可见 */
    protected abstract void onUserVisible();

    /** 对用户不可见 */
    protected abstract void onUserInvisible();

    /** 视图创建完成后初始化界面数据 */
    public abstract void initViews();
}
