/*
 * Lets the user pick part of a bitmap and saves that part. resetFrame runs on layout and on any
 * bitmap or ratio change: it fits the bitmap into the padded content area, which sets mImageRect
 * and mScale, and centres a new frame in mFrameRect. Touch events record in mTouchArea which
 * corner or body was grabbed. They then pass each pointer step to moveFrame or resizeFrame, which
 * keep mFrameRect inside mImageRect. onDraw reads both rectangles. startCrop, through crop, maps
 * mFrameRect back into bitmap pixels by dividing by mScale.
 */
package com.ws.wuse.widget.cropview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.ws.wuse.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shows a bitmap fitted into the view with a crop frame over it. The frame can be moved by dragging
 * inside it and resized by dragging a corner; it stays inside the image, keeps the aspect ratio
 * (if one is set) and is never smaller than scv_min_frame_size. Outside the frame the image is
 * dimmed. startCrop cuts the framed part out of the bitmap (a circle with transparent corners in
 * the circle crop mode), scales it down to the output max size and writes it to a file.
 * Attributes (scv_*): img_src, crop_mode (fit_image 0, ratio_4_3 1, ratio_3_4 2, square 3,
 * ratio_16_9 4, ratio_9_16 5, free 6, custom 7, circle 8, circle_square 9), background_color,
 * overlay_color, frame_color, handle_color, guide_color, guide_show_mode / handle_show_mode
 * (show_always 1, show_on_touch 2, not_show 3), handle_size, touch_padding, min_frame_size,
 * frame_stroke_weight, guide_stroke_weight, crop_enabled, initial_frame_scale.
 */
public class CropImageView extends ImageView {

    public enum ShowMode {
        SHOW_ALWAYS(1), SHOW_ON_TOUCH(2), NOT_SHOW(3);

        private final int id;

        ShowMode(int id) {
            this.id = id;
        }

        /**
         * Maps an attribute integer to a mode; an id no constant carries, such as 0 or 7, yields
         * SHOW_ALWAYS instead of failing.
         */
        static ShowMode of(int id) {
            for (ShowMode mode : values()) {
                if (mode.id == id) {
                    return mode;
                }
            }
            return SHOW_ALWAYS;
        }
    }

    /**
     * startCrop calls onSuccess on the calling thread before any saving starts; onError only when
     * there is no bitmap or no fitted image rectangle yet.
     */
    public interface CropCallback {
        void onSuccess(Bitmap cropped);

        void onError();
    }

    /**
     * onSuccess gets back the same Uri, and only after the stream has been closed; onError covers
     * a failed open, compress or close, and the nothing-to-crop case.
     */
    public interface SaveCallback {
        void onSuccess(Uri outputUri);

        void onError();
    }

    /**
     * Crop mode 8 gives a round overlay and round output, 9 a round overlay but a square output;
     * setCropMode reads both.
     */
    private static final int MODE_CIRCLE = 8;
    private static final int MODE_CIRCLE_SQUARE = 9;

    /**
     * What the current gesture holds; set on ACTION_DOWN, cleared on ACTION_UP or ACTION_CANCEL,
     * and read by showing() for SHOW_ON_TOUCH.
     */
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_MOVE = 1;
    private static final int TOUCH_LEFT_TOP = 2;
    private static final int TOUCH_RIGHT_TOP = 3;
    private static final int TOUCH_LEFT_BOTTOM = 4;
    private static final int TOUCH_RIGHT_BOTTOM = 5;

    /**
     * Set from scv_img_src or setImageBitmap; while null, nothing is drawn, touches are not
     * consumed and startCrop reports errors.
     */
    private Bitmap mBitmap;
    /**
     * Where the bitmap is drawn, and view pixels per bitmap pixel.
     */
    private final RectF mImageRect = new RectF();
    private float mScale = 1f;
    /**
     * In view coordinates, the same space as mImageRect.
     */
    private final RectF mFrameRect = new RectF();
    /**
     * Makes the very first onLayout reset the frame even when changed is false.
     */
    private boolean mLaidOut;

