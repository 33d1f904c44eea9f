package com.torsanor.tydgeflow.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.app.AppRequestBuilder;
import com.torsanor.tydgeflow.app.ImageLoader;
import com.torsanor.tydgeflow.image.CircleTransformation;
import com.torsanor.tydgeflow.image.RoundedCornersTransformation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片加载工具
 */
public class ImageLoaderUtils {

    /**
     * 加载圆形头像
     */
    public static void loadHeadImage(Context context, String url, ImageView target){
        // Skips the request when the view's head_img tag already holds this URL. Both head loaders
        // share that tag key, so a view that already has a URL won't be switched between circular
        // and rounded for that same URL.
        if(TextUtils.isEmpty(url) || target == null){
            return;
        }
        if (url.equals(target.getTag(R.id.head_img))) {
            return;
        }
        AppRequestBuilder<Drawable> requestBuilder = ImageLoader.with(context).load(url);
        requestBuilder.transform(new CircleTransformation(context));
        requestBuilder.into(target);
        // The tag is set only after into(), so an empty URL or null target never marks the view.
        target.setTag(R.id.head_img,url);
    }

    /**
     * Loads an image afresh on every call: neither the memory nor the disk cache is used, and the
     * head_img tag is not consulted. Corners are rounded like the other artwork images.
     */
    public static void loadHeadImageNoCache(Context context, String url, ImageView target){
        if(TextUtils.isEmpty(url) || target == null){
            return;
        }
        AppRequestBuilder<Drawable> requestBuilder = ImageLoader.with(context).load(url);
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
        requestBuilder.skipMemoryCache(true);
        requestBuilder.transform(new RoundedCornersTransformation(context));
        requestBuilder.into(target);
    }

    /**
     * 加载圆角头像
     */
    public static void loadRoundedHeadImage(Context context, String url, ImageView target){
        if(TextUtils.isEmpty(url) || target == null){
            return;
        }
        if (url.equals(target.getTag(R.id.head_img))) {
            return;
        }
        AppRequestBuilder<Drawable> requestBuilder = ImageLoader.with(context).load(url);
        requestBuilder.transform(new RoundedCornersTransformation(context));
        requestBuilder.skipMemoryCache(false);
        requestBuilder.into(target);
        target.setTag(R.id.head_img,url);
    }

    /**
     * Returns silently if src is missing, not a regular file, or unreadable, or if dst exists and
     * ifOver is false. An existing dst is deleted first when ifOver is true; ifOver must not be
     * null when dst exists.
     */
    public static void copyFile(File src, File dst,Boolean ifOver){
        if(!src.exists()){
            return;
        }
        if(!src.isFile()){
            return;
        }
        if(!src.canRead()){
            return;
        }
        // dst must have a parent path.
        if(!dst.getParentFile().exists()){
            dst.getParentFile().mkdirs();
        }
        if(dst.exists()&&!ifOver){
            return;
        }
        if(dst.exists()&&ifOver){
            dst.delete();
        }
        FileInputStream fi=null;
        FileOutputStream fo=null;
        try {
            fi=new FileInputStream(src);
            fo=new FileOutputStream(dst);
            byte[] buff=new byte[1024];
            int len;
            // Stops when read returns 0 or -1. I/O errors are printed and swallowed, so the caller
            // can't tell whether the copy completed.
            while((len=fi.read(buff))>0){
                fo.write(buff, 0, len);
            }
            fi.close();
            fo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
