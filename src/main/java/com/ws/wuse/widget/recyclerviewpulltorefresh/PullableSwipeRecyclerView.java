/*
 * Closes the swipe menus of other rows when a new touch starts, so that at most one row's menu
 * stays open. The rows must be SwipeHorizontalMenuLayout instances.
 */
package com.ws.wuse.widget.recyclerviewpulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ws.wuse.widget.swipemenu.SwipeHorizontalMenuLayout;

/**
 * 行布局是 SwipeHorizontalMenuLayout 的可拉动列表：按下另一行时，把已经打开菜单的行收回，
 * 同一时间只开一个菜单。
 */
public class PullableSwipeRecyclerView extends PullableRecyclerView {

    public PullableSwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // This can be null when the press lands on empty space below the rows. No child then
            // equals it, so every open row is closed.
            View touched = findChildViewUnder(e.getX(), e.getY());
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != touched && child instanceof SwipeHorizontalMenuLayout
                        && ((SwipeHorizontalMenuLayout) child).isMenuOpen()) {
                    ((SwipeHorizontalMenuLayout) child).smoothCloseMenu();
                }
            }
        }
        // Closing menus does not consume the down event. Pull and scroll handling in the parent
        // class still sees every gesture.
        return super.onInterceptTouchEvent(e);
    }
}
