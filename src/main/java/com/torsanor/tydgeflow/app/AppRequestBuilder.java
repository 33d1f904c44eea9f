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

    AppRequestBuilder(
            @NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    AppRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
            @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }

    @NonNull
    @CheckResult
    @Override
    protected AppRequestBuilder<File> a() {
        return new AppRequestBuilder<>(File.class, this).apply(RequestBuilder.q);
    }

    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        // Plain options are first copied into AppRequestOptions before being changed
        if (b() instanceof AppRequestOptions) {
            g = ((AppRequestOptions) b()).diskCacheStrategy(strategy);
        } else {
            g = new AppRequestOptions().apply(g).diskCacheStrategy(strategy);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> placeholder(@DrawableRes int resourceId) {
        if (b() instanceof AppRequestOptions) {
            g = ((AppRequestOptions) b()).b(resourceId);
        } else {
            g = new AppRequestOptions().apply(g).b(resourceId);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> error(@DrawableRes int resourceId) {
        if (b() instanceof AppRequestOptions) {
            g = ((AppRequestOptions) b()).a(resourceId);
        } else {
            g = new AppRequestOptions().apply(g).a(resourceId);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        if (b() instanceof AppRequestOptions) {
            g = ((AppRequestOptions) b()).a(skipMemoryCache);
        } else {
            g = new AppRequestOptions().apply(g).a(skipMemoryCache);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> override(int width, int height) {
        if (b() instanceof AppRequestOptions) {
            g = ((AppRequestOptions) b()).override(width, height);
        } else {
            g = new AppRequestOptions().apply(g).override(width, height);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> cloneOptions() {
        if (b() instanceof AppRequestOptions) {
            g = ((AppRequestOptions) b()).cloneOptions();
        } else {
            g = new AppRequestOptions().apply(g).cloneOptions();
        }
        return this;
    }

    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        if (b() instanceof AppRequestOptions) {
            g = ((AppRequestOptions) b()).a(transformation);
        } else {
            g = new AppRequestOptions().apply(g).a(transformation);
        }
        return this;
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> apply(@NonNull RequestOptions options) {
        super.apply(options);
        return this;
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> load(@Nullable Object model) {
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
        return (AppRequestBuilder<TranscodeType>) super.load(resourceId);
    }
}
