/*
 * Adds two behaviors to a RecyclerView: a load-more callback when the user scrolls down onto the
 * last item, and pausing or resuming Glide image requests by scroll state. Both run only through
 * the scroll listener that setOnPauseListener registers. A stored LoadMoreListener therefore does
 * nothing until that method has been called. The listener and the view share isLoadingMore: it is
 * set when load-more fires and cleared when scrolling goes idle.
 */
package com.ws.wuse.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;

public class SmartRecyclerView extends RecyclerView {
    private LoadMoreListener loadMoreListener;
    /**
     * While true, further scroll events cannot fire loadMore again.
     */
    private boolean isLoadingMore;

    public SmartRecyclerView(Context context) {
        this(context, null);
    }

    public SmartRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Non-static, so it reads and writes the enclosing view's loadMoreListener and isLoadingMore.
     */
    private class AutoLoadScrollListener extends RecyclerView.OnScrollListener {

        private final boolean pauseOnScroll;
        private final boolean pauseOnFling;

        public AutoLoadScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
            this.pauseOnScroll = pauseOnScroll;
            this.pauseOnFling = pauseOnFling;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            //check for scroll down
            super.onScrolled(recyclerView, dx, dy);
            // Layout managers not derived from LinearLayoutManager never trigger load-more, but
            // still get the Glide handling below.
            if (getLayoutManager() instanceof LinearLayoutManager) {
                int lastVisibleItem = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
                int totalItemCount = getAdapter().getItemCount();
                // Example: with 20 items, load-more fires once position 19 (20 - 1) is visible and
                // dy > 0, meaning a downward scroll.
                if (loadMoreListener != null && !isLoadingMore && (lastVisibleItem == (totalItemCount - 1)) && dy > 0) {
                    loadMoreListener.loadMore();
                    // Blocks repeat calls from later onScrolled events until the list goes idle.
                    isLoadingMore = true;
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView view, int scrollState) {
            // Only the idle state re-enables load-more.
            if (isLoadingMore && scrollState == SCROLL_STATE_IDLE) {
                isLoadingMore = false;
            }
            // Idle always resumes Glide; dragging and flinging pause requests only if their
            // matching flag was set.
            switch (scrollState) {
                case SCROLL_STATE_IDLE:
                    Glide.with(view.getContext()).resumeRequests();
                    break;
                case SCROLL_STATE_DRAGGING:
                    if (pauseOnScroll) {
                        Glide.with(view.getContext()).pauseRequests();
                    } else {
                        Glide.with(view.getContext()).resumeRequests();
                    }
                    break;
                case SCROLL_STATE_SETTLING:
                    if (pauseOnFling) {
                        Glide.with(view.getContext()).pauseRequests();
                    } else {
                        Glide.with(view.getContext()).resumeRequests();
                    }
                    break;
            }

        }

    }

    /**
     * Each call adds another listener. Calling it more than once makes them all run, so loadMore
     * and the Glide calls repeat.
     */
    public void setOnPauseListener(boolean pauseOnScroll, boolean pauseOnFling) {
        addOnScrollListener(new AutoLoadScrollListener(pauseOnScroll, pauseOnFling));
    }

    public interface LoadMoreListener {
        void loadMore();
    }

    /**
     * Passing null disables load-more; it is read on every onScrolled event.
     */
    public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

}
