/*
 * Supplies the fixed set of nine moods as MoodData entries in two icon styles, optionally headed
 * by a catch-all entry, and maps a mood id string to a fixed Chinese display name. The id strings
 * set in both list builders are the same keys that getMoodName looks up. A stored id can therefore
 * be turned back into a name without any resource access.
 */
package com.torsanor.tydgeflow.model;

import android.text.TextUtils;

import com.torsanor.tydgeflow.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MoodData {
    /**
     * Holds a string resource id for the label, not the text itself; iconId holds a drawable
     * resource id, or -1 for the catch-all entry.
     */
    public int name;
    public int iconId;
    /**
     * Key shared with getMoodName; it is empty for the catch-all entry.
     */
    public String id;

    public MoodData(int iconId, int name, String id) {
        this.name = name;
        this.id = id;
        this.iconId = iconId;
    }

    /**
     * Builds a new list on each call, in the order calm, expect, afraid, angry, happy, miss,
     * nervous, sad, surprised. With needAll the list has 10 entries, otherwise 9, which fits the
     * initial capacity.
     */
    public static List<MoodData> getMoodList(boolean needAll) {
        List<MoodData> moodDatas = new ArrayList<>(10);
        MoodData mood;
        if (needAll) {
            // The catch-all entry has no icon (-1) and an empty id, so getMoodName returns an
            // empty string for it.
            mood = new MoodData(-1, R.string.mood_all, "");
            moodDatas.add(mood);
        }
        MoodData calm = new MoodData(R.drawable.mood_calm, R.string.mood_calm, "calm");
        MoodData expect = new MoodData(R.drawable.mood_expect, R.string.mood_expect, "expect");
        MoodData afraid = new MoodData(R.drawable.mood_fear, R.string.mood_fear, "afraid");
        MoodData angry = new MoodData(R.drawable.mood_get_angry, R.string.mood_get_angry, "angry");
        MoodData happy = new MoodData(R.drawable.mood_happy, R.string.mood_happy, "happy");
        MoodData miss = new MoodData(R.drawable.mood_miss, R.string.mood_miss, "miss");
        MoodData nervous = new MoodData(R.drawable.mood_nervous, R.string.mood_nervous, "nervous");
        MoodData sad = new MoodData(R.drawable.mood_sadness, R.string.mood_sadness, "sad");
        MoodData surprised = new MoodData(R.drawable.mood_surprised, R.string.mood_surprised, "surprised");
        moodDatas.add(calm);
        moodDatas.add(expect);
        moodDatas.add(afraid);
        moodDatas.add(angry);
        moodDatas.add(happy);
        moodDatas.add(miss);
        moodDatas.add(nervous);
        moodDatas.add(sad);
        moodDatas.add(surprised);
        return moodDatas;
    }

    private static HashMap<String, String> sMoodNames;

    public static String getMoodName(String mood) {
        if (TextUtils.isEmpty(mood)) {
            return "";
        }
        // The map is filled on the first call with a non-empty key and reused after that. A key
        // outside the nine ids yields null, not an empty string.
        if (sMoodNames == null) {
            sMoodNames = new HashMap<>();
            sMoodNames.put("calm", "平静");
            sMoodNames.put("expect", "期待");
            sMoodNames.put("afraid", "害怕");
            sMoodNames.put("angry", "生气");
            sMoodNames.put("happy", "开心");
            sMoodNames.put("miss", "思念");
            sMoodNames.put("nervous", "紧张");
            sMoodNames.put("sad", "悲伤");
            sMoodNames.put("surprised", "惊讶");
        }
        return sMoodNames.get(mood);
    }

    /**
     * Uses the same nine moods, ids and labels as getMoodList, but with the _new drawables and a
     * different order: happy, calm, miss, surprised, sad, angry, expect, nervous, afraid.
     */
    public static List<MoodData> getNewMoodList(boolean needAll) {
        List<MoodData> moodDatas = new ArrayList<>(10);
        MoodData mood;
        if (needAll) {
            mood = new MoodData(-1, R.string.mood_all, "");
            moodDatas.add(mood);
        }
        MoodData calm = new MoodData(R.drawable.mood_calm_new, R.string.mood_calm, "calm");//平静
        MoodData expect = new MoodData(R.drawable.mood_expect_new, R.string.mood_expect, "expect");//期待
        MoodData afraid = new MoodData(R.drawable.mood_fear_new, R.string.mood_fear, "afraid");//害怕
        MoodData angry = new MoodData(R.drawable.mood_get_angry_new, R.string.mood_get_angry, "angry");//生气
        MoodData happy = new MoodData(R.drawable.mood_happy_new, R.string.mood_happy, "happy");//开心
        MoodData miss = new MoodData(R.drawable.mood_miss_new, R.string.mood_miss, "miss");//思念
        MoodData nervous = new MoodData(R.drawable.mood_nervous_new, R.string.mood_nervous, "nervous");//紧张
        MoodData sad = new MoodData(R.drawable.mood_sadness_new, R.string.mood_sadness, "sad");//悲伤
        MoodData surprised = new MoodData(R.drawable.mood_surprised_new, R.string.mood_surprised, "surprised");//惊讶
        moodDatas.add(happy);
        moodDatas.add(calm);
        moodDatas.add(miss);
        moodDatas.add(surprised);
        moodDatas.add(sad);
        moodDatas.add(angry);
        moodDatas.add(expect);
        moodDatas.add(nervous);
        moodDatas.add(afraid);
        return moodDatas;
    }
}
