/*
 * Shows chat messages floating across this layer. createBarrageView inflates a row with the
 * sender's name, the content and a circular avatar, then posts a RlayRun that adds the row at a
 * random height and slides it from beyond the right edge to beyond the left edge, removing it when
 * the slide ends. disappearRunnable fades and hides the whole layer.
 */
package com.ws.wuse.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ws.wuse.R;
import com.ws.wuse.model.LiveChatMsgModel;
import com.ws.wuse.widget.transformations.CropCircleTransformation;

import java.util.Random;

public class BarrageView extends FrameLayout {
    private TextView tv_tag = null;
    private boolean isMessured = false;
    private Random random = null;
    private static final int PLAY_DURATION = 400;
    private static final int DISAPPEAR_DURATION = 15000;

    private Runnable playRunnable = new Runnable() {
        private View view;

        public void addView(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            BarrageView.this.addView(view);
            /**
             * 根据随机数随机高度
             */
            view.setY(random.nextInt(getHeight()) + getY());
            if (view != null) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0, 0 - getScreenWidth());
                animator.setDuration(3000);
                animator.addListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        removeView(view);
                    }
                });
                animator.start();
            }
        }

    };

    /**
     * Fades the whole layer from alpha 1 to 0 over 300 ms, then sets it GONE; alpha stays at 0
     * afterwards, so showing the layer again needs alpha restored.
     */
    private Runnable disappearRunnable = new Runnable() {

        @Override
        public void run() {
            ObjectAnimator animator = ObjectAnimator.ofFloat(BarrageView.this, "alpha", 1, 0.0f);
            animator.setDuration(300);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {

                    setVisibility(GONE);

                }

            });
            animator.start();

        }
    };
    /**
     * Handler() binds to the looper of the thread that constructs the view, and the posted
     * runnables run there.
     */
    private Handler handler = new Handler();

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        random = new Random();
    }

    public void createBarrageView(LiveChatMsgModel message) {
        // With a null parent the row's root layout attributes are not applied, so addView gives it
        // the FrameLayout's default layout params.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_barrage_view, null);
        TextView tvName = (TextView) rootView.findViewById(R.id.tv_name);
        TextView tvContent = (TextView) rootView.findViewById(R.id.tv_content);
        ImageView ivHeader = (ImageView) rootView.findViewById(R.id.iv_header);

        tvName.setText(message.getSendUserName());
        tvContent.setText(message.getMsgContent());

        // Glide loads the avatar asynchronously, crops it to a circle, and uses the default head
        // drawable if loading fails.
        Glide.with(getContext()).load(message.getSendUserHeadUrl()).bitmapTransform(new CropCircleTransformation(getContext())).error(R.drawable.ic_comom_default_head).into(ivHeader);

        // Posting defers adding and animating the row to the handler's thread instead of doing it
        // inside this call.
        handler.post(new RlayRun(rootView));
    }

    /**
     * Measures the full display width in pixels from the default display, not this view's width.
     */
    private int getScreenWidth() {
        WindowManager mWm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        mWm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * One instance per message, carrying that message's row into run.
     */
    private class RlayRun implements Runnable {
        private View view;

        public RlayRun(View rootView) {
            this.view = rootView;
        }

        @Override
        public void run() {
            addView(view);
            /**
             * 根据随机数随机高度
             */
            view.setY(random.nextInt(Math.max(1, getHeight() - view.getHeight())));
            if (view != null) {
                // On a 1080 px screen the row moves from +1080 to -1080, 2160 px in 3000 ms;
                // removing it at the end keeps finished rows from piling up as children.
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", getScreenWidth(), 0 - getScreenWidth());
                animator.setDuration(3000);
                animator.addListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        removeView(view);
                    }
                });
                animator.start();
            }
        }
    }

}
