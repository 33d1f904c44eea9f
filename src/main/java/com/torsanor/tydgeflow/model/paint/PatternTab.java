package com.torsanor.tydgeflow.model.paint;

import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.gen.PatternTabDao;

import f.a.a.a_2;

import java.util.List;

public class PatternTab {
    String id;//图片类型id
    String name;//图片类型name

    /**
     * patterns is set by neither constructor and is left out of toString.
     */
    public List<Pattern> patterns;

    public PatternTab(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public PatternTab() {
    }

    public static List<PatternTab> getPatternTab(){
        PatternTabDao patternTabDao = MyApplication.getInstance().getDaoSession().getPatternTabDao();
        return patternTabDao.g();
    }

    /**
     * A null or empty list returns before b() is called, so the stored tabs stay as they were.
     * Otherwise b() runs once, and then each tab goes to f.
     */
    public static void updatePatternTab(List<PatternTab> patternTabs){
        if(patternTabs == null || patternTabs.isEmpty()){
            return;
        }

        a_2 patternTabDao = MyApplication.getInstance().getDaoSession().getPatternTabDao();
        patternTabDao.b();

        for (PatternTab patternTab:patternTabs) {
            patternTabDao.f(patternTab);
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

    @Override
    public String toString() {
        return "PatternTab{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
