/*
 * One point on a mood curve: a label, an image id, a head count and a color string that getColor
 * turns into a packed ARGB int.
 */
package com.torsanor.tydgeflow.model.user;

import android.text.TextUtils;

public class MoodCurveData {
    public String color;//颜色
    public String imageId;//图片id
    public String name;//名称
    public int num;//人数

    // color 格式为 "r,g,b,alpha"，alpha 为 0~1 的小数
    public int getColor() {
        // A null or empty string gives 0, which is fully transparent black.
        if (TextUtils.isEmpty(color)) {
            return 0;
        }
        String[] strings = color.split(",");
        int[] argb = new int[4];
        // Fewer than four parts also yields 0, so a string such as "255,0,0" without an alpha part
        // has no visible color.
        if (strings == null || strings.length < 4) return 0;
        // Any number that fails to parse is caught and turns the whole color into 0.
        try {
            argb[0] = Integer.valueOf(strings[0].trim());
            argb[1] = Integer.valueOf(strings[1].trim());
            argb[2] = Integer.valueOf(strings[2].trim());
            // The alpha fraction is scaled to the 0–255 range and truncated, so 0.5 becomes 127.
            argb[3] = (int) (Float.valueOf(strings[3].trim()) * 255);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        // For "255,128,0,0.5" this gives (127<<24)+(255<<16)+(128<<8)+0 = 0x7FFF8000; with alpha 1
        // the top byte 0xFF makes the int negative, which is the normal form of an opaque color.
        return (argb[3] << 24) + (argb[0] << 16) + (argb[1] << 8) + argb[2];
    }


    @Override
    public String toString() {
        return "MoodCurveData{" +
                "color='" + color + '\'' +
                ", imageId='" + imageId + '\'' +
                ", name='" + name + '\'' +
                ", num=" + num +
                '}';
    }
}
