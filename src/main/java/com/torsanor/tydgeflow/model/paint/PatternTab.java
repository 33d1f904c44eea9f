/*
 * Represents one pattern category stored in greenDAO through MyApplication. getPatternTab loads
 * every stored tab, and updatePatternTab swaps the whole set for a new list. The patterns field
 * holds the category's patterns in memory; neither constructor sets it, so it stays null until
 * assigned.
 */
package com.torsanor.tydgeflow.model.paint;

import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.gen.PatternTabDao;

import org.greenrobot.greendao.AbstractDao;

import java.util.List;

public class PatternTab {
    /**
     * id and name are package-private, so code outside the package reaches them through the
     * getters and setters.
     */
    String id;//图片类型id
    String name;//图片类型name

    public List<Pattern> patterns;

    public PatternTab(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public PatternTab() {
    }

    public static List<PatternTab> getPatternTab(){
        PatternTabDao patternTabDao = MyApplication.getInstance().getDaoSession().getPatternTabDao();
        return patternTabDao.loadAll();
    }

    /**
     * A null or empty list returns before deleteAll() is called, so the stored tabs stay as they
     * were. Otherwise deleteAll() runs once, and then each tab is inserted.
     */
    public static void updatePatternTab(List<PatternTab> patternTabs){
        if(patternTabs == null || patternTabs.isEmpty()){
            return;
        }

        AbstractDao patternTabDao = MyApplication.getInstance().getDaoSession().getPatternTabDao();
        patternTabDao.deleteAll();

        for (PatternTab patternTab:patternTabs) {
            // Plain insert runs after deleteAll, so the given tabs end up as the only stored ones.
            patternTabDao.insert(patternTab);
        }

    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public List<Pattern> getPatterns() {
        return patterns;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * toString leaves out patterns.
     */
    @Override
    public String toString() {
        return "PatternTab{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
