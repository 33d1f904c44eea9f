/*
 * Gives Glide a circle-crop transformation whose identity is its class name, so results it
 * produced are found again in the caches and kept apart from those of other transformations.
 */
package com.torsanor.tydgeflow.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Crops a bitmap to the largest centred circle for Glide (head images).
 */
public class CircleTransformation extends BitmapTransformation {

    private static final String ID = CircleTransformation.class.getName();

    public CircleTransformation(Context context) {
        super();
    }

    /**
     * Delegates to Glide's circleCrop, which takes the output bitmap from pool.
     */
    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    /**
     * Instances hold no state, so all of them are equal and act as one cache key.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof CircleTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    /**
     * Hashes the class name, the same value hashCode uses, so the disk cache key is the same for
     * every instance and every launch.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Key.CHARSET));
    }
}
