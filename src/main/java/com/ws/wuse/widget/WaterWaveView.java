package com.ws.wuse.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round gauge filled with waving water up to progress / MAX of its height: the live room's like
 * meter. While there is water, the wave keeps moving.
 */
public class WaterWaveView extends View {

    /**
     * The like meter in the live room runs from 0 to 25.
     */
    private static final int MAX = 25;
    /**
     * Time to move the water level when setProgressSync is called, in ms.
     */
    private static final int SYNC_DURATION = 300;
    private static final int WAVE_FRAME_DELAY = 40;

    private final Paint mWaterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBackWaterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mWavePath = new Path();
    private final Path mCirclePath = new Path();

    private int mProgress;
    /**
     * Water level drawn now, 0..MAX; moves towards mProgress.
     */
    private float mLevel;
    private float mWavePhase;
    private ValueAnimator mLevelAnimator;

    public WaterWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mWaterPaint.setColor(Color.parseColor("#ccff79d8"));
        mBackWaterPaint.setColor(Color.parseColor("#66ff79d8"));
    }

    /**
     * Moves the water level to progress (0..25) over duration ms; 0 sets it at once.
     */
    public void setProgress(int progress, int duration) {
        mProgress = Math.max(0, Math.min(MAX, progress));
        if (mLevelAnimator != null) {
            mLevelAnimator.cancel();
            mLevelAnimator = null;
        }
        if (duration <= 0) {
            mLevel = mProgress;
            invalidate();
            return;
        }
        mLevelAnimator = ValueAnimator.ofFloat(mLevel, mProgress);
        mLevelAnimator.setDuration(duration);
        mLevelAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mLevel = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mLevelAnimator.start();
    }

    /**
     * Follows the like meter: moves the water level to progress (0..25) in a short animation.
     */
    public void setProgressSync(int progress) {
        setProgress(progress, SYNC_DURATION);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0 || mLevel <= 0) {
            return;
        }
        float radius = Math.min(width, height) / 2f;
        float cx = width / 2f;
        float cy = height / 2f;
        mCirclePath.reset();
        mCirclePath.addCircle(cx, cy, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(mCirclePath);

        float top = cy + radius - 2 * radius * mLevel / MAX;
        float amplitude = mLevel >= MAX ? 0 : radius / 10f;
        drawWave(canvas, cx - radius, cx + radius, cy + radius, top, amplitude, mWavePhase + (float) Math.PI, mBackWaterPaint);
        drawWave(canvas, cx - radius, cx + radius, cy + radius, top, amplitude, mWavePhase, mWaterPaint);
        canvas.restoreToCount(save);

        // Keep the wave moving while there is water
        mWavePhase += 0.25f;
        postInvalidateDelayed(WAVE_FRAME_DELAY);
    }

    private void drawWave(Canvas canvas, float left, float right, float bottom, float top, float amplitude, float phase, Paint paint) {
        mWavePath.reset();
        mWavePath.moveTo(left, bottom);
        float span = right - left;
        for (float x = left; x <= right; x += 4) {
            float y = top + amplitude * (float) Math.sin(2 * Math.PI * (x - left) / span + phase);
            mWavePath.lineTo(x, y);
        }
        mWavePath.lineTo(right, top + amplitude * (float) Math.sin(2 * Math.PI + phase));
        mWavePath.lineTo(right, bottom);
        mWavePath.close();
        canvas.drawPath(mWavePath, paint);
    }
}
