/*
 * All pulling happens in dispatchTouchEvent, which moves one shared offset, counts down from the
 * drag, and drives a small state machine. The states run INIT → RELEASE_TO_* → REFRESHING/LOADING
 * → DONE → INIT. applyOffset translates the content, the header and the footer by the same offset,
 * and animateTo animates it back to a resting value. refreshFinish and loadmoreFinish switch to
 * DONE and post hideRunnable, which returns to INIT and retracts. The first XML child must
 * implement Pullable; otherwise every touch goes straight through and nothing pulls.
 */
package com.ws.wuse.widget.recyclerviewpulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载布局。布局文件里只放一个子 View：实现 Pullable 的列表（PullableRecyclerView 等）；
 * 头部（刷新）和尾部（加载）在代码里建。
 * 列表到顶时下拉超过头部高度再松手：OnPullListener.onRefresh；列表到底时上拉超过尾部高度再松手：onLoadMore。
 * 调用方拿到结果后调 refreshFinish / loadmoreFinish(SUCCEED，其他值为失败)，头尾显示结果片刻后收回。
 */
public class PullToRefreshLayout extends FrameLayout {

    /** 刷新/加载成功 */
    public static final int SUCCEED = 0;

    private static final int INIT = 0;               // 初始：下拉刷新 / 上拉加载更多
    private static final int RELEASE_TO_REFRESH = 1; // 已拉够：释放立即刷新
    private static final int REFRESHING = 2;         // 正在刷新
    private static final int RELEASE_TO_LOAD = 3;    // 已拉够：释放立即加载
    private static final int LOADING = 4;            // 正在加载
    private static final int DONE = 5;               // 显示结果，稍后收回

    /**
     * For example, a 100 px finger move shifts the content by 50 px.
     */
    private static final float RESISTANCE = 2f;      // 手指移动距离 / 布局移动距离
    /**
     * Both times are in milliseconds.
     */
    private static final long SHOW_RESULT_TIME = 500;
    private static final long BACK_DURATION = 200;

    private int state = INIT;
    private OnPullListener mListener;
    private boolean pullDownEnable = true;
    private boolean pullUpEnable = true;

    /** 内容的位移：大于 0 是下拉（露出头部），小于 0 是上拉（露出尾部） */
    private float offset;
    /**
     * downX and downY are kept for the slop test. lastY gives the per-move delta.
     */
    private float downX, downY, lastY;
    private boolean resetLastY;
    /** 本次手势已超过 touchSlop 且以竖直方向为主 */
    private boolean dragging;
    /** 本次手势正在拉动布局，子 View 已收到 CANCEL */
    private boolean pulling;
    private final int touchSlop;
    /**
     * At most one offset animation runs at a time; each new one, or a new finger down, cancels the
     * previous one.
     */
    private ValueAnimator animator;

    private View contentView;
    private LinearLayout headView, loadView;
    private TextView headText, loadText;
    private ProgressBar headProgress, loadProgress;
    /**
     * These heights are both the bar sizes and the pull thresholds for starting a refresh or a
     * load.
     */
    private final int headHeight, loadHeight;

