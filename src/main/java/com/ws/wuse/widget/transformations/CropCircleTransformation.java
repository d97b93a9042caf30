/*
 * Crops a bitmap to a circle for Glide. The largest centred square is painted as a disc on a
 * square ARGB_8888 bitmap, reused from the pool when possible. Only the disc is drawn, and the
 * output size comes from the input, not from outWidth/outHeight.
 */
package com.ws.wuse.widget.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 圆形裁剪：取图片中间的正方形，裁成内切圆，圆外透明（头像用）。
 */
public class CropCircleTransformation extends BitmapTransformation {

    public CropCircleTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Example: for 300x200, size is 200, left is 50 and top is 0. This keeps the middle
        // square.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int left = (toTransform.getWidth() - size) / 2;
        int top = (toTransform.getHeight() - size) / 2;

        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // The shader is shifted so that the square's top-left corner lines up with the result's
        // origin.
        matrix.setTranslate(-left, -top);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setShader(shader);
        float radius = size / 2f;
        new Canvas(result).drawCircle(radius, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The id takes no parameters because every instance produces the same result.
        return "CropCircleTransformation()";
    }
}
