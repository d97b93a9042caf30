/*
 * Draws the image clipped to a circle centred in the padded content box. The fill is painted first
 * and the ring last, so the clip cuts neither. Both paints are set up once from the XML
 * attributes, while the geometry is worked out on each draw and so follows size and padding
 * changes.
 */
package com.ws.wuse.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ws.wuse.R;

/**
 * ImageView shown as a circle (e.g. the user's head): the image is clipped to the largest circle
 * that fits the view, with an optional fill behind it and a border ring around it
 * (civ_border_width, civ_border_color, civ_border_overlay, civ_fill_color).
 */
public class CircleImageView extends ImageView {

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClipPath = new Path();
    private int mBorderWidth;
    /**
     * true: the border is drawn over the image's edge; false: the image shrinks inside the border.
     */
    private boolean mBorderOverlay;

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int borderColor = Color.BLACK;
        int fillColor = Color.TRANSPARENT;
        if (attrs != null) {
            // The border width defaults to 0, which turns the ring off. The border colour defaults
            // to black, and the fill to transparent, which turns the fill off.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
            mBorderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_civ_border_width, 0);
            borderColor = a.getColor(R.styleable.CircleImageView_civ_border_color, borderColor);
            mBorderOverlay = a.getBoolean(R.styleable.CircleImageView_civ_border_overlay, false);
            fillColor = a.getColor(R.styleable.CircleImageView_civ_fill_color, fillColor);
            a.recycle();
        }
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(borderColor);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setColor(fillColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn, the image included, when padding leaves no room.
        if (width <= 0 || height <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float outer = Math.min(width, height) / 2f;
        // Example: with 100 by 80 content and a border of 4, outer is 40, and the image radius is
        // 36, or 40 with overlay.
        float imageRadius = mBorderOverlay ? outer : outer - mBorderWidth;

        if (mFillPaint.getColor() != Color.TRANSPARENT) {
            canvas.drawCircle(cx, cy, imageRadius, mFillPaint);
        }
        mClipPath.reset();
        mClipPath.addCircle(cx, cy, imageRadius, Path.Direction.CW);
        // Saved and restored around the clip so that the border drawn afterwards is not clipped to
        // the image circle.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);

        if (mBorderWidth > 0) {
            // The stroke is centred on its path, so a radius of outer minus half the width puts
            // the ring exactly between 36 and 40 in the example. It meets the image edge when not
            // overlaid and covers the image's outer 4 pixels when overlaid.
            canvas.drawCircle(cx, cy, outer - mBorderWidth / 2f, mBorderPaint);
        }
    }
}
