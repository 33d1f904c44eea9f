/*
 * Renders text as a QR code bitmap with ZXing. createQrCode supplies the defaults: UTF-8, error
 * correction H, margin 2, black on white. The options method builds encode hints from the
 * non-empty settings and encodes to a w by h bit matrix. It then maps set modules to the
 * foreground color and others to the background, and copies the pixels into an ARGB_8888 bitmap.
 */
package com.torsanor.tydgeflow.util;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.Hashtable;

public class QrCodeUtils {

    @Nullable
    public static Bitmap createQrCode(String content, int w, int h) {
        return createQrCodeWithOptions(content, w, h, "UTF-8", "H", "2", Color.BLACK, Color.WHITE);
    }

    @Nullable
    public static Bitmap createQrCodeWithOptions(String content, int w, int h,
                                                 @Nullable String characterSet,
                                                 @Nullable String errorCorrection,
                                                 @Nullable String margin,
                                                 @ColorInt int foregroudColor, @ColorInt int backgroundColor) {

        // Empty content, a negative size or a WriterException all give null rather than a bitmap.
        if (TextUtils.isEmpty(content)) {

            return null;
        }

        if (w < 0 || h < 0) {
            return null;
        }

        try {
            // Hints left out because their setting is empty fall back to ZXing's own defaults.
            Hashtable<EncodeHintType, String> hints = new Hashtable();

            if (!TextUtils.isEmpty(characterSet)) {

                hints.put(EncodeHintType.CHARACTER_SET, characterSet);
            }

            if (!TextUtils.isEmpty(errorCorrection)) {

                hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
            }

            if (!TextUtils.isEmpty(margin)) {

                hints.put(EncodeHintType.MARGIN, margin);
            }

            // 图像数据转换
            BitMatrix matrix =
                new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, w, h,
                    hints);

            // Row-major layout with index y * w + x; for w = 200, the pixel at x = 5, y = 2 is
            // element 405.
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * w + x] = foregroudColor;
                    } else {
                        pixels[y * w + x] = backgroundColor;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // A stride of w matches the row length used to fill the array.
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (WriterException e) {

            e.printStackTrace();
        }

        return null;
    }
}
