/*
 * Manages an image folder named image under StoragePaths.appDir and saves or reads image files.
 * The static block runs ensureImageDir when the class loads, and createImagePath repeats it
 * whenever the folder is missing before returning a timestamped path inside it. The save methods
 * write a bitmap as a quality-90 JPEG and report failure through their return value instead of
 * throwing, while readFileBytes loads a whole file into memory.
 */
package com.torsanor.tydgeflow.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageFileUtils {

    public static String imageDir = null;

    static{
        ensureImageDir();
    }

    /**
     * False for an unset path as well as for a missing directory.
     */
    public static boolean isImageDirExists(){
        if(TextUtils.isEmpty(imageDir)){
            return false;
        }
        final File dir = new File(imageDir);
        return dir.exists();
    }

    public static String createImagePath(){
        if(!isImageDirExists()){
            ensureImageDir();
        }
        // The name has one-second resolution and no extension, so two calls in the same second
        // yield the same path.
        DateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String now = df.format(new Date());
        File file = new File(imageDir,now);
        return file.getAbsolutePath();
    }

    public static void ensureImageDir(){
        final String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File dir = new File(StoragePaths.appDir);
            if(!dir.exists()){
                dir.mkdir();
            }
            if (dir.exists()) {
                File imageDirFile = new File(dir, "image");
                imageDir = imageDirFile.getAbsolutePath();
                if(!imageDirFile.exists()){
                    imageDirFile.mkdir();
                }
            }
        }
    }

    /**
     * 将图片保存到相册目录下的新文件，返回其路径，失败时返回 null
     * */
    public static String saveBitmapAndGetPath(Bitmap bitmap) {
        // The target comes from the CameraUtils album folder, not from imageDir.
        String filePath = CameraUtils.newAlbumPicPath();

        try {
            FileOutputStream fos = new FileOutputStream(filePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.close();
            return filePath;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }

        return null;
    }

    /**
     * 将图片保存到指定路径
     * */
    public static boolean saveBitmap(Bitmap bitmap, String savePath) {
        try {
            FileOutputStream fos = new FileOutputStream(savePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }

        return false;
    }

    /**
     * 读取文件的全部字节
     */
    public static byte[] readFileBytes(String path) throws Exception {
        // Reads 1024-byte chunks until read returns -1; an open or read failure propagates to the
        // caller as an exception.
        FileInputStream fs = new FileInputStream(path);
        ByteArrayOutputStream bs = new ByteArrayOutputStream();

        byte[] buffer = new byte[1024];
        int len = -1;
        while (-1 != (len = fs.read(buffer))) {
            bs.write(buffer, 0, len);
        }

        bs.close();
        fs.close();

        return bs.toByteArray();
    }
}
