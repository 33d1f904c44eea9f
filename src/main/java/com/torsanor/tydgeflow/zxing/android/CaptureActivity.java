/*
 * Runs a QR scan for a caller that started it for a result. Between onResume and onPause,
 * CameraManager hands preview frames to onPreviewFrame. Each frame is decoded as a whole-frame
 * luminance image. The first success sets done, plays the configured feedback and finishes with
 * the text. Because onCreate sets RESULT_CANCELED as the default, any other way of finishing
 * reports a cancel.
 */
package com.torsanor.tydgeflow.zxing.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.scan.config.ScanConfig;
import com.torsanor.tydgeflow.zxing.camera.CameraManager;

import java.util.EnumMap;
import java.util.Map;

/**
 * The QR scanner. Reads camera preview frames while it is in front, decodes each with zxing until
 * one holds a QR code, then (with the beep and vibration the "zxingConfig" extra asks for) returns
 * RESULT_OK with the decoded text under "codedContent". Back returns RESULT_CANCELED.
 */
public class CaptureActivity extends Activity implements CameraManager.PreviewCallback {

    /**
     * One reader serves every frame and is reset after each attempt.
     */
    private final QRCodeReader reader = new QRCodeReader();
    /**
     * Filled once in onCreate and passed to every decode.
     */
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    private ScanConfig config;
    /**
     * Set by the first decoded frame, so frames that arrive before finish takes effect are ignored
     * and the result is set only once.
     */
    private boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture_activity);
        // A missing extra falls back to a default ScanConfig, so config is never null after this.
        config = (ScanConfig) getIntent().getSerializableExtra("zxingConfig");
        if (config == null) {
            config = new ScanConfig();
        }
        // The hints are UTF-8 for the text, TRY_HARDER for a slower and more thorough search, and
        // only QR_CODE so no other format is tried.
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, java.util.Collections.singletonList(BarcodeFormat.QR_CODE));
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        // Set before any frame arrives, so leaving by the system back key or any other finish
        // reports a cancel.
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera opens in onResume and closes in onPause, so frames arrive only while the
        // activity is in front.
        CameraManager.open(this);
    }

    @Override
    protected void onPause() {
        CameraManager.close(this);
        super.onPause();
    }

    @Override
    public void onPreviewFrame(byte[] data, int width, int height) {
        if (done) {
            return;
        }
        // The crop is the whole frame (left 0, top 0, full width and height) with no horizontal
        // flip. The leading width × height bytes of data are read as luminance, as in the camera's
        // YUV preview layout.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        Result result;
        try {
            // A frame with no code throws a ReaderException subclass such as NotFoundException,
            // which only skips that frame.
            result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (ReaderException e) {
            // No code in this frame: wait for the next one.
            return;
        } finally {
            // Resetting in finally means no reader state carries over from one frame, found or
            // not, into the next.
            reader.reset();
        }
        done = true;
        Log.d("CaptureActivity", "decoded: " + result.getText());
        if (config.isPlayBeep()) {
            // The tone plays at volume 80 on ToneGenerator's 0–100 scale, for 150 ms.
            ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
        if (config.isShake()) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                // A 200 ms vibration; the null check covers a device that returns no vibrator
                // service.
                vibrator.vibrate(200);
            }
        }
        Intent intent = new Intent();
        // The caller reads the decoded text from this key.
        intent.putExtra("codedContent", result.getText());
        setResult(RESULT_OK, intent);
        finish();
    }
}
