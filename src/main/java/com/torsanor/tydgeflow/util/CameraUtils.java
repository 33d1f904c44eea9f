/*
 * Hands out timestamped file paths in five output folders named camera, album, head, draft and
 * share under StoragePaths.appDir, and reports whether the device has a front or back camera. The
 * folder fields start null and are filled only by initDirs. Each newXxxPath method checks its own
 * folder through the matching isXxxDirExists and calls initDirs when that check fails, so callers
 * need no separate setup step. Because names come from the clock, paths are only as unique as the
 * current second.
 */
package com.torsanor.tydgeflow.util;

import android.hardware.Camera;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 拍照相关的相机拍摄输出路径等的工具类
 *
 */
public class CameraUtils {
    /**
     * Absolute folder paths set by initDirs; each stays null until initDirs runs with external
     * storage mounted.
     */
    public static String cameraDir = null;
    public static String albumDir = null;
    public static String headDir = null;
	public static String draftDir = null;
	public static String shareDir = null;

    /**
     * Returns false both when the path is unset and when the folder is missing, and either case
     * makes the path getters rerun initDirs.
     */
    public static boolean isAlbumDirExists(){
        if(TextUtils.isEmpty(albumDir)){
            return false;
        }
        final File dir = new File(albumDir);
        final boolean isExist = dir.exists();
        Log.d("CameraUtils","checkAlbumDir isExist:"+isExist);
        return isExist;
    }

    public static boolean isCameraDirExists(){
        if(TextUtils.isEmpty(cameraDir)){
            return false;
        }
        final File dir = new File(cameraDir);
        final boolean isExist = dir.exists();
        Log.d("CameraUtils","checkCameraDir isExist:"+isExist);
        return isExist;
    }

	public static boolean isDraftDirExists() {
		if (TextUtils.isEmpty(draftDir)) {
			return false;
		}
		final File dir = new File(draftDir);
		final boolean isExist = dir.exists();
		Log.d("CameraUtils", "checkDraftDir isExist:" + isExist);
		return isExist;
	}

	public static boolean isHeadDirExists(){
		if(TextUtils.isEmpty(headDir)){
			return false;
		}
		final File dir = new File(headDir);
		final boolean isExist = dir.exists();
		Log.d("CameraUtils","checkAlbumDir isExist:"+isExist);
		return isExist;
	}

	public static boolean isShareDirExists() {
		if (TextUtils.isEmpty(shareDir)) {
			return false;
		}
		final File dir = new File(shareDir);
		final boolean isExist = dir.exists();
		Log.d("CameraUtils", "checkShareDir isExist:" + isExist);
		return isExist;
	}

	// 检测sdk版本
	public static int getSdkVersion(){
		return Build.VERSION.SDK_INT;
	}

	public static boolean hasBackCamera(){
		return hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
	}

	public static boolean hasFrontCamera(){
		return hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
	}

	/**
	 * The name is the current local time as yyyyMMdd_HHmmss with no extension, so two calls in the
	 * same second return the same path. If storage is unmounted, albumDir stays null and File
	 * treats the name as a path on its own.
	 */
	public static String newAlbumPicPath(){
		if(!isAlbumDirExists()){
			initDirs();
		}
        DateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String now = df.format(new Date());
		File file = new File(albumDir,now);
		Log.d("CameraUtils","getAlbumPicPath file:"+file.getAbsolutePath());
		return file.getAbsolutePath();
	}

	public static String newCameraOutputPath(){
		if(!isCameraDirExists()){
			initDirs();
		}
        DateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String now = df.format(new Date());
        // Only the camera output name gets the .jpg suffix; the other getters return bare
        // timestamps.
        now += ".jpg";
		File file = new File(cameraDir,now);
		Log.d("CameraUtils","getCameraOutputUri file:"+file.getAbsolutePath());
		return file.getAbsolutePath();
	}

	public static String newDraftPath(){
		if(!isDraftDirExists()){
			initDirs();
		}
        DateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String now = df.format(new Date());
		File file = new File(draftDir,now);
		Log.d("CameraUtils","getDraftPath file:"+file.getAbsolutePath());
		return file.getAbsolutePath();
	}

	public static String newHeadPicPath(){
		if(!isHeadDirExists()){
			initDirs();
		}
		DateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String now = df.format(new Date());
		File file = new File(headDir,now);
		Log.d("CameraUtils","getHeadPicPath file:"+file.getAbsolutePath());
		return file.getAbsolutePath();
	}

	public static String newSharePath() {
		if (!isShareDirExists()) {
			initDirs();
		}
        DateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String now = df.format(new Date());
		File file = new File(shareDir, now);
		Log.d("CameraUtils", "getSharePath file:" + file.getAbsolutePath());
		return file.getAbsolutePath();
	}

	/**
	 * 初始化相机、相册、头像、草稿和分享的输出目录
	 */
	public static void initDirs(){
		// Without mounted external storage, nothing is created and no field changes.
		final String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
            File dir = new File(StoragePaths.appDir);
            if(!dir.exists()){
                // mkdir makes only the last path element, so the parent of appDir must already
                // exist; the exists() check below skips all subfolders if creation failed.
                dir.mkdir();
            }
            if (dir.exists()) {
                File cameraDirFile = new File(dir, "camera");
                // The field is set before mkdir, so it keeps the path even if creation fails; the
                // exists check then fails again and initDirs reruns on the next request.
                cameraDir = cameraDirFile.getAbsolutePath();
                if(!cameraDirFile.exists()){
                    cameraDirFile.mkdir();
                }
                File albumDirFile = new File(dir, "album");
                albumDir = albumDirFile.getAbsolutePath();
                if(!albumDirFile.exists()){
                    albumDirFile.mkdir();
                }
                File headDirFile = new File(dir,"head");
                headDir = headDirFile.getAbsolutePath();
                if(!headDirFile.exists()){
                	headDirFile.mkdir();
                }
				File draftDirFile = new File(dir, "draft");
				draftDir = draftDirFile.getAbsolutePath();
				if (!draftDirFile.exists()) {
					draftDirFile.mkdir();
				}
				File shareDirFile = new File(dir,"share");
				shareDir = shareDirFile.getAbsolutePath();
				if(!shareDirFile.exists()){
					shareDirFile.mkdir();
				}
            }
		}
	}

	@SuppressWarnings("deprecation")
	private static boolean hasCameraFacing(int facing) {
		// The camera enumeration calls below need API level 9, so earlier versions report no
		// camera of either facing.
		if (getSdkVersion() < Build.VERSION_CODES.GINGERBREAD) {
			return false;
		}

		int count = Camera.getNumberOfCameras();
		Camera.CameraInfo info = new Camera.CameraInfo();
		// One CameraInfo is reused for every index, and the loop returns at the first camera
		// facing the requested way; a device with zero cameras gives false.
		for (int i = 0; i < count; ++i) {
			Camera.getCameraInfo(i, info);
			if (facing == info.facing) {
				return true;
			}
		}

		return false;
	}
}