    /**
     * Frame width : height; 0 : 0 is free.
     */
    private int mRatioX = 1;
    /**
     * A negative pair, -1 : -1 for fit_image, means the bitmap's own width : height.
     */
    private int mRatioY = 1;
    /**
     * The overlay shape and the output shape are separate flags, so circle_square can show a
     * circle yet save a square.
     */
    private boolean mCircleOverlay;
    private boolean mCircleOutput;
    /**
     * Scaling on output happens only when both values are above 0.
     */
    private int mOutputMaxWidth;
    private int mOutputMaxHeight;
    private Bitmap.CompressFormat mCompressFormat = Bitmap.CompressFormat.PNG;

    private ShowMode mGuideShowMode = ShowMode.SHOW_ALWAYS;
    private ShowMode mHandleShowMode = ShowMode.SHOW_ALWAYS;
    private int mBackgroundColor = 0x00000000;
    private final Paint mOverlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGuidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHandlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private int mHandleSize;
    private int mTouchPadding;
    private int mMinFrameSize;
    /**
     * Kept within 0.01 to 1 by the constructor; it shrinks the first frame after each reset.
     */
    private float mInitialFrameScale = 1f;
    /**
     * When false, only the bitmap is drawn and every touch is passed on.
     */
    private boolean mCropEnabled = true;

