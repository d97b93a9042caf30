/*
 * Each addHeart call creates one heart view and adds it to this layout. The heart scales up from
 * 0.2 to full size over 150 ms. It then rises along a curve from the start point to a randomly
 * offset end point while fading out, and it is removed when the whole sequence ends. The path
 * geometry is read once in the constructor from dimension resources, which XML attributes may
 * override. Every heart has its own animators, so hearts added in quick succession run
 * independently and share only the random generator.
 */
package com.ws.wuse.widget.heartlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.ws.wuse.R;
import com.ws.wuse.widget.BezierEvaluator;

import java.util.Random;

/**
 * Layer for the live room's floating hearts. Each addHeart sends up one heart in a random colour:
 * it pops up at the start point, floats upwards along a random curve for anim_duration ms while
 * fading out, and is removed at the end.
 * Attributes: initX / initY start point (from the left / from the bottom), animLength +
 * up to animLengthRand how high it rises, xPointFactor how far (either side) the end point may lie
 * from the start, xRand how far the curve's two control points may swing either side,
 * bezierFactor where they sit (1/bezierFactor and (bezierFactor-1)/bezierFactor of the way up),
 * heart_width / heart_height the heart's size.
 */
public class HeartLayout extends RelativeLayout {

    /**
     * One of these drawables is picked uniformly for each heart, so every index from 0 to length -
     * 1 is equally likely.
     */
    private static final int[] HEARTS = {
            R.drawable.icon_heart_1,
            R.drawable.icon_heart_2,
            R.drawable.icon_heart_3,
            R.drawable.icon_heart_4,
            R.drawable.icon_heart_5,
            R.drawable.icon_heart_6,
            R.drawable.icon_heart_7
    };

    /**
     * One generator supplies the colour, the rise length and the three horizontal spreads for
     * every heart.
     */
    private final Random mRandom = new Random();
    private int mInitX;
    private int mInitY;
    private int mXRand;
    private int mAnimLengthRand;
    private int mXPointFactor;
    private int mAnimLength;
    private int mHeartWidth;
    private int mHeartHeight;
    private int mBezierFactor;
    private int mAnimDuration;

