/*
 * Wraps the list of moods in a response and prints it for logging.
 */
package com.torsanor.tydgeflow.model.mood;

import java.util.List;

/**
 * 心情列表
 */

public class MoodDataRsp {

    public List<MoodData> list;

    @Override
    public String toString() {
        return "MoodDataRsp{" +
                "list=" + list +
                '}';
    }
}