    private int mTouchArea = TOUCH_NONE;
    /**
     * Previous pointer position; each move uses the step since the last event, not since the down
     * point.
     */
    private float mLastX;
    private float mLastY;

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Defaults are set first, and XML attributes may override them. The paints are set up last, so
     * they use whichever values won. setCropMode here does not reset the frame; the first onLayout
     * does that.
     */
    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int overlayColor = 0xAA1C1C1C;
        int frameColor = Color.WHITE;
        int handleColor = Color.WHITE;
        int guideColor = 0xBBFFFFFF;
        mHandleSize = dp(14);
        mTouchPadding = 0;
        mMinFrameSize = dp(50);
        int frameStroke = dp(1);
        int guideStroke = dp(1);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.scv_CropImageView, defStyle, 0);
            Drawable src = a.getDrawable(R.styleable.scv_CropImageView_scv_img_src);
            // Only a BitmapDrawable source is taken. onDraw never calls super, so a source of any
            // other type draws nothing.
            if (src instanceof BitmapDrawable) {
                mBitmap = ((BitmapDrawable) src).getBitmap();
            }
            // Default 7 (custom) gives a 1:1 frame until setAspectRatio is called.
            setCropMode(a.getInt(R.styleable.scv_CropImageView_scv_crop_mode, 7));
            mBackgroundColor = a.getColor(R.styleable.scv_CropImageView_scv_background_color, mBackgroundColor);
            overlayColor = a.getColor(R.styleable.scv_CropImageView_scv_overlay_color, overlayColor);
            frameColor = a.getColor(R.styleable.scv_CropImageView_scv_frame_color, frameColor);
            handleColor = a.getColor(R.styleable.scv_CropImageView_scv_handle_color, handleColor);
            guideColor = a.getColor(R.styleable.scv_CropImageView_scv_guide_color, guideColor);
            mGuideShowMode = ShowMode.of(a.getInt(R.styleable.scv_CropImageView_scv_guide_show_mode, 1));
            mHandleShowMode = ShowMode.of(a.getInt(R.styleable.scv_CropImageView_scv_handle_show_mode, 1));
            mHandleSize = a.getDimensionPixelSize(R.styleable.scv_CropImageView_scv_handle_size, mHandleSize);
            mTouchPadding = a.getDimensionPixelSize(R.styleable.scv_CropImageView_scv_touch_padding, mTouchPadding);
            mMinFrameSize = a.getDimensionPixelSize(R.styleable.scv_CropImageView_scv_min_frame_size, mMinFrameSize);
            frameStroke = a.getDimensionPixelSize(R.styleable.scv_CropImageView_scv_frame_stroke_weight, frameStroke);
            guideStroke = a.getDimensionPixelSize(R.styleable.scv_CropImageView_scv_guide_stroke_weight, guideStroke);
            mCropEnabled = a.getBoolean(R.styleable.scv_CropImageView_scv_crop_enabled, mCropEnabled);
            mInitialFrameScale = Math.max(0.01f, Math.min(1f, a.getFloat(R.styleable.scv_CropImageView_scv_initial_frame_scale, mInitialFrameScale)));
            a.recycle();
        }
        mOverlayPaint.setColor(overlayColor);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(frameColor);
        mFramePaint.setStrokeWidth(frameStroke);
        mGuidePaint.setStyle(Paint.Style.STROKE);
        mGuidePaint.setColor(guideColor);
        mGuidePaint.setStrokeWidth(guideStroke);
        mHandlePaint.setColor(handleColor);
    }

    /**
     * The result is truncated: 14 dp at density 1.5 gives 21 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * The mode is an index into the ratio table, for example 4 gives 16:9, 0 gives -1:-1 (fit
     * image), and 6 gives 0:0 (free). An out-of-range mode keeps the old ratio, but it still
     * clears both circle flags.
     */
    private void setCropMode(int mode) {
        mCircleOverlay = mode == MODE_CIRCLE || mode == MODE_CIRCLE_SQUARE;
        mCircleOutput = mode == MODE_CIRCLE;
        int[][] ratios = {{-1, -1}, {4, 3}, {3, 4}, {1, 1}, {16, 9}, {9, 16}, {0, 0}, {1, 1}, {1, 1}, {1, 1}};
        if (mode >= 0 && mode < ratios.length) {
            mRatioX = ratios[mode][0];
            mRatioY = ratios[mode][1];
        }
    }

    /**
     * Frame width : height, e.g. 1, 1 for a square.
     */
    public void setAspectRatio(int ratioX, int ratioY) {
        mRatioX = ratioX;
        mRatioY = ratioY;
        resetFrame();
    }

    /**
     * The cropped bitmap is scaled down (keeping its shape) to fit width x height.
     */
    public void setOutputMaxSize(int width, int height) {
        mOutputMaxWidth = width;
        mOutputMaxHeight = height;
    }

    public void setCompressFormat(Bitmap.CompressFormat format) {
        mCompressFormat = format;
    }

    public void setGuideShowMode(ShowMode mode) {
        mGuideShowMode = mode;
        invalidate();
    }

    public void setHandleShowMode(ShowMode mode) {
        mHandleShowMode = mode;
        invalidate();
    }

    /**
     * The ImageView drawable is set too, but onDraw paints mBitmap itself. The frame is rebuilt
     * for the new size.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        mBitmap = bm;
        resetFrame();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed || !mLaidOut) {
            mLaidOut = true;
            resetFrame();
        }
    }

    /**
     * Fits the bitmap into the view and puts the largest frame of the ratio in its middle.
     */
    private void resetFrame() {
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Before layout or without a bitmap there is nothing to fit; onLayout or setImageBitmap
        // will call this again.
        if (mBitmap == null || viewWidth <= 0 || viewHeight <= 0) {
            invalidate();
            return;
        }
        int bw = mBitmap.getWidth();
        int bh = mBitmap.getHeight();
        // The bitmap is fitted whole, without cropping: a 1000x500 bitmap in a 400x400 area gives
        // mScale min(0.4, 0.8) = 0.4. It is drawn 400x200 with top at padding + 100.
        mScale = Math.min((float) viewWidth / bw, (float) viewHeight / bh);
        float w = bw * mScale;
        float h = bh * mScale;
        float left = getPaddingLeft() + (viewWidth - w) / 2;
        float top = getPaddingTop() + (viewHeight - h) / 2;
        mImageRect.set(left, top, left + w, top + h);

        float ratioX = mRatioX;
        float ratioY = mRatioY;
        // fit_image uses the bitmap's own proportions, so the frame covers the whole image.
        if (ratioX < 0 || ratioY < 0) {
            ratioX = bw;
            ratioY = bh;
        }
        float frameW = w;
        float frameH = h;
        // The frame is the largest of the ratio inside the image. For a 400x200 image at 1:1,
        // 400/200 = 2 > 1, so frameW becomes 200 and the frame is 200x200. A free ratio keeps the
        // whole image.
        if (ratioX > 0 && ratioY > 0) {
            if (w / h > ratioX / ratioY) {
                frameW = h * ratioX / ratioY;
            } else {
                frameH = w * ratioY / ratioX;
            }
        }
        // This is not checked against mMinFrameSize, so a small scale or a small image can give a
        // frame under the minimum.
        frameW *= mInitialFrameScale;
        frameH *= mInitialFrameScale;
        float cx = mImageRect.centerX();
        float cy = mImageRect.centerY();
        mFrameRect.set(cx - frameW / 2, cy - frameH / 2, cx + frameW / 2, cy + frameH / 2);
        invalidate();
    }

    /**
     * Also true for the negative fit_image pair, which heightFor resolves to the bitmap size.
     */
    private boolean isRatioLocked() {
        return mRatioX != 0 && mRatioY != 0;
    }

    /**
     * Height the frame needs for a given width under the current ratio.
     */
    private float heightFor(float width) {
        float ratioX = mRatioX < 0 ? mBitmap.getWidth() : mRatioX;
        float ratioY = mRatioY < 0 ? mBitmap.getHeight() : mRatioY;
        return width * ratioY / ratioX;
    }

    /**
     * NOT_SHOW never shows; SHOW_ON_TOUCH shows only while a gesture holds a corner or the frame.
     */
    private boolean showing(ShowMode mode) {
        return mode == ShowMode.SHOW_ALWAYS || (mode == ShowMode.SHOW_ON_TOUCH && mTouchArea != TOUCH_NONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(mBackgroundColor);
        if (mBitmap == null || mImageRect.isEmpty()) {
            return;
        }
        canvas.drawBitmap(mBitmap, null, mImageRect, mBitmapPaint);
        if (!mCropEnabled) {
            return;
        }

        // Dim everything outside the frame
        Path overlay = new Path();
        // The outer rectangle winds clockwise and the frame shape counter-clockwise. Under the
        // default winding fill rule their windings cancel inside the frame, so that part stays
        // undimmed.
        overlay.addRect(mImageRect, Path.Direction.CW);
        if (mCircleOverlay) {
            // The radius is half the shorter side, so a non-square frame shows a circle touching
            // its shorter edges.
            overlay.addCircle(mFrameRect.centerX(), mFrameRect.centerY(), Math.min(mFrameRect.width(), mFrameRect.height()) / 2, Path.Direction.CCW);
        } else {
            overlay.addRect(mFrameRect, Path.Direction.CCW);
        }
        canvas.drawPath(overlay, mOverlayPaint);

        // The rectangle outline is drawn in circle modes too.
        canvas.drawRect(mFrameRect, mFramePaint);

        if (showing(mGuideShowMode)) {
            // Two vertical and two horizontal lines split the frame into thirds.
            float thirdW = mFrameRect.width() / 3;
            float thirdH = mFrameRect.height() / 3;
            for (int i = 1; i <= 2; i++) {
                canvas.drawLine(mFrameRect.left + thirdW * i, mFrameRect.top, mFrameRect.left + thirdW * i, mFrameRect.bottom, mGuidePaint);
                canvas.drawLine(mFrameRect.left, mFrameRect.top + thirdH * i, mFrameRect.right, mFrameRect.top + thirdH * i, mGuidePaint);
            }
        }
        if (showing(mHandleShowMode)) {
            // Handles are drawn with diameter mHandleSize, centred on the four corners.
            float r = mHandleSize / 2f;
            canvas.drawCircle(mFrameRect.left, mFrameRect.top, r, mHandlePaint);
            canvas.drawCircle(mFrameRect.right, mFrameRect.top, r, mHandlePaint);
            canvas.drawCircle(mFrameRect.left, mFrameRect.bottom, r, mHandlePaint);
            canvas.drawCircle(mFrameRect.right, mFrameRect.bottom, r, mHandlePaint);
        }
    }

    /**
     * The hit radius is the full handle size plus padding, twice the drawn radius. With a 21 px
     * handle and no padding, a touch within 21 px of the corner counts.
     */
    private boolean nearCorner(float x, float y, float cx, float cy) {
        float reach = mHandleSize + mTouchPadding;
        return (x - cx) * (x - cx) + (y - cy) * (y - cy) <= reach * reach;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event to the parent.
        if (!mCropEnabled || mBitmap == null || mImageRect.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Corners are tested before the interior and in this order, so on a frame small
                // enough for hit circles to overlap, the earlier corner wins.
                if (nearCorner(x, y, mFrameRect.left, mFrameRect.top)) {
                    mTouchArea = TOUCH_LEFT_TOP;
                } else if (nearCorner(x, y, mFrameRect.right, mFrameRect.top)) {
                    mTouchArea = TOUCH_RIGHT_TOP;
                } else if (nearCorner(x, y, mFrameRect.left, mFrameRect.bottom)) {
                    mTouchArea = TOUCH_LEFT_BOTTOM;
                } else if (nearCorner(x, y, mFrameRect.right, mFrameRect.bottom)) {
                    mTouchArea = TOUCH_RIGHT_BOTTOM;
                } else if (mFrameRect.contains(x, y)) {
                    mTouchArea = TOUCH_MOVE;
                } else {
                    mTouchArea = TOUCH_NONE;
                    // Not consuming the down event means Android sends the rest of this gesture
                    // elsewhere.
                    return false;
                }
                mLastX = x;
                mLastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = x - mLastX;
                float dy = y - mLastY;
                if (mTouchArea == TOUCH_MOVE) {
                    // If either method rejects or clamps a step, the lost part is not carried to
                    // the next event, because mLastX and mLastY move on regardless.
                    moveFrame(dx, dy);
                } else if (mTouchArea != TOUCH_NONE) {
                    resizeFrame(dx, dy);
                }
                mLastX = x;
                mLastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing this hides guides and handles in SHOW_ON_TOUCH mode.
                mTouchArea = TOUCH_NONE;
                invalidate();
                return true;
        }
        return false;
    }

    /**
     * Only the position changes. Each overshooting edge is shifted back flush with the image, one
     * axis at a time.
     */
    private void moveFrame(float dx, float dy) {
        mFrameRect.offset(dx, dy);
        // Push it back inside the image
        if (mFrameRect.left < mImageRect.left) mFrameRect.offset(mImageRect.left - mFrameRect.left, 0);
        if (mFrameRect.right > mImageRect.right) mFrameRect.offset(mImageRect.right - mFrameRect.right, 0);
        if (mFrameRect.top < mImageRect.top) mFrameRect.offset(0, mImageRect.top - mFrameRect.top);
        if (mFrameRect.bottom > mImageRect.bottom) mFrameRect.offset(0, mImageRect.bottom - mFrameRect.bottom);
    }

    /**
     * Moves the dragged corner; the opposite corner stays. A move that would leave the image or
     * make the frame too small is not taken.
     */
    private void resizeFrame(float dx, float dy) {
        // The two edges not named here stay fixed, which anchors the opposite corner.
        boolean left = mTouchArea == TOUCH_LEFT_TOP || mTouchArea == TOUCH_LEFT_BOTTOM;
        boolean top = mTouchArea == TOUCH_LEFT_TOP || mTouchArea == TOUCH_RIGHT_TOP;
        RectF next = new RectF(mFrameRect);
        if (left) next.left += dx;
        else next.right += dx;
        // With a locked ratio, dy is ignored and the height follows the new width from the fixed
        // edge. At 1:1, dragging the right-bottom corner of a 200x200 frame by dx = +10 gives
        // width 210 and bottom = top + 210.
        if (isRatioLocked()) {
            float h = heightFor(next.width());
            if (top) next.top = next.bottom - h;
            else next.bottom = next.top + h;
        } else {
            if (top) next.top += dy;
            else next.bottom += dy;
        }
        boolean inside = next.left >= mImageRect.left && next.right <= mImageRect.right
                && next.top >= mImageRect.top && next.bottom <= mImageRect.bottom;
        // A frame that starts under the minimum can only be resized into one that meets it.
        boolean bigEnough = next.width() >= mMinFrameSize && next.height() >= mMinFrameSize;
        if (inside && bigEnough) {
            mFrameRect.set(next);
        }
    }

    /**
     * Cuts the framed part out of the bitmap, hands it to cropCallback, then writes it to saveUri
     * (a file: Uri or one the content resolver opens) in the compress format and tells
     * saveCallback.
     */
    public void startCrop(Uri saveUri, CropCallback cropCallback, SaveCallback saveCallback) {
        if (mBitmap == null || mImageRect.isEmpty()) {
            if (cropCallback != null) cropCallback.onError();
            if (saveCallback != null) saveCallback.onError();
            return;
        }
        // Runs on the calling thread; cropCallback receives the bitmap before any file work.
        Bitmap cropped = crop();
        if (cropCallback != null) {
            cropCallback.onSuccess(cropped);
        }
        if (saveUri == null) {
            return;
        }
        OutputStream out = null;
        try {
            // For file: Uris, missing parent directories are created; any other scheme goes
            // through the content resolver, which may return null.
            if ("file".equals(saveUri.getScheme())) {
                File file = new File(saveUri.getPath());
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                out = new FileOutputStream(file);
            } else {
                out = getContext().getContentResolver().openOutputStream(saveUri);
            }
            // Quality 100; a false return from compress is turned into an IOException so that
            // onError is called.
            if (out == null || !cropped.compress(mCompressFormat, 100, out)) {
                throw new IOException("can't write " + saveUri);
            }
            // The stream is closed before onSuccess, and out is cleared so finally does not close
            // it again.
            out.close();
            out = null;
            if (saveCallback != null) saveCallback.onSuccess(saveUri);
        } catch (IOException e) {
            if (saveCallback != null) saveCallback.onError();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private Bitmap crop() {
        int bw = mBitmap.getWidth();
        int bh = mBitmap.getHeight();
        // View offsets are divided by mScale to get bitmap pixels: at scale 0.4, a frame 150 px
        // right of the image edge gives x = 375. The clamps and Math.max(1, ..) keep the region
        // inside the bitmap and at least 1x1.
        int x = Math.max(0, Math.round((mFrameRect.left - mImageRect.left) / mScale));
        int y = Math.max(0, Math.round((mFrameRect.top - mImageRect.top) / mScale));
        int w = Math.min(bw - x, Math.round(mFrameRect.width() / mScale));
        int h = Math.min(bh - y, Math.round(mFrameRect.height() / mScale));
        Bitmap cropped = Bitmap.createBitmap(mBitmap, x, y, Math.max(1, w), Math.max(1, h));

        // Only shrinks, never enlarges, and keeps the shape. A 2000x1000 crop with max 500x500
        // gets scale min(0.25, 0.5) = 0.25, giving 500x250.
        if (mOutputMaxWidth > 0 && mOutputMaxHeight > 0
                && (cropped.getWidth() > mOutputMaxWidth || cropped.getHeight() > mOutputMaxHeight)) {
            float scale = Math.min((float) mOutputMaxWidth / cropped.getWidth(), (float) mOutputMaxHeight / cropped.getHeight());
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropped.getWidth() * scale)),
                    Math.max(1, Math.round(cropped.getHeight() * scale)), true);
        }
        if (mCircleOutput) {
            // An opaque circle is drawn first, then SRC_IN keeps bitmap pixels only where the
            // circle is. This leaves the corners transparent in the ARGB_8888 result.
            Bitmap circle = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(circle);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            canvas.drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f, Math.min(circle.getWidth(), circle.getHeight()) / 2f, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(cropped, new Rect(0, 0, cropped.getWidth(), cropped.getHeight()), new Rect(0, 0, circle.getWidth(), circle.getHeight()), paint);
            cropped = circle;
        }
        return cropped;
    }
}
