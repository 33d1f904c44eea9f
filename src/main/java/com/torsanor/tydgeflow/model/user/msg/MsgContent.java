/*
 * Holds one message or score-change record, with its variable details kept as raw JSON text in
 * values. getValue and getStrValue parse that text again on every call, and each falls back to 0
 * or the empty string when parsing or the key lookup fails. getScoreTime and getReportTime turn
 * createdtime into epoch milliseconds through DateUtils.parseTime and format the result as
 * minute-precision local time. itemType and month carry layout data for list display and are not
 * part of the parsed record.
 */
package com.torsanor.tydgeflow.model.user.msg;

import com.torsanor.tydgeflow.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgContent {

    // title 与 content 均为UI显示
// type 为消息类型   values.value 为分值的变化
    public static final int ITEM_TYPE_SCORE_TITLE = 0;
    public static final int VIEW_TYPE_SCORE_ITEM = 1;

    public String content;
    public String createdtime;
    public String id;
    public String title;
    public String type;
    public String userid;
    public int geted; // 获得积分
    public int used; // 花费积分
    /**
     * JSON object text. Nothing is cached, so each getValue or getStrValue call builds a fresh
     * JSONObject from it.
     */
    public String values;

    @Override
    public String toString() {
        return "CoinChangeItem{" +
                "content='" + content + '\'' +
                ", createdtime='" + createdtime + '\'' +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", userid='" + userid + '\'' +
                ", values=" + values +
                '}';
    }

    /**
     * Lists the keys that may appear in the values JSON. getValue and getStrValue read the JSON
     * directly and do not go through this class.
     */
    public class Values {
        public int value;
        public String orderId;//Order.id（有关订单s时，返回此字段）
        public String type;//总订单type字段（有关订单s时，返回此字段）
        public String artworkId;//绘画id（有关绘画作品时，返回此字段）
        public String reportId;//反馈id（有关意见反馈时，返回此字段）
        public String mode;//增加或减少付费点s（有关ADDORREM时，返回此字段）
        public String name;//成长值等级名称（有关成长值等级s时，返回此字段）

        @Override
        public String toString() {
            return "Values{" +
                    "value='" + value + '\'' +
                    ", orderId='" + orderId + '\'' +
                    ", type='" + type + '\'' +
                    ", artworkId='" + artworkId + '\'' +
                    ", reportId='" + reportId + '\'' +
                    ", mode='" + mode + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    /**
     * SimpleDateFormat(String) uses the default locale and time zone. For example, if parseTime
     * returns 0, the result is "1970-01-01 00:00" on a device set to UTC.
     */
    public String getScoreTime(){
        long time = DateUtils.parseTime(this.createdtime);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(time);
        return formatter.format(date);
    }

    /**
     * A JSONException from malformed text or a missing key is logged and turned into "", so
     * callers can't tell an absent key from an empty value.
     */
    public String getStrValue(String key){
        try{
            JSONObject jsonObject = new JSONObject(values);
            return jsonObject.getString(key);
        }catch (JSONException jsonException){
            jsonException.printStackTrace();
        }

        return "";
    }

    /**
     * Same parsing path as getStrValue, but reads the integer under "value". A missing key or
     * unreadable text yields 0, so a zero change and a failed read look the same to callers.
     */
    public int getValue() {
        try{
            JSONObject jsonObject = new JSONObject(values);
            return jsonObject.getInt("value");
        }catch (JSONException jsonException){
            jsonException.printStackTrace();
        }

        return 0;
    }

    /**
     * Same computation as getScoreTime, so both return identical strings for the same createdtime.
     */
    public String getReportTime(){
        long time = DateUtils.parseTime(this.createdtime);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(time);
        return formatter.format(date);
    }

    /**
     * Never filled by this class's parsing and stays 0 until set from outside.
     */
    public int itemType;
    // UI布局相关数据
    public int month;
}
