/*
 * Represents one brush pattern of a category, stored in greenDAO through MyApplication and shown
 * from a remote image or a local file. getPatternList reads the patterns of one typeId, and
 * updatePattern replaces them with a new list. getImageUrl builds the download address from
 * imageId, while isImageExist checks whether imagePath already points to something on disk.
 */
package com.torsanor.tydgeflow.model.paint;

import android.text.TextUtils;

import com.torsanor.tydgeflow.api.ServiceFactory;
import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.gen.PatternDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import java.io.File;
import java.util.List;

/**
 *@Description: 画笔图案
 */

public class Pattern {


    /**
     * Kept as a string, unlike the int used for mood images; it fills the second slot of the
     * shared image URL format.
     */
    private final static String IMAGE_TYPE = "4";//花纹图片
    String id;//图片id
    String name;//图片name
    String typeId;//图片type id
    String imageId;
    String createdtime;
    /**
     * The only public field here; neither constructor sets it.
     */
    public String imagePath;

    public Pattern(String id, String name, String typeId, String imageId,
            String createdtime) {
        this.id = id;
        this.name = name;
        this.typeId = typeId;
        this.imageId = imageId;
        this.createdtime = createdtime;
    }
    public Pattern() {

    }

    public static List<Pattern> getPatternList(String typeId){
        PatternDao patternDao = MyApplication.getInstance().getDaoSession().getPatternDao();
        QueryBuilder<Pattern> queryBuilder = patternDao.queryBuilder();
        queryBuilder.where(PatternDao.Properties.TypeId.eq(typeId));

        return queryBuilder.list();
    }

    /**
     * A null or empty list returns early, so the stored patterns for typeId are kept. Otherwise
     * every old entry is deleted before the new ones are inserted or replaced.
     */
    public static void updatePattern(String typeId, List<Pattern> patterns){
        if(patterns == null || patterns.isEmpty()){
            return;
        }

        AbstractDao patternDao = MyApplication.getInstance().getDaoSession().getPatternDao();

        // Only rows whose typeId equals the argument are deleted; patterns stored under other
        // typeIds stay.
        List<Pattern> oldPatterns = getPatternList(typeId);

        if(oldPatterns != null && !oldPatterns.isEmpty()){
            for (Pattern pattern:oldPatterns) {
                patternDao.delete(pattern);
            }
        }

        for (Pattern pattern:patterns) {
            patternDao.insertOrReplace(pattern);
        }
    }

    /**
     * False for a null or empty path; otherwise true only when a file or directory exists at that
     * path.
     */
    public boolean isImageExist(){

        if(TextUtils.isEmpty(imagePath)){
            return false;
        }

        File imageFile = new File(imagePath);
        return imageFile.exists();
    }

    public String getCreatedtime() {
        return this.createdtime;
    }

    public String getId() {
        return this.id;
    }

    public String getImageId() {
        return this.imageId;
    }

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

    public String getName() {
        return this.name;
    }

    public String getTypeId() {
        return this.typeId;
    }

    public void setCreatedtime(String createdtime) {
        this.createdtime = createdtime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
