/*
 * Subclasses AppGlideModule without overriding anything, so Glide's default setup stays in place.
 */
package com.torsanor.tydgeflow.app;

import com.bumptech.glide.module.AppGlideModule;

public class MyAppGlideModule extends AppGlideModule {
}
