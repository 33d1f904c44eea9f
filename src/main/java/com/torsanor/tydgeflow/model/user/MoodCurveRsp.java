/*
 * Mood curve response that holds the data points and the begin and end times they cover.
 */
package com.torsanor.tydgeflow.model.user;

import com.torsanor.tydgeflow.model.Result;

import java.util.List;

public class MoodCurveRsp extends Result {
    public List<MoodCurveData> list;

    public String beginTime;
    public String endTime;


    /**
     * Includes the inherited code and msg, with no comma between the fields.
     */
    @Override
    public String toString() {
        return "MoodCurveRsp{" +
                "list=" + list +"code=" + code +"msg=" +msg+"beginTime="+beginTime+"endTime="+endTime+
                '}';
    }
}
