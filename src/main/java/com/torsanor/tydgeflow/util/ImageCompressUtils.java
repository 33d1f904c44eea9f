/*
 * Shrinks an image file for use as a head picture. decodeSampledBitmap reads only the bounds
 * first, derives a sample size against 480 by 800, then decodes for real. compressImageToFile
 * saves that bitmap as a quality-50 JPEG at a fresh CameraUtils head path.
 */
package com.torsanor.tydgeflow.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;

public class ImageCompressUtils {

	public static int calculateSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		// Takes the smaller rounded ratio: a 3000 wide, 2000 high image against 480 by 800 gives
		// heightRatio round(2.5)=3 and widthRatio round(6.25)=6, so the sample size is 3. Images
		// already within bounds keep 1.
		if (height > reqHeight || width > reqWidth) {
			final int heightRatio = Math.round((float) height
					/ (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			inSampleSize = (heightRatio < widthRatio) ? heightRatio
					: widthRatio;
		}
		return inSampleSize;
	}

	public static Bitmap decodeSampledBitmap(String filePath) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		// Calculate inSampleSize
		options.inSampleSize = calculateSampleSize(options, 480, 800);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}

	/**
	 * @param filePath
	 *            要压缩的图片路径
	 * @return 返回压缩后图片的路径
	 */
	public static String compressImageToFile(String filePath) {
		String saveFilePath = CameraUtils.newHeadPicPath();
		Bitmap bitmap = decodeSampledBitmap(filePath);
		try {
			FileOutputStream fos = new FileOutputStream(saveFilePath);
			// Bitmap.CompressFormat.JPEG 可支持压缩质量
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
			fos.close();
			return saveFilePath;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reached on any exception, including a null bitmap from a failed decode, so callers get
		// null instead of a path.
		return null;
	}

}
