/*
 * A RelativeLayout that shows short-lived heart images, each with a random picture and size. Each
 * heart fades to nearly invisible over 2.5 seconds and is then removed by deleting the layout's
 * first child. The counted variant builds hearts on a background RxJava stream and adds them on
 * the main thread, where they stay at their layout position. The single variant also slides its
 * heart from a fixed offset to a random one.
 */
package com.ws.wuse.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.ws.base.utils.ScreenUtils;
import com.ws.wuse.R;
import com.ws.wuse.widget.heartlayout.HeartView;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SquibLayout extends RelativeLayout {

    /**
     * Seven heart images, and each heart picks one uniformly at random.
     */
    private int drawables[] = {
            R.drawable.icon_heart_1,
            R.drawable.icon_heart_2,
            R.drawable.icon_heart_3,
            R.drawable.icon_heart_4,
            R.drawable.icon_heart_5,
            R.drawable.icon_heart_6,
            R.drawable.icon_heart_7
    };

    /**
     * Scale factors from 1.0 to 1.4 in steps of 0.1.
     */
    private float scales[] = {1f, 1.1f, 1.2f, 1.3f, 1.4f};

    public SquibLayout(Context context) {
        super(context);
    }

    public SquibLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquibLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public void addHeart (int count){
        // Emits one heart every 25 ms until count hearts have been shown
        Observable.interval(0, 25, TimeUnit.MILLISECONDS)
                .map(aLong -> {
                    // Runs off the main thread on each tick and sets one random scale on both X
                    // and Y, so the heart keeps its proportions.
                    Random random = new Random();
                    HeartView heartView = new HeartView(getContext());
                    heartView.setImageResource(drawables[random.nextInt(drawables.length)]);
                    float scale = scales[random.nextInt(scales.length)];
                    heartView.setScaleX(scale);
                    heartView.setScaleY(scale);
                    return heartView;
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .take(count)
                .subscribe(new Action1<HeartView>() {
                    @Override
                    public void call(HeartView heartView) {
                        // With take(count), a count of 10 adds hearts at 0, 25, … 225 ms, and a
                        // count of 0 adds none. Hearts are appended last and all fade for 2500 ms,
                        // so the oldest finishes first, which matches removeViewAt(0) while the
                        // layout holds only hearts.
                        addView(heartView);
                        ObjectAnimator animator = ObjectAnimator.ofFloat(heartView,
                                "alpha", 1f, 0.005f);
                        animator.setDuration(2500);
                        animator.addListener(new HeartRemoveListener(SquibLayout.this));
                        animator.start();
                    }
                });
    }

    public void addHeart (){
        Random mRandom = new Random();
        HeartView heartView = new HeartView(getContext());
        heartView.setImageResource(drawables[mRandom.nextInt(drawables.length)]);
        this.addView(heartView);

        // On a 1080 px wide screen, X goes from 880 to nextInt(1580) - 500, so it ends anywhere
        // from -500 to 1079.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(heartView,
                "translationX", ScreenUtils.getScreenWidth(getContext()) - 200,
                mRandom.nextInt(ScreenUtils.getScreenWidth(getContext()) + 500) - 500);
        // On a 1920 px tall screen, Y goes from 1720 to somewhere between -700 and 1719.
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(heartView,
                "translationY", ScreenUtils.getScreenHeight(getContext()) - 200,
                mRandom.nextInt(ScreenUtils.getScreenHeight(getContext()) + 500) - 700);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(heartView,
                "alpha", 1f, 0.005f);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(heartView,
                "scaleX", 1f, scales[mRandom.nextInt(scales.length)]);
        ObjectAnimator animator5 = ObjectAnimator.ofFloat(heartView,
                "scaleY", 1f, scales[mRandom.nextInt(scales.length)]);

        animator1.setInterpolator(new DecelerateInterpolator());
        animator1.setDuration(2000).start();
        animator2.setInterpolator(new DecelerateInterpolator());
        animator2.setDuration(2000).start();
        // The fade runs 500 ms longer than the movement, so the heart rests at its end point while
        // it finishes fading.
        animator3.setDuration(2500).start();
        // At 1 ms these effectively snap X and Y to separately drawn scales, so a heart can end up
        // 1.0 wide and 1.4 tall.
        animator4.setDuration(1).start();
        animator5.setDuration(1).start();
        // Removal hangs off the fade, the longest of the five animators, so no movement is cut
        // short.
        animator3.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeViewAt(0);
            }
        });
    }
}