    /**
     * After SHOW_RESULT_TIME, the layout returns to INIT. If a finger is still pulling, the later
     * release in INIT state animates to 0 instead.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setState(INIT);
            // 手指还按着时先不收回，松手时再收
            if (!pulling) {
                animateTo(0);
            }
        }
    };

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headHeight = dp(50);
        loadHeight = dp(50);
        headProgress = new ProgressBar(context);
        headText = new TextView(context);
        headView = buildBar(headProgress, headText, headHeight);
        loadProgress = new ProgressBar(context);
        loadText = new TextView(context);
        loadView = buildBar(loadProgress, loadText, loadHeight);
        // This sets the initial bar texts and hides both progress bars.
        setState(INIT);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first inflated child is treated as content. The two bars are added after it, so
        // they come later in child order.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
        addView(headView);
        addView(loadView);
    }

    private LinearLayout buildBar(ProgressBar progress, TextView text, int height) {
        LinearLayout bar = new LinearLayout(getContext());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER);
        // The fixed height makes the bar's measured height equal to its threshold, which onLayout
        // relies on when placing it.
        bar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(20), dp(20));
        lp.rightMargin = dp(8);
        bar.addView(progress, lp);
        text.setTextColor(Color.parseColor("#999999"));
        text.setTextSize(14);
        bar.addView(text);
        return bar;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        // 头部摆在内容上面、尾部摆在内容下面，平时都在布局外，随 offset 一起平移进来
        headView.layout(0, -headView.getMeasuredHeight(), width, 0);
        loadView.layout(0, height, width, height + loadView.getMeasuredHeight());
        // The offset is reapplied after every layout pass.
        applyOffset();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!(contentView instanceof Pullable)) {
            return super.dispatchTouchEvent(ev);
        }
        Pullable pullable = (Pullable) contentView;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = lastY = ev.getY();
                dragging = false;
                pulling = false;
                resetLastY = false;
                // Cancelling here lets the finger catch the content mid-retraction at its current
                // offset.
                if (animator != null) {
                    animator.cancel();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // 换了手指，下次移动从新位置算起，防止跳动
                resetLastY = true;
                break;
            case MotionEvent.ACTION_MOVE: {
                float y = ev.getY();
                if (resetLastY) {
                    resetLastY = false;
                    lastY = y;
                }
                // The delta is measured from the previous move, not from the down point, and is
                // divided by the resistance.
                float dy = (y - lastY) / RESISTANCE;
                lastY = y;
                // A drag only starts after the vertical travel from the down point exceeds the
                // touch slop and is larger than the horizontal travel.
                if (!dragging && Math.abs(y - downY) > touchSlop && Math.abs(y - downY) > Math.abs(ev.getX() - downX)) {
                    dragging = true;
                }
                if (!dragging) {
                    break;
                }
                // A pull can only start from offset 0, and only in the direction the list allows.
                // Pulling down again is allowed while REFRESHING, and pulling up while LOADING.
                // Once the offset is non-zero, moves keep adjusting it regardless.
                if (offset == 0) {
                    boolean down = dy > 0 && pullDownEnable && (state == INIT || state == REFRESHING) && pullable.canPullDown();
                    boolean up = dy < 0 && pullUpEnable && (state == INIT || state == LOADING) && pullable.canPullUp();
                    if (!down && !up) {
                        if (pulling) {
                            // 头/尾已收回：把手势还给列表，让它从这里接着滚
                            pulling = false;
                            // A synthetic DOWN restarts the child's gesture at this point, since
                            // the child was sent CANCEL when the pull began.
                            sendToChildren(ev, MotionEvent.ACTION_DOWN);
                            return true;
                        }
                        break;
                    }
                }
                float old = offset;
                // The offset cannot cross zero within one move. For example, an offset of 20 with
                // dy of -30 gives 0, not -10. Going the other way requires the zero check above to
                // pass on a later move.
                offset = (old > 0 || (old == 0 && dy > 0)) ? Math.max(0, old + dy) : Math.min(0, old + dy);
                // While REFRESHING or LOADING, the offset changes here but the state does not.
                if (offset > 0 && (state == INIT || state == RELEASE_TO_REFRESH)) {
                    setState(offset >= headHeight ? RELEASE_TO_REFRESH : INIT);
                } else if (offset < 0 && (state == INIT || state == RELEASE_TO_LOAD)) {
                    setState(-offset >= loadHeight ? RELEASE_TO_LOAD : INIT);
                } else if (offset == 0 && (state == RELEASE_TO_REFRESH || state == RELEASE_TO_LOAD)) {
                    setState(INIT);
                }
                applyOffset();
                if (!pulling) {
                    pulling = true;
                    // The first pulling move cancels the child's own gesture, so the list neither
                    // scrolls nor clicks during the pull.
                    sendToChildren(ev, MotionEvent.ACTION_CANCEL);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // A tap while a bar is held open has offset != 0 and also releases. This restarts
                // the retraction that ACTION_DOWN cancelled.
                if (pulling || offset != 0) {
                    release();
                }
                // After a pull, UP is consumed because the child already received CANCEL.
                if (pulling) {
                    pulling = false;
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void sendToChildren(MotionEvent ev, int action) {
        // A copy is changed and dispatched so the incoming event keeps its action.
        // super.dispatchTouchEvent skips the pull handling in this class.
        MotionEvent e = MotionEvent.obtain(ev);
        e.setAction(action);
        super.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * 松手：拉够了就开始刷新/加载并通知监听，否则收回。
     */
    private void release() {
        switch (state) {
            case RELEASE_TO_REFRESH:
                setState(REFRESHING);
                animateTo(headHeight);
                if (mListener != null) {
                    mListener.onRefresh(this);
                }
                break;
            case RELEASE_TO_LOAD:
                setState(LOADING);
                animateTo(-loadHeight);
                if (mListener != null) {
                    mListener.onLoadMore(this);
                }
                break;
            case REFRESHING:
                // While refreshing, a pulled-down header settles back to exactly headHeight.
                animateTo(offset > 0 ? headHeight : 0);
                break;
            case LOADING:
                // While loading, a pulled-up footer settles back to exactly -loadHeight.
                animateTo(offset < 0 ? -loadHeight : 0);
                break;
            case INIT:
                animateTo(0);
                break;
            default:
                // DONE：hideRunnable 会收回
                break;
        }
    }

