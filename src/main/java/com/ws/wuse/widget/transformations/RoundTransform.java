/*
 * Rounds the corners of an image for Glide. It first centre-crops the input to the requested out
 * size with Glide's TransformationUtils, using a pooled bitmap as the target. It then paints the
 * cropped image with a round-rect clip onto a second pooled or new bitmap. The intermediate
 * bitmaps are returned to the pool, or recycled when the pool refuses them.
 */
package com.ws.wuse.widget.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * 圆角：先按目标大小居中裁剪，再把四个角裁成给定半径（dp）的圆角（列表缩略图用）。
 */
public class RoundTransform extends BitmapTransformation {

    private final float radius;
    private final int radiusDp;

    public RoundTransform(Context context, int radiusDp) {
        super(context);
        this.radiusDp = radiusDp;
        // dp is converted to pixels once. For example, 8dp at density 2 gives a 16px corner
        // radius.
        this.radius = radiusDp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap toReuse = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Bitmap source = TransformationUtils.centerCrop(toReuse, toTransform, outWidth, outHeight);
        // If centerCrop did not use the offered pool bitmap, that bitmap goes back to the pool
        // instead of being lost.
        if (toReuse != null && toReuse != source && !pool.put(toReuse)) {
            toReuse.recycle();
        }
        int width = source.getWidth();
        int height = source.getHeight();

        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // The cropped intermediate is released once drawn. It is kept only when it is the input
        // itself, because the input bitmap is not this transformation's to release.
        if (source != toTransform && !pool.put(source)) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String getId() {
        // The id uses the dp value, so one instance's cache key stays the same across screen
        // densities.
        return "RoundTransform(radius=" + radiusDp + ")";
    }
}
