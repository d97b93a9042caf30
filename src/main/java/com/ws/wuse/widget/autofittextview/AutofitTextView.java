/*
 * Keeps a single-line TextView's text inside its width by lowering the text size with a binary
 * search between the size the view was created with and a minimum. Every text change and width
 * change runs refitText. refitText measures with a private copy of the view's paint, so trial
 * sizes never touch the shown text, and it applies only the final size.
 */
package com.ws.wuse.widget.autofittextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.ws.wuse.R;

/**
 * One-line TextView that shrinks its text until it fits its width. The text size set on the view is
 * the largest size used; minTextSize (default 8sp) the smallest. precision (default 0.5px) is how
 * close the search for the size gets; sizeToFit="false" turns fitting off.
 */
public class AutofitTextView extends TextView {

    private TextPaint mPaint;
    /**
     * Taken from getTextSize at construction, so a setTextSize call made later does not raise or
     * lower this upper bound.
     */
    private float mMaxTextSize;
    private float mMinTextSize;
    private float mPrecision;
    private boolean mSizeToFit;

    public AutofitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutofitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mMaxTextSize = getTextSize();
        mMinTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
        mPrecision = 0.5f;
        mSizeToFit = true;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutofitTextView, defStyle, 0);
            mMinTextSize = a.getDimensionPixelSize(R.styleable.AutofitTextView_minTextSize, (int) mMinTextSize);
            mPrecision = a.getFloat(R.styleable.AutofitTextView_precision, mPrecision);
            mSizeToFit = a.getBoolean(R.styleable.AutofitTextView_sizeToFit, mSizeToFit);
            a.recycle();
        }
        mPaint = new TextPaint();
        setSingleLine();
        // The width is still 0 here, so this returns at once; the first real fit comes from
        // onSizeChanged.
        refitText(getWidth());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A change in height alone leaves the available width, and so the fit, as it was.
        if (w != oldw) {
            refitText(w);
        }
    }

    private void refitText(int width) {
        // Called from TextView's own constructor too, before this class is set up
        if (mPaint == null || !mSizeToFit || width <= 0) {
            return;
        }
        float available = width - getPaddingLeft() - getPaddingRight();
        CharSequence text = getText();
        // Copies the typeface and other settings from the view's paint, so measurements match what
        // is drawn.
        mPaint.set(getPaint());
        mPaint.setTextSize(mMaxTextSize);
        float size = mMaxTextSize;
        if (mPaint.measureText(text, 0, text.length()) > available) {
            float low = mMinTextSize;
            float high = mMaxTextSize;
            // Each step halves the range: with min 16px, max 40px and precision 0.5 it stops after
            // 6 steps, when the gap is 0.375px.
            while (high - low > mPrecision) {
                float mid = (low + high) / 2;
                mPaint.setTextSize(mid);
                if (mPaint.measureText(text, 0, text.length()) > available) {
                    high = mid;
                } else {
                    low = mid;
                }
            }
            // low is the largest tried size that fit, or minTextSize when no larger size fit; the
            // minimum itself is never measured.
            size = low;
        }
        if (size != getTextSize()) {
            // Applied in px, the unit the search works in.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
