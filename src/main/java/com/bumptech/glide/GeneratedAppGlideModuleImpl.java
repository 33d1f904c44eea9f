/*
 * Connects Glide's configuration hooks to one MyAppGlideModule instance, which is made in the
 * constructor and kept for the object's life. Every option, component and manifest-parsing
 * question is passed to that instance unchanged. The request manager factory makes every
 * RequestManager that Glide builds an AppRequestManager.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.torsanor.tydgeflow.app.AppRequestManager;
import com.torsanor.tydgeflow.app.MyAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * The app's Glide module in the form Glide's annotation processor (4.8) generates it: Glide loads
 * this class by reflection, so that Glide.with() hands out the app's AppRequestManager (which
 * ImageLoader casts to) and MyAppGlideModule's options and components are applied.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * The single delegate that every forwarding method below calls, so any state it holds is
     * shared by all of them.
     */
    private final MyAppGlideModule appGlideModule;

    GeneratedAppGlideModuleImpl() {
        appGlideModule = new MyAppGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
            @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    @NonNull
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no other module class is excluded.
        return Collections.emptySet();
    }

    @Override
    @NonNull
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Glide asks this factory whenever it needs a RequestManager for a lifecycle, so the
        // anonymous class decides the concrete type of every manager.
        return new RequestManagerRetriever.RequestManagerFactory() {
            @Override
            @NonNull
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                    @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
                // Builds a new AppRequestManager each time, passing along exactly the glide,
                // lifecycle, tree node and context that Glide supplies.
                return new AppRequestManager(glide, lifecycle, treeNode, context);
            }
        };
    }
}
