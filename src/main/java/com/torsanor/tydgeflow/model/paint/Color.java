/*
 * Holds one brush color set with four shades, each stored as the text "r,g,b,alpha" with alpha
 * between 0 and 1, and converts between that text and Android ARGB ints. getColor picks a shade by
 * index and parseColor turns it into an int; getColorValue does the reverse. The static list
 * methods read all stored colors and replace them through the greenDAO session from MyApplication.
 */
package com.torsanor.tydgeflow.model.paint;

import android.text.TextUtils;
import android.util.Log;

import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.gen.ColorDao;

import org.greenrobot.greendao.AbstractDao;

import java.util.List;
import java.util.Locale;

/**
 *@Description: 颜色配置数据
 *
 */

public class Color {
    private static final String TAG = "ColorData";
    public long id;
    public int sort;
    public String name;
    public String createdTime;
    public String bigLight;
    public String bigThick;
    public String smallLight;
    public String smallThick;

    public Color(long id, int sort, String name, String createdTime,
            String bigLight, String bigThick, String smallLight,
            String smallThick) {
        this.id = id;
        this.sort = sort;
        this.name = name;
        this.createdTime = createdTime;
        this.bigLight = bigLight;
        this.bigThick = bigThick;
        this.smallLight = smallLight;
        this.smallThick = smallThick;
    }

    /**
     * Gives a default name and the same color text to all four shades, so every index of getColor
     * yields one color; id and sort stay 0.
     */
    public Color(){
        name = "黄色";
        bigLight = "135,179,212,0.36";
        bigThick = "135,179,212,0.36";
        smallLight = "135,179,212,0.36";
        smallThick = "135,179,212,0.36";
    }

    /**
     * Index 0 maps to bigThick, 1 to bigLight, 2 to smallThick and 3 to smallLight; any other
     * index returns 0, which is fully transparent black.
     */
    public int getColor(int index){
        return index == 0 ? parseColor(bigThick):
                index == 1 ? parseColor(bigLight):
                        index == 2 ? parseColor(smallThick):
                                index == 3 ? parseColor(smallLight) : 0;
    }

    public static int parseColor(String value){
        if(TextUtils.isEmpty(value)){
            return 0;
        }

        String[] colors = value.split(",");//裁剪颜色值

        // Returns 0 for null or empty text, for fewer than four parts, and, through the catch
        // below, for any part that fails to parse.
        if(colors == null || colors.length < 4){
            return 0;
        }

        int color = 0;

        try{
            int r = Integer.valueOf(colors[0].trim());
            int g = Integer.valueOf(colors[1].trim());
            int b = Integer.valueOf(colors[2].trim());
            // Alpha is scaled by 255 and truncated: "0.36" gives 91.8, which is stored as 91.
            int a = (int)(Float.valueOf(colors[3].trim()) * 255);
            Log.d(TAG, "r:"+r+",g:"+g+",b:"+b+",a:"+a);

            // Packs the values as ARGB: "135,179,212,0.36" becomes 0x5B87B3D4. An alpha of 128 or
            // more sets the top bit, so the int is negative.
            color = (a<<24)+(r<<16)+(g<<8)+b;
            Log.d(TAG, "getColor:"+ color);
        }catch (Exception e){
            e.printStackTrace();
            color = 0;
        }

        return color;
    }

    /**
     * Reverses parseColor but keeps only one decimal of alpha, so a round trip can change the
     * text: 0x5B87B3D4 gives "135,179,212,0.4", because 91/255 is about 0.357. Locale.US keeps the
     * decimal separator a dot.
     */
    public static String getColorValue(int color){
        int alpha = android.graphics.Color.alpha(color);//获取透明度

        int red = android.graphics.Color.red(color);//获取红色值

        int green = android.graphics.Color.green(color);//获取绿色值

        int blue = android.graphics.Color.blue(color);//获取蓝色值

        return red + "," + green+ "," + blue + "," + String.format(Locale.US, "%.1f", alpha / 255f);
    }

    public static List<Color> getColorList(){
        ColorDao colorDao = MyApplication.getInstance().getDaoSession().getColorDao();
        return colorDao.loadAll();
    }

    public static void updateColorList(List<Color> colorList){
        // A null or empty list returns early and keeps the stored colors.
        if(colorList == null || colorList.isEmpty()){
            return;
        }

        AbstractDao colorDao = MyApplication.getInstance().getDaoSession().getColorDao();
        List<Color> oldlist = getColorList();
        // Every stored color is deleted before any of the new list is inserted or replaced.
        for (Color color:oldlist) {
            colorDao.delete(color);
        }
        for (Color color:colorList) {
            colorDao.insertOrReplace(color);
        }
    }

    public String getBigLight() {
        return this.bigLight;
    }

    public String getBigThick() {
        return this.bigThick;
    }

    public String getCreatedTime() {
        return this.createdTime;
    }

    public long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getSmallLight() {
        return this.smallLight;
    }

    public String getSmallThick() {
        return this.smallThick;
    }

    public int getSort() {
        return this.sort;
    }

    public void setBigLight(String bigLight) {
        this.bigLight = bigLight;
    }

    public void setBigThick(String bigThick) {
        this.bigThick = bigThick;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSmallLight(String smallLight) {
        this.smallLight = smallLight;
    }

    public void setSmallThick(String smallThick) {
        this.smallThick = smallThick;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
