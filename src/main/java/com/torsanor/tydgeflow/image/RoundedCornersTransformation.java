/*
 * Glide transformation that redraws a bitmap with rounded corners. transform ignores the requested
 * output size and hands the source to roundBitmap. roundBitmap paints the source through a
 * BitmapShader into a bitmap of the same size, in ARGB_8888, taken from the pool when it has one.
 * The corner radius is a static field, so each constructor call sets the radius that every
 * instance uses. Equality is by identity, while the hash and the disk cache key come from the
 * class name.
 */
package com.torsanor.tydgeflow.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;
import com.torsanor.graffiti.BitmapUtils;

import java.security.MessageDigest;

public class RoundedCornersTransformation extends BitmapTransformation {
    /**
     * Pixel value produced by BitmapUtils.dpToPx; because it is static, the last constructed
     * instance decides the radius for all instances.
     */
    private static float radius = 0;

    public RoundedCornersTransformation(Context context) {
        // Passes 10 as the radius before dpToPx converts it.
        this(context, 10);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap bitmap, int outWidth, int outHeight) {
        // outWidth and outHeight are not used: a 300x200 source gives a 300x200 result, whatever
        // size was requested.
        return roundBitmap(pool, bitmap);
    }

    @Override
    public boolean equals(Object o) {
        // Two separately created instances never compare equal, even with the same radius.
        return o instanceof RoundedCornersTransformation && this == o;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(className.hashCode());
    }

    /**
     * Also feeds updateDiskCacheKey, so the key bytes depend only on the class name.
     */
    private final String className = RoundedCornersTransformation.class.getName();

    public RoundedCornersTransformation(Context context, int radius) {
        super();
        RoundedCornersTransformation.radius = BitmapUtils.dpToPx(radius, context.getResources());

        // Border size is computed but not used
        BitmapUtils.dpToPx(2, context.getResources());
    }

    private static Bitmap roundBitmap(BitmapPool pool, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Falls back to a new bitmap when the pool returns none for this size and config.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // The rectangle spans exactly the source width and height, so the shader maps source
        // pixels one to one, and only the area inside the rounded corners is painted.
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);

        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest digest) {
        digest.update(className.getBytes(Key.CHARSET));
    }
}
