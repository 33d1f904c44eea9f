/*
 * Root folder on external storage, ending in a slash, under which the storage helpers build their
 * folders.
 */
package com.torsanor.tydgeflow.util;

import android.os.Environment;

/**
 * 应用在外部存储上使用的根目录
 */
public interface StoragePaths {
	String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
	String appDir = externalStorageDir +"/sampleapp/";
}
