/*
 * A Serializable holder of two scanner switches, so it can travel as an Intent extra.
 */
package com.torsanor.tydgeflow.scan.config;

import java.io.Serializable;

/**
 * Options for the QR scanner (zxing.android.CaptureActivity), passed as the "zxingConfig" extra:
 * whether to beep and whether to vibrate when a code is read.
 */
public class ScanConfig implements Serializable {

    /**
     * A new instance both beeps and vibrates unless a setter turns either off.
     */
    private boolean playBeep = true;
    private boolean shake = true;

    public boolean isPlayBeep() {
        return playBeep;
    }

    public void setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
    }

    public boolean isShake() {
        return shake;
    }

    public void setShake(boolean shake) {
        this.shake = shake;
    }
}