    public HeartLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInitX = getResources().getDimensionPixelOffset(R.dimen.heart_anim_init_x);
        mInitY = getResources().getDimensionPixelOffset(R.dimen.heart_anim_init_y);
        mXRand = getResources().getDimensionPixelOffset(R.dimen.heart_anim_bezier_x_rand);
        mAnimLengthRand = getResources().getDimensionPixelOffset(R.dimen.heart_anim_length_rand);
        mXPointFactor = getResources().getDimensionPixelOffset(R.dimen.heart_anim_x_point_factor);
        mAnimLength = getResources().getDimensionPixelOffset(R.dimen.heart_anim_length);
        mHeartWidth = getResources().getDimensionPixelOffset(R.dimen.heart_size_width);
        mHeartHeight = getResources().getDimensionPixelOffset(R.dimen.heart_size_height);
        // These two defaults have no dimension resource; they are used unchanged when no
        // attributes are given.
        mBezierFactor = 6;
        mAnimDuration = 3000;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeartLayout, defStyleAttr, 0);
            mInitX = a.getDimensionPixelOffset(R.styleable.HeartLayout_initX, mInitX);
            mInitY = a.getDimensionPixelOffset(R.styleable.HeartLayout_initY, mInitY);
            mXRand = a.getDimensionPixelOffset(R.styleable.HeartLayout_xRand, mXRand);
            mAnimLengthRand = a.getDimensionPixelOffset(R.styleable.HeartLayout_animLengthRand, mAnimLengthRand);
            mXPointFactor = a.getDimensionPixelOffset(R.styleable.HeartLayout_xPointFactor, mXPointFactor);
            mAnimLength = a.getDimensionPixelOffset(R.styleable.HeartLayout_animLength, mAnimLength);
            mHeartWidth = a.getDimensionPixelOffset(R.styleable.HeartLayout_heart_width, mHeartWidth);
            mHeartHeight = a.getDimensionPixelOffset(R.styleable.HeartLayout_heart_height, mHeartHeight);
            // The factor is kept at 2 or more so the divisor is never zero and (factor - 1) /
            // factor stays positive. With 6, the control points lie 1/6 and 5/6 of the way up. A
            // value of 1 or 0 becomes 2, which puts both control points halfway.
            mBezierFactor = Math.max(2, a.getInteger(R.styleable.HeartLayout_bezierFactor, mBezierFactor));
            mAnimDuration = a.getInteger(R.styleable.HeartLayout_anim_duration, mAnimDuration);
            a.recycle();
        }
    }

    /**
     * Returns a uniform integer in [-range, range]. For example, range 3 gives nextInt(7) = 0..6,
     * minus 3, which is -3..3. A range of zero or less returns 0, which also keeps nextInt from
     * receiving a non-positive bound.
     */
    private int spread(int range) {
        return range <= 0 ? 0 : mRandom.nextInt(2 * range + 1) - range;
    }

    /**
     * Sends up one heart.
     */
    public void addHeart() {
        final HeartView heart = new HeartView(getContext());
        heart.setImageResource(HEARTS[mRandom.nextInt(HEARTS.length)]);
        // The heart is added with no layout rules, so it sits at the top-left corner and is
        // positioned purely by translation.
        addView(heart, new LayoutParams(mHeartWidth, mHeartHeight));

        float startX = mInitX;
        // Translation is measured from the top, so the heart's bottom edge starts mInitY above the
        // layout's bottom. For example, a height of 1000, initY of 20 and heartHeight of 60 give
        // 920. Before the first layout, getHeight() is 0 and the start lies above the view.
        float startY = getHeight() - mInitY - mHeartHeight;
        // The length is uniform in [animLength, animLength + animLengthRand], with both ends
        // included.
        int length = mAnimLength + (mAnimLengthRand > 0 ? mRandom.nextInt(mAnimLengthRand + 1) : 0);
        PointF start = new PointF(startX, startY);
        // The end point drifts sideways within ±xPointFactor and sits length pixels higher,
        // because smaller y means further up.
        PointF end = new PointF(startX + spread(mXPointFactor), startY - length);
        PointF control1 = new PointF(startX + spread(mXRand), startY - length / (float) mBezierFactor);
        // For length 600 and factor 6, the control points sit 100 and 500 pixels above the start,
        // each shifted sideways within ±xRand.
        PointF control2 = new PointF(startX + spread(mXRand), startY - length * (mBezierFactor - 1) / (float) mBezierFactor);
        // Setting the translation now makes the 150 ms pop appear at the start point instead of
        // the top-left corner, because the path animator only moves the heart once it starts.
        heart.setTranslationX(startX);
        heart.setTranslationY(startY);

        // The evaluator turns each animated fraction into a point between start and end. The
        // listener copies that point into the view's translation.
        ValueAnimator path = ValueAnimator.ofObject(new BezierEvaluator(control1, control2), start, end);
        path.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF point = (PointF) animation.getAnimatedValue();
                heart.setTranslationX(point.x);
                heart.setTranslationY(point.y);
            }
        });
        path.setInterpolator(new LinearInterpolator());
        ObjectAnimator fade = ObjectAnimator.ofFloat(heart, "alpha", 1f, 0f);
        // An accelerating fade keeps the heart mostly visible early on and lets it vanish faster
        // near the top.
        fade.setInterpolator(new AccelerateInterpolator());
        AnimatorSet rise = new AnimatorSet();
        rise.playTogether(path, fade);
        // The duration set on the AnimatorSet applies to both the path and the fade, so they
        // finish together.
        rise.setDuration(mAnimDuration);

        AnimatorSet pop = new AnimatorSet();
        pop.playTogether(ObjectAnimator.ofFloat(heart, "scaleX", 0.2f, 1f), ObjectAnimator.ofFloat(heart, "scaleY", 0.2f, 1f));
        pop.setDuration(150);

        AnimatorSet all = new AnimatorSet();
        // The rise only begins after the pop finishes, so a heart lives for 150 + mAnimDuration
        // ms.
        all.playSequentially(pop, rise);
        all.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the view at the end keeps finished hearts from piling up as children of
                // the layout.
                removeView(heart);
            }
        });
        all.start();
    }
}
