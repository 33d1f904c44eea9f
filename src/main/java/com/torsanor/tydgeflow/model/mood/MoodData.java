/*
 * Describes one mood entry from the server and builds its picture URL from imageId and the mood
 * image type.
 */
package com.torsanor.tydgeflow.model.mood;

import android.text.TextUtils;

import com.torsanor.tydgeflow.api.ServiceFactory;

/**
 * 心情
 */

public class MoodData {

    private final static int IMAGE_TYPE = 3;//心情图片
    public String imageId;//心情图片id
    public String name;//心情名称
    public String id;//心情id

    /**
     * A null or empty imageId gives an empty string; otherwise imageId and IMAGE_TYPE fill the
     * ServiceFactory format in that order.
     */
    public String getImageUrl() {
        if(!TextUtils.isEmpty(imageId)){
            return String.format(ServiceFactory.imageUrlFormat(), imageId, IMAGE_TYPE);
        }else {
            return "";
        }
    }

    @Override
    public String toString() {
        return "MoodData{" +
                "imageId='" + imageId + '\'' +
                ", name='" + name + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
