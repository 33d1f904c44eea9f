/*
 * Represents one feed item that travels three ways: parsed as a server Result, stored through
 * FeedInfoDao per account, and passed between Android components as a Parcelable. coventToFeedInfo
 * builds an item from an analysis response, getFeedList reads the current account's cached items,
 * and updateFeedList swaps that cache for a fresh list. The account field ties each stored row to
 * an account. It is neither parceled nor copied from a response, so only a cache write or the
 * setter fills it.
 */
package com.torsanor.tydgeflow.model.feed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.gen.FeedInfoDao;
import com.torsanor.tydgeflow.model.Result;
import com.torsanor.tydgeflow.model.analysis.AnalysisRsp;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class FeedInfo extends Result implements Parcelable {
    private static final String TAG = "FeedInfo";
    /**
     * Rebuilds items through the Parcel constructor, so it relies on that constructor staying in
     * step with writeToParcel.
     */
    public static final Creator<FeedInfo> CREATOR = new Creator<FeedInfo>() {
        @Override
        public FeedInfo createFromParcel(Parcel in) {
            return new FeedInfo(in);
        }

        @Override
        public FeedInfo[] newArray(int size) {
            return new FeedInfo[size];
        }
    };
    String id;

    /**
     * Owning account of a cached row; updateFeedList sets it, while a Parcel or coventToFeedInfo
     * does not.
     */
    String account;
    String userId;
    String imageId;
    String name;
    String remark;
    String mood;
    String createdtime;
    int commentNum;
    int thumbsUpNum;
    String minImageid;
    int reported;
    String moodName;
    int reportNum;      //举报次数
    /**
     * Width and height start at 0 and change only through their setters or a Parcel; the
     * 14-argument constructor leaves them at 0.
     */
    float width = 0;
    float height = 0;

    public FeedInfo() {
    }

    /**
     * Copies the shared fields of an analysis response. Mood, account, reportNum, width and height
     * keep their defaults, and the inherited code and msg are not copied.
     */
    public static FeedInfo coventToFeedInfo(AnalysisRsp rsp) {
        FeedInfo item = new FeedInfo();
        item.id = rsp.id;
        item.userId = rsp.userId;
        item.imageId = rsp.imageId;
        item.name = rsp.name;
        item.remark = rsp.remark;
        item.createdtime = rsp.createdtime;
        item.commentNum = rsp.commentNum;
        item.thumbsUpNum = rsp.thumbsUpNum;
        item.minImageid = rsp.minImageid;
        item.reported = rsp.reported;
        item.moodName = rsp.moodName;
        return item;
    }

    /**
     * Reads every cached row whose account column equals the current account, so one account's
     * query does not return another account's feeds.
     */
    public static List<FeedInfo> getFeedList() {
        String account = MyApplication.getInstance().getCurrentAccount();
        QueryBuilder<FeedInfo> qb = MyApplication.getInstance().getDaoSession().getFeedInfoDao().queryBuilder();
        qb.where(FeedInfoDao.Properties.Account.eq(account));
        List<FeedInfo> list = qb.list();
        Log.d(TAG, "getFeedList " + list);
        return list;
    }

    // Replaces the cached feeds of the current account with the given list
    public static void updateFeedList(List<FeedInfo> list) {
        // A null or empty list leaves the existing cache untouched instead of clearing it.
        if (list == null || list.isEmpty()) {
            Log.d(TAG, "updateFeedList list == null or list is Empty");
            return;
        }
        String account = MyApplication.getInstance().getCurrentAccount();
        // Without an account the rows could not be tied to anyone, so nothing is written.
        if (TextUtils.isEmpty(account)) {
            return;
        }
        AbstractDao dao = MyApplication.getInstance().getDaoSession().getFeedInfoDao();
        QueryBuilder<FeedInfo> qb = dao.queryBuilder();
        qb.where(FeedInfoDao.Properties.Account.eq(account));
        List<FeedInfo> dbList = qb.list();
        // Old rows of this account are deleted first, so items missing from the new list do not
        // linger; rows of other accounts are kept.
        if (dbList != null && !dbList.isEmpty()) {
            for (FeedInfo feedInfo : dbList) {
                dao.delete(feedInfo);
            }
        }
        // Each item is stamped with the account before insertOrReplace, which overwrites a row
        // sharing the same key, so a duplicated item ends as its last copy in the list.
        for (FeedInfo feedInfo : list) {
            feedInfo.account = account;
            dao.insertOrReplace(feedInfo);
        }
        Log.d(TAG, "updateFeedList " + list);
    }


    public String getAccount() {
        return account;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getCreatedtime() {
        return createdtime;
    }

    public float getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public String getImageId() {
        return imageId;
    }

    public String getMinImageid() {
        return minImageid;
    }

    public String getMood() {
        return mood;
    }

    public String getMoodName() {
        return moodName;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public int getReportNum() {
        return reportNum;
    }

    public int getReported() {
        return reported;
    }

    public int getThumbsUpNum() {
        return thumbsUpNum;
    }

    public String getUserId() {
        return userId;
    }

    public float getWidth() {
        return width;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setCreatedtime(String createdtime) {
        this.createdtime = createdtime;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setMinImageid(String minImageid) {
        this.minImageid = minImageid;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }

    public void setMoodName(String moodName) {
        this.moodName = moodName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setReportNum(int reportNum) {
        this.reportNum = reportNum;
    }

    public void setReported(int reported) {
        this.reported = reported;
    }

    public void setThumbsUpNum(int thumbsUpNum) {
        this.thumbsUpNum = thumbsUpNum;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    /**
     * Leaves out account, width and height.
     */
    @Override
    public String toString() {
        return "FeedInfo{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", imageId='" + imageId + '\'' +
                ", name='" + name + '\'' +
                ", remark='" + remark + '\'' +
                ", mood='" + mood + '\'' +
                ", createdtime='" + createdtime + '\'' +
                ", commentNum=" + commentNum +
                ", thumbsUpNum=" + thumbsUpNum +
                ", minImageid=" + minImageid +
                ", reported=" + reported +
                ", moodName=" + moodName +
                ", reportNum=" + reportNum +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fifteen values in a fixed order that the Parcel constructor reads back one for one.
     * Account is not written, so it comes back null after a round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.imageId);
        dest.writeString(this.name);
        dest.writeString(this.remark);
        dest.writeString(this.mood);
        dest.writeString(this.createdtime);
        dest.writeInt(this.commentNum);
        dest.writeInt(this.thumbsUpNum);
        dest.writeString(this.minImageid);
        dest.writeInt(this.reported);
        dest.writeString(this.moodName);
        dest.writeInt(this.reportNum);
        dest.writeFloat(this.width);
        dest.writeFloat(this.height);
    }

    /**
     * Reads in exactly the write order. Reordering either side would put values into the wrong
     * fields; for example, swapping the two string reads would swap name and remark.
     */
    protected FeedInfo(Parcel in) {
        this.id = in.readString();
        this.userId = in.readString();
        this.imageId = in.readString();
        this.name = in.readString();
        this.remark = in.readString();
        this.mood = in.readString();
        this.createdtime = in.readString();
        this.commentNum = in.readInt();
        this.thumbsUpNum = in.readInt();
        this.minImageid = in.readString();
        this.reported = in.readInt();
        this.moodName = in.readString();
        this.reportNum = in.readInt();
        this.width = in.readFloat();
        this.height = in.readFloat();
    }

    /**
     * Sets every stored field except width and height, which stay 0.
     */
    public FeedInfo(String id, String account, String userId, String imageId,
                    String name, String remark, String mood, String createdtime,
                    int commentNum, int thumbsUpNum, String minImageid, int reported,
                    String moodName, int reportNum) {
        this.id = id;
        this.account = account;
        this.userId = userId;
        this.imageId = imageId;
        this.name = name;
        this.remark = remark;
        this.mood = mood;
        this.createdtime = createdtime;
        this.commentNum = commentNum;
        this.thumbsUpNum = thumbsUpNum;
        this.minImageid = minImageid;
        this.reported = reported;
        this.moodName = moodName;
        this.reportNum = reportNum;
    }
}
