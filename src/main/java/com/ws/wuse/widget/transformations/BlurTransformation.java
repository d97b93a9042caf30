/*
 * Blurs a bitmap with two box-filter passes for Glide. The first pass runs along rows from pixels
 * into temp. The second runs along columns from temp back into pixels. The result is copied into a
 * same-size ARGB_8888 bitmap taken from the pool when one is available. outWidth and outHeight are
 * not used, so the output keeps the input's size.
 */
package com.ws.wuse.widget.transformations;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 模糊：对图片做一次横向、一次纵向的盒式模糊（半径单位是像素）。调用方一般先 override 成小图再模糊，
 * 得到付费内容、视频加载时用的毛玻璃背景。
 */
public class BlurTransformation extends BitmapTransformation {

    private final int radius;

    public BlurTransformation(Context context, int radius) {
        super(context);
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // There are two full-size buffers, because each pass must read from one array while
        // writing to the other.
        int[] pixels = new int[width * height];
        int[] temp = new int[width * height];
        toTransform.getPixels(pixels, 0, width, 0, 0, width, height);
        blurPass(pixels, temp, width, height, true);
        blurPass(temp, pixels, width, height, false);

        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * 一个方向上的盒式模糊：每个像素取前后各 radius 个像素（越界取边缘像素）的平均值，用滑动和累加。
     */
    private void blurPass(int[] in, int[] out, int width, int height, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int step = horizontal ? 1 : width;
        // The window always holds div samples, since edge pixels are repeated. Each channel is an
        // exact average of div values.
        int div = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * width : line;
            int a = 0, r = 0, g = 0, b = 0;
            // The window starts centred on index 0. With radius 1 it sums p[0] twice (k=-1 is
            // clamped) plus p[1].
            for (int k = -radius; k <= radius; k++) {
                int p = in[start + clamp(k, length) * step];
                // The unsigned shift keeps alpha in 0..255 instead of a sign-extended negative
                // value.
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                out[start + i * step] = ((a / div) << 24) | ((r / div) << 16) | ((g / div) << 8) | (b / div);
                // After writing pixel i, the window slides one step: the sample at i-radius leaves
                // and the sample at i+radius+1 enters. Clamping repeats the edge pixels at both
                // ends.
                int pOut = in[start + clamp(i - radius, length) * step];
                int pIn = in[start + clamp(i + radius + 1, length) * step];
                a += (pIn >>> 24) - (pOut >>> 24);
                r += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static int clamp(int index, int length) {
        return index < 0 ? 0 : (index >= length ? length - 1 : index);
    }

    @Override
    public String getId() {
        // The radius is part of the id, so blurs with different radii are cached separately.
        return "BlurTransformation(radius=" + radius + ")";
    }
}
