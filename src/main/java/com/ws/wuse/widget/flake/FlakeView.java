/*
 * addFlakes puts coin records into mFlakes. Each onDraw moves every coin by the time since the
 * last frame, wraps coins that pass the bottom, draws each through one reused Matrix, and then
 * schedules itself again. mLastFrame, which onAttachedToWindow and onDraw both write, is what
 * makes motion depend on time, not frame count.
 */
package com.ws.wuse.widget.flake;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;

import com.ws.wuse.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Gold coins falling down the view, each turning as it falls; a coin that leaves the bottom comes
 * back in at the top. Moves while it is attached to a window.
 */
public class FlakeView extends View {

    /**
     * Milliseconds between frames, about 60 per second.
     */
    private static final int FRAME_DELAY = 16;

    private final List<Flake> mFlakes = new ArrayList<Flake>();
    private final Random mRandom = new Random();
    private final Bitmap mBitmap;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix mMatrix = new Matrix();
    /**
     * Reset on attach, so time spent detached does not send coins jumping forward.
     */
    private long mLastFrame;

    public FlakeView(Context context) {
        super(context);
        mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_gold);
    }

    /**
     * Adds quantity coins, spread above the top edge so they fall in one after another.
     */
    public void addFlakes(int quantity) {
        for (int i = 0; i < quantity; i++) {
            Flake flake = new Flake();
            flake.xFraction = mRandom.nextFloat();
            // Width between 16 and 35 dp; at density 2 that is 32 to 70 px.
            flake.size = getResources().getDisplayMetrics().density * (16 + mRandom.nextInt(20));
            // Starts up to one screen height above the top, so coins arrive at different times.
            flake.y = -flake.size - mRandom.nextFloat() * getResources().getDisplayMetrics().heightPixels;
            // px per second
            flake.speed = getResources().getDisplayMetrics().density * (150 + mRandom.nextInt(300));
            flake.rotation = mRandom.nextInt(360);
            // Between -90 and 89 degrees per second, so some coins turn the other way.
            flake.rotationSpeed = mRandom.nextInt(180) - 90;
            mFlakes.add(flake);
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mLastFrame = SystemClock.uptimeMillis();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        float seconds = (now - mLastFrame) / 1000f;
        mLastFrame = now;
        int width = getWidth();
        int height = getHeight();
        // mLastFrame has already moved on. This path schedules no next frame, so motion resumes
        // only when something else invalidates the view.
        if (mBitmap == null || width == 0 || height == 0) {
            return;
        }
        for (Flake flake : mFlakes) {
            flake.y += flake.speed * seconds;
            flake.rotation += flake.rotationSpeed * seconds;
            // A wrapped coin restarts just above the top in a new column and keeps its size and
            // speed.
            if (flake.y > height) {
                flake.y = -flake.size;
                flake.xFraction = mRandom.nextFloat();
            }
            float scale = flake.size / mBitmap.getWidth();
            // Centre the bitmap on the origin, scale it to the coin width, and rotate it about its
            // centre. Then move it so y is the top of the coin's box and xFraction of the width is
            // its centre.
            mMatrix.setTranslate(-mBitmap.getWidth() / 2f, -mBitmap.getHeight() / 2f);
            mMatrix.postScale(scale, scale);
            mMatrix.postRotate(flake.rotation);
            mMatrix.postTranslate(flake.xFraction * width, flake.y + flake.size / 2);
            canvas.drawBitmap(mBitmap, mMatrix, mPaint);
        }
        // Drawing schedules the next frame, which keeps the loop running.
        postInvalidateDelayed(FRAME_DELAY);
    }

    private static class Flake {
        /**
         * A fraction of the view width, so positions follow width changes.
         */
        float xFraction;
        float y;
        float size;
        float speed;
        float rotation;
        float rotationSpeed;
    }
}
