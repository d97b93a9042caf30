/*
 * Contract for a view delegate that builds its views from an inflater and container, then exposes
 * its root view, toolbar and menu id.
 */
package com.ws.base.frame.view;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface IDelegate {

    /*创建委托 传入LayoutInflater,container和savedInstanceState*/
    void create(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState);

    /*获取根布局*/
    View getRootView();

    /*初始化控件*/
    void initWidget();

    /*toolbar*/
    Toolbar getToolbar();

    int getOptionsMenuId();

    void onDestroy();

}
