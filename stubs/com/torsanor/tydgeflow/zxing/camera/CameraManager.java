/*
 * Stand-in for the device camera that the QR scanner (zxing.android.CaptureActivity) reads its
 * preview frames from. There is no camera here: the preview stays dark until a caller (a test)
 * supplies a frame with supplyFrame, which hands it, as a camera's NV21 preview frame, to the
 * scanner that has the camera open. Nothing supplies frames on its own.
 */
package com.torsanor.tydgeflow.zxing.camera;

import android.graphics.Bitmap;

public final class CameraManager {

    /** Receives preview frames: NV21 bytes (the luminance plane first), width and height. */
    public interface PreviewCallback {
        void onPreviewFrame(byte[] data, int width, int height);
    }

    private static PreviewCallback open;

    private CameraManager() {
    }

    /** Opens the camera for the given receiver; the camera has one user at a time. */
    public static synchronized void open(PreviewCallback callback) {
        open = callback;
    }

    public static synchronized void close(PreviewCallback callback) {
        if (open == callback) {
            open = null;
        }
    }

    /** Hands one frame (what the lens sees) to the open receiver; false when the camera is closed. */
    public static boolean supplyFrame(Bitmap picture) {
        PreviewCallback callback;
        synchronized (CameraManager.class) {
            callback = open;
        }
        if (callback == null) {
            return false;
        }
        int w = picture.getWidth();
        int h = picture.getHeight();
        int[] argb = new int[w * h];
        picture.getPixels(argb, 0, w, 0, 0, w, h);
        byte[] nv21 = new byte[w * h + 2 * ((w + 1) / 2) * ((h + 1) / 2)];
        for (int i = 0; i < argb.length; i++) {
            int r = (argb[i] >> 16) & 0xff, g = (argb[i] >> 8) & 0xff, b = argb[i] & 0xff;
            nv21[i] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
        }
        for (int i = w * h; i < nv21.length; i++) {
            nv21[i] = (byte) 128;
        }
        callback.onPreviewFrame(nv21, w, h);
        return true;
    }
}
