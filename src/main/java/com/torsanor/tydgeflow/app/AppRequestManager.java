/*
 * Hands out AppRequestBuilder instances in place of Glide's plain builders. The as method is the
 * only place here that creates a builder. asBitmap, asDrawable, asFile and both load overloads
 * cast what the parent returns, so those casts need the parent methods to build through as.
 * setRequestOptions keeps the manager's default options typed as AppRequestOptions, so builders
 * that start from them get the app type.
 */
package com.torsanor.tydgeflow.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class AppRequestManager extends RequestManager {

    public AppRequestManager(
            @NonNull Glide glide,
            @NonNull Lifecycle lifecycle,
            @NonNull RequestManagerTreeNode treeNode,
            @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<Bitmap> asBitmap() {
        // Raw cast of the parent's builder; it holds because the parent reaches the overridden as,
        // which returns AppRequestBuilder.
        return (AppRequestBuilder) super.asBitmap();
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder) super.asDrawable();
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<File> asFile() {
        return (AppRequestBuilder) super.asFile();
    }

    @NonNull
    @CheckResult
    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> as(
            @NonNull Class<ResourceType> resourceClass) {
        // Each call creates a separate builder tied to this manager and its context, so two calls
        // share no per-request state.
        return new AppRequestBuilder<>(glide, this, resourceClass, context);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<Drawable> load(@Nullable String string) {
        return (AppRequestBuilder) super.load(string);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<Drawable> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (AppRequestBuilder<Drawable>) super.load(resourceId);
    }

    // Plain options are wrapped so later chained calls keep the AppRequestOptions type
    @Override
    protected void setRequestOptions(@NonNull RequestOptions requestOptions) {
        if (requestOptions instanceof AppRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            // Copies every setting of a plain RequestOptions into a new AppRequestOptions with
            // apply before storing it; an argument that already is AppRequestOptions is passed
            // through as given.
            super.setRequestOptions(new AppRequestOptions().apply(requestOptions));
        }
    }
}
