/*
 * Extends Glide's request builder so that every setter chained on it returns AppRequestBuilder,
 * which keeps the app's extra methods available through a chain such as placeholder followed by
 * centerCrop. The option setters share one pattern. Each makes sure the builder's requestOptions
 * field holds an AppRequestOptions, applies its single change, stores the result and returns this
 * builder. The overridden apply and load methods call the parent and narrow the return type.
 * Builders are created by AppRequestManager.as and by the copying constructor.
 */
package com.torsanor.tydgeflow.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Copies the state of another builder while switching the resource type;
     * getDownloadOnlyRequest uses it to turn this builder into a File request.
     */
    AppRequestBuilder(
            @NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Builds a new builder bound to a request manager; AppRequestManager.as calls it once for each
     * requested resource type.
     */
    AppRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
            @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        // The cast narrows the parent's copy so that chained calls on the clone keep the extra
        // setters; it needs the inherited clone to keep the runtime class.
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }

    @NonNull
    @CheckResult
    @Override
    protected AppRequestBuilder<File> getDownloadOnlyRequest() {
        // Copies this builder's model and settings into a File-typed builder, then merges in the
        // parent's download-only option set.
        return new AppRequestBuilder<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        // Plain options are first copied into AppRequestOptions before being changed
        if (getMutableOptions() instanceof AppRequestOptions) {
            // When the options already are AppRequestOptions, the change is made on the object
            // that getMutableOptions returns, and that result replaces the field.
            requestOptions = ((AppRequestOptions) getMutableOptions()).diskCacheStrategy(strategy);
        } else {
            // Otherwise a new AppRequestOptions is filled from the current options with apply and
            // then changed. After either branch requestOptions is an AppRequestOptions, so the
            // next setter in a chain takes the first branch.
            requestOptions = new AppRequestOptions().apply(requestOptions).diskCacheStrategy(strategy);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> placeholder(@DrawableRes int resourceId) {
        // Same two-branch pattern as diskCacheStrategy; resourceId is the drawable shown while the
        // load is still running.
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).placeholder(resourceId);
        } else {
            requestOptions = new AppRequestOptions().apply(requestOptions).placeholder(resourceId);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> error(@DrawableRes int resourceId) {
        // Same two-branch pattern; resourceId is the drawable shown when the load fails.
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).error(resourceId);
        } else {
            requestOptions = new AppRequestOptions().apply(requestOptions).error(resourceId);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        if (getMutableOptions() instanceof AppRequestOptions) {
            // Same two-branch pattern; passing true makes this request bypass the memory cache on
            // both read and write.
            requestOptions = ((AppRequestOptions) getMutableOptions()).skipMemoryCache(skipMemoryCache);
        } else {
            requestOptions = new AppRequestOptions().apply(requestOptions).skipMemoryCache(skipMemoryCache);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> override(int width, int height) {
        if (getMutableOptions() instanceof AppRequestOptions) {
            // Same two-branch pattern; width and height in pixels replace the size the target
            // would otherwise report.
            requestOptions = ((AppRequestOptions) getMutableOptions()).override(width, height);
        } else {
            requestOptions = new AppRequestOptions().apply(requestOptions).override(width, height);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> centerCrop() {
        if (getMutableOptions() instanceof AppRequestOptions) {
            // Same two-branch pattern; the crop is recorded in the options and only runs when the
            // image is decoded.
            requestOptions = ((AppRequestOptions) getMutableOptions()).centerCrop();
        } else {
            requestOptions = new AppRequestOptions().apply(requestOptions).centerCrop();
        }
        return this;
    }

    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        if (getMutableOptions() instanceof AppRequestOptions) {
            // Same two-branch pattern; the transformation applies to Bitmap resources only.
            requestOptions = ((AppRequestOptions) getMutableOptions()).transform(transformation);
        } else {
            requestOptions = new AppRequestOptions().apply(requestOptions).transform(transformation);
        }
        return this;
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> apply(@NonNull RequestOptions options) {
        // The parent merges options into this builder's own options. Its return value is dropped
        // and this is returned, so the static type stays AppRequestBuilder.
        super.apply(options);
        return this;
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> load(@Nullable Object model) {
        // A null model is allowed by the annotation; as with apply, this builder is returned in
        // place of the parent's result.
        super.load(model);
        return this;
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> load(@Nullable String string) {
        super.load(string);
        return this;
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        // Unlike the other load overloads, this one casts the parent's return value, so it needs
        // the parent to return an AppRequestBuilder.
        return (AppRequestBuilder<TranscodeType>) super.load(resourceId);
    }
}
