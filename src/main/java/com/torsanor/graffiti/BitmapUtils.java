/*
 * Decodes image files into memory-bounded bitmaps and corrects their orientation.
 * decodeSampledBitmap and its density variant first read only the image bounds. They then pick a
 * power-of-two sample size with calculateInSampleSize, decode in RGB_565, and pass the result
 * through rotateBitmapByExif. rotateBitmapByExif reads the EXIF orientation with readExifRotation
 * and calls rotateBitmap when the angle is not 0. Files ending in .3gp skip all of this and yield
 * a video thumbnail instead.
 */
package com.torsanor.graffiti;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

public class BitmapUtils {

    public static final int dpToPx(float dp, Resources resources) {
        float density = resources.getDisplayMetrics().density;

        // Adding 0.5 before the int cast rounds positive values to the nearest integer, e.g. 10 dp
        // at density 2.625 gives 26.25 + 0.5 = 26.75, so 26.
        return (int) (dp * density + 0.5f);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int rotation, boolean autoRecycle) {
        Matrix matrix = new Matrix();
        // Rotating about the centre keeps the image in place, and createBitmap sizes the result to
        // the rotated bounds, so 90 or 270 degrees swap width and height.
        matrix.setRotate(rotation, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        Bitmap resultBitmap;
        try {
            resultBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // The source is recycled only after the rotated copy exists, so when rotation fails
            // the caller still holds a usable bitmap.
            if (autoRecycle) {
                bitmap.recycle();
            }
        } catch (OutOfMemoryError e) {
            // Out of memory or any other failure falls back to the unrotated input, which the
            // caller cannot tell apart from success.
            e.printStackTrace();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return bitmap;
        }
        return resultBitmap;
    }

    public static int readExifRotation(String pathName) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(pathName);
        } catch (Exception e) {
            e.printStackTrace();
            // A file whose EXIF data cannot be read counts as not rotated.
            return 0;
        }
        // A missing tag reads as 0, and flipped or transposed orientations fall to the default
        // branch, so only the three pure rotations give a non-zero angle.
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
        int rotation = 0;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotation = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotation = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotation = 270;
                break;
            default:
                break;
        }
        return rotation;
    }

    /**
     * size and reqSize are pixel areas, but the returned rate divides each side, so the area
     * shrinks by rate squared. A missing target, or an image already small enough, gives 1.
     */
    public static int calculateInSampleSize(int size, int reqSize) {
        if (reqSize <= 0) return 1;

        if (size <= reqSize) {
            return 1;
        } else {

            // Doubles until the reduced area is at most reqSize, e.g. size 12,000,000 and reqSize
            // 2,000,000: rate 2 leaves 3,000,000, still too large, and rate 4 leaves 750,000, so 4
            // is returned.
            int rate = 2;
            try {
                while (true) {
                    if (size / (rate * rate) <= reqSize) {
                        return rate;
                    }
                    rate = rate * 2;
                }
            } catch (Exception e) {
                return 1;
            }
        }
    }

    public static Bitmap rotateBitmapByExif(Bitmap bitmap, String pathName, boolean autoRecycle) {
        int rotation = readExifRotation(pathName);
        if (rotation != 0) {
            bitmap = rotateBitmap(bitmap, rotation, autoRecycle);
        }
        return bitmap;
    }

    public static final Bitmap decodeSampledBitmap(String file, int maxWidth, int maxHeight) {
        // Video files are not decoded as images, and maxWidth and maxHeight are ignored for them.
        if (file.endsWith(".3gp")) {
            return ThumbnailUtils.createVideoThumbnail(file, MediaStore.Video.Thumbnails.MINI_KIND);
        }

        BitmapFactory.Options options = null;
        try {
            options = new BitmapFactory.Options();
            // The bounds-only pass fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file, options);

            // The target area is twice maxWidth times maxHeight, so an image up to that size is
            // decoded at full resolution. E.g. 1080 by 1920 allows 4,147,200 pixels, and a 4000 by
            // 3000 photo gets sample size 2.
            options.inSampleSize = BitmapUtils.calculateInSampleSize(options.outWidth * options.outHeight, maxWidth * maxHeight * 2);

            options.inPurgeable = true;
            // RGB_565 stores two bytes per pixel and no alpha channel, half the memory of
            // ARGB_8888.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inDither = false;
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(file, options);
            bitmap = rotateBitmapByExif(bitmap, file, true);
            return bitmap;
        } catch (OutOfMemoryError e) {
            // A single retry at twice the sample size, which decodes a quarter as many pixels.
            options.inSampleSize *= 2;
            Bitmap bitmap = BitmapFactory.decodeFile(file, options);
            bitmap = rotateBitmapByExif(bitmap, file, true);
            return bitmap;
        } catch (Exception e) {
            // Any other failure gives null, so callers must check the result.
            e.printStackTrace();
            return null;
        }
    }

    public static final Bitmap decodeSampledBitmapWithDensity(String file, int maxWidth, int maxHeight,int inDensity) {
        if (file.endsWith(".3gp")) {
            return ThumbnailUtils.createVideoThumbnail(file, MediaStore.Video.Thumbnails.MINI_KIND);
        }

        BitmapFactory.Options options = null;
        try {
            options = new BitmapFactory.Options();
            // The only difference from decodeSampledBitmap: inDensity is set before both decode
            // passes.
            options.inDensity = inDensity;
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file, options);

            options.inSampleSize = BitmapUtils.calculateInSampleSize(options.outWidth * options.outHeight, maxWidth * maxHeight * 2);

            options.inPurgeable = true;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inDither = false;
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(file, options);
            bitmap = rotateBitmapByExif(bitmap, file, true);
            return bitmap;
        } catch (OutOfMemoryError e) {
            options.inSampleSize *= 2;
            Bitmap bitmap = BitmapFactory.decodeFile(file, options);
            bitmap = rotateBitmapByExif(bitmap, file, true);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
