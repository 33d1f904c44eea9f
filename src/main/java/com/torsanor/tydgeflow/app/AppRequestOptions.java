package com.torsanor.tydgeflow.app;

import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * A final RequestOptions subclass whose overrides call the parent setter and cast the result to
 * AppRequestOptions. The parent setters return either this object or, in auto-clone mode, a copy,
 * and the casts need that copy to keep the runtime class. AppRequestBuilder and AppRequestManager
 * turn plain options into this type with apply and then rely on these narrowed returns for their
 * chains.
 */
public final class AppRequestOptions extends RequestOptions implements Cloneable {

    // Each override narrows the return type so chained calls keep AppRequestOptions.

    @Override
    @CheckResult
    @NonNull
    public final AppRequestOptions centerCrop() {
        return (AppRequestOptions) super.centerCrop();
    }

    @Override
    @NonNull
    public final AppRequestOptions lock() {
        // The parent locks this same object, so returning this directly gives the narrowed type
        // without a cast.
        super.lock();
        return this;
    }

    @Override
    @CheckResult
    public final AppRequestOptions clone() {
        // Returns a separate copy, so later changes to the copy leave this object's settings as
        // they are.
        return (AppRequestOptions) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public final AppRequestOptions placeholder(@DrawableRes int resourceId) {
        return (AppRequestOptions) super.placeholder(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public final AppRequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float multiplier) {
        // The multiplier scales the target size; for example, 0.5 applied to a 200 by 100 target
        // gives 100 by 50.
        return (AppRequestOptions) super.sizeMultiplier(multiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public final AppRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        // Selects which forms of the resource, such as source data or the decoded result, are
        // written to and read from the disk cache.
        return (AppRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public final AppRequestOptions priority(@NonNull Priority priority) {
        return (AppRequestOptions) super.priority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public final AppRequestOptions error(@DrawableRes int resourceId) {
        return (AppRequestOptions) super.error(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public final AppRequestOptions skipMemoryCache(boolean enabled) {
        return (AppRequestOptions) super.skipMemoryCache(enabled);
    }

    @Override
    @CheckResult
    @NonNull
    public final AppRequestOptions override(int width, int height) {
        // Fixes the decode size in pixels in place of the size the target reports.
        return (AppRequestOptions) super.override(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public final AppRequestOptions signature(@NonNull Key key) {
        // The key becomes part of the cache key, so a different key makes the request miss entries
        // that were stored under the old one.
        return (AppRequestOptions) super.signature(key);
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> AppRequestOptions set(@NonNull Option<T> option, @NonNull T value) {
        // Stores one typed option value keyed by the option; a later call with the same option
        // replaces the earlier value.
        return (AppRequestOptions) super.set(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public final AppRequestOptions decode(@NonNull Class<?> resourceClass) {
        // Records the class the resource will be decoded into.
        return (AppRequestOptions) super.decode(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public final AppRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (AppRequestOptions) super.downsample(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public final AppRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (AppRequestOptions) super.transform(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public final AppRequestOptions apply(@NonNull RequestOptions options) {
        // Merges the settings from options into this object, and settings present in options
        // replace the current ones.
        return (AppRequestOptions) super.apply(options);
    }

    @Override
    @NonNull
    public final AppRequestOptions autoClone() {
        // After this call the setters work on and return a copy, so this object is left unchanged.
        return (AppRequestOptions) super.autoClone();
    }
}