    /**
     * 刷新结束，显示结果后收回头部。不在刷新中（如调用方自己调了 onRefresh）时什么都不做。
     *
     * @param refreshResult SUCCEED，其他值为失败
     */
    public void refreshFinish(int refreshResult) {
        if (state != REFRESHING) {
            return;
        }
        headProgress.setVisibility(View.GONE);
        headText.setText(refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
        // state is assigned directly here; setState has no case for DONE, and the result text
        // above stays until hideRunnable resets it.
        state = DONE;
        // Any pending hide is removed first, so only one is ever queued.
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, SHOW_RESULT_TIME);
    }

    /**
     * 加载结束，显示结果后收回尾部。不在加载中时什么都不做。
     *
     * @param refreshResult SUCCEED，其他值为失败
     */
    public void loadmoreFinish(int refreshResult) {
        if (state != LOADING) {
            return;
        }
        loadProgress.setVisibility(View.GONE);
        loadText.setText(refreshResult == SUCCEED ? "加载成功" : "加载失败");
        state = DONE;
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, SHOW_RESULT_TIME);
    }

    /**
     * 结束正在进行的刷新或加载（按成功）。
     */
    public void onFinishLoad() {
        if (state == REFRESHING) {
            refreshFinish(SUCCEED);
        } else if (state == LOADING) {
            loadmoreFinish(SUCCEED);
        }
    }

    public void setOnPullListener(OnPullListener listener) {
        mListener = listener;
    }

    /** 是否允许下拉刷新 */
    public void setPullDownEnable(boolean enable) {
        pullDownEnable = enable;
    }

    /** 是否允许上拉加载 */
    public void setPullUpEnable(boolean enable) {
        pullUpEnable = enable;
    }

    /**
     * setState only updates texts and progress visibility. INIT resets both bars at once.
     */
    private void setState(int newState) {
        state = newState;
        switch (newState) {
            case INIT:
                headText.setText("下拉刷新");
                loadText.setText("上拉加载更多");
                headProgress.setVisibility(View.GONE);
                loadProgress.setVisibility(View.GONE);
                break;
            case RELEASE_TO_REFRESH:
                headText.setText("释放立即刷新");
                break;
            case REFRESHING:
                headText.setText("正在刷新...");
                headProgress.setVisibility(View.VISIBLE);
                break;
            case RELEASE_TO_LOAD:
                loadText.setText("释放立即加载");
                break;
            case LOADING:
                loadText.setText("正在加载...");
                loadProgress.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        // The previous animation is cancelled even when no new one is needed.
        if (offset == target) {
            return;
        }
        // The animation starts from the current offset, so a run that was interrupted continues
        // smoothly.
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(BACK_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                applyOffset();
            }
        });
        animator.start();
    }

    /**
     * Moving all three views by the same offset keeps the header and footer attached to the
     * content's edges.
     */
    private void applyOffset() {
        if (contentView != null) {
            contentView.setTranslationY(offset);
        }
        headView.setTranslationY(offset);
        loadView.setTranslationY(offset);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching stops both the pending hide and the animation, so neither touches the views
        // afterwards.
        removeCallbacks(hideRunnable);
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    private int dp(float value) {
        // Adding 0.5 rounds to the nearest pixel; 50 dp at density 3 gives 150.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 下拉刷新、上拉加载的回调。
     */
    public interface OnPullListener {
        /** 下拉松手，开始刷新 */
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        /** 上拉松手，开始加载更多 */
        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
