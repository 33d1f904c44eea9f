/*
 * A Parcelable set of search filters that the search screens receive and return through Intent
 * extras. The begin and end dates are kept in a display form and are turned into query form by
 * their getters through DateUtils. The two setters fill a date only once, and they also record it
 * as the default that bounds the report screen's picker and that reset returns to. isSameAs
 * compares the filter fields, and the parcel methods carry everything except pageNo.
 */
package com.torsanor.tydgeflow.search;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.torsanor.tydgeflow.util.DateUtils;

public class SearchOption implements Parcelable {

    /**
     * The page of results to ask for. Only reset() sets this field here. It is not written to the
     * parcel, so a copy read from a parcel has 0.
     */
    public int pageNo;

    /**
     * Set to "" by reset and read from the text field at submit.
     */
    public String keyword;

    /**
     * Holds "aes" or "desc", as set by the radio listeners; reset sets "aes".
     */
    public String thumbsUpOrder;

    public String commentOrder;

    /**
     * The search screen sets "0", "1" or "", and reset sets "".
     */
    public String reported;

    /**
     * Holds a mood id taken from the mood data, not a grid position; reset sets "".
     */
    public String mood;

    /** 查询日期开始时间 **/
    public String beginDate;

    /** 查询日期结束时间 **/
    public String endDate;

    /** 可以查询的最早日期 **/
    public String defaultBeginDate;

    /** 可以查询的最晚日期 **/
    public String defaultEndDate;

    /**
     * reset runs before any default date exists, so a new option starts with null begin and end
     * dates.
     */
    public SearchOption(){
        reset();
    }

    /** 设置开始日期 **/
    public void setBeginDate(String beginDate) {

        if(!TextUtils.isEmpty(this.beginDate)){
            return;
        }

        if(!TextUtils.isEmpty(beginDate)) {
            this.beginDate = DateUtils.toDisplayDate(beginDate);
            this.defaultBeginDate = this.beginDate;
        }
    }

    /** 获得开始时间 **/
    public String getBeginDate() {
        // An empty date gives "" rather than a converted value.
        if (TextUtils.isEmpty(this.beginDate)) {
            return "";
        } else {
            return DateUtils.toQueryDate(this.beginDate);
        }
    }

    /** 设置结束时间 **/
    public void setEndDate(String endDate) {

        if(!TextUtils.isEmpty(this.endDate)){
            return;
        }

        if(!TextUtils.isEmpty(endDate)){
            this.endDate = DateUtils.toDisplayDate(endDate);
            this.defaultEndDate = this.endDate;
        }
    }

    /** 获得结束时间 **/
    public String getEndDate() {
        if(TextUtils.isEmpty(this.endDate)){
            return "";
        }else{
            return DateUtils.toQueryDate(this.endDate);
        }
    }

    /**
     * 恢复默认值
     */
    public void reset() {

        // Reset starts from the first page.
        pageNo = 1;

        keyword = "";
        thumbsUpOrder = "aes";
        commentOrder = "aes";
        reported = "";
        mood = "";
        // Dates go back to the defaults. These are still null when neither setter has stored a
        // value.
        beginDate = defaultBeginDate;
        endDate = defaultEndDate;
    }

    /**
     * 是否相同
     */
    public boolean isSameAs(SearchOption option) {

        if(option == null){
            return false;
        }

        // Compares the filter fields only. The default dates and pageNo are ignored.
        if(keyword.equals(option.keyword)
                && thumbsUpOrder.equals(option.thumbsUpOrder)
                && commentOrder.equals(option.commentOrder)
                && reported.equals(option.reported)
                && mood.equals(option.mood)
                && TextUtils.equals(beginDate, option.beginDate)
                && TextUtils.equals(endDate, option.endDate)){
            return true;
        }

        return false;
    }

    @Override
    public String toString() {
        return "SearchOption{" +
                "keyword='" + keyword + '\'' +
                ", thumbsUpOrder='" + thumbsUpOrder + '\'' +
                ", commentOrder='" + commentOrder + '\'' +
                ", reported=" + reported + '\'' +
                ", mood=" + mood + '\'' +
                ", beginDate=" + beginDate + '\'' +
                ", endDate=" + endDate + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor.
        dest.writeString(this.keyword);
        dest.writeString(this.thumbsUpOrder);
        dest.writeString(this.commentOrder);
        dest.writeString(this.reported);
        dest.writeString(this.mood);
        dest.writeString(this.beginDate);
        dest.writeString(this.endDate);
        dest.writeString(this.defaultBeginDate);
        dest.writeString(this.defaultEndDate);
    }

    /**
     * Reads fields in writeToParcel order. It skips reset(), so pageNo stays 0.
     */
    public SearchOption(Parcel in) {
        this.keyword = in.readString();
        this.thumbsUpOrder = in.readString();
        this.commentOrder = in.readString();
        this.reported = in.readString();
        this.mood = in.readString();
        this.beginDate = in.readString();
        this.endDate = in.readString();
        this.defaultBeginDate = in.readString();
        this.defaultEndDate = in.readString();
    }

    /**
     * Rebuilds an option from a parcel, which is how it is read back out of Intent extras.
     */
    public static final Parcelable.Creator<SearchOption> CREATOR = new Parcelable.Creator<SearchOption>() {
        @Override
        public SearchOption createFromParcel(Parcel source) {
            return new SearchOption(source);
        }

        @Override
        public SearchOption[] newArray(int size) {
            return new SearchOption[size];
        }
    };
}
