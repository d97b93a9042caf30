package com.ws.wuse.widget.recyclerviewpulltorefresh;

/**
 * 放在 PullToRefreshLayout 里的列表实现它：告诉布局此刻能不能下拉（已到顶）、能不能上拉（已到底）。
 */
public interface Pullable {

    /** 列表已在最顶部，可以下拉刷新 */
    boolean canPullDown();

    /** 列表已在最底部，可以上拉加载 */
    boolean canPullUp();
}
