/*
 * Holds one artwork as shown in a friend's feed: the image ids, author, title, mood, and the
 * counts and flags kept as text. The Parcel code copies all twenty-one fields in one fixed order,
 * so an artwork can be passed in an Intent or a Bundle. The only constructor takes a Parcel, so
 * Java code cannot write new FriendArtWork() with no arguments. FriendArtWorkAdapter reads
 * imageId, userHeadImageId, name, userName, thumbsUpNum and commentNum to fill a grid item.
 */
package com.torsanor.tydgeflow.model.friend;

import android.os.Parcel;
import android.os.Parcelable;

public class FriendArtWork implements Parcelable {



    public String id; //": 画id,
    public String userId;// ": 作者用户id,
    public String userName;//": 作者名称,
    public String userHeadImageId;//": 作者头像id,
    public String minImageid; //": 画最小尺寸图片id,
    public String imageId; //": 画图片id,
    public String name; //": 画名称,
    public String remark; //": 描述,
    public String mood; //": 投递心情
    /**
     * moodScore and the three counts at the end are ints, while thumbsUpNum and commentNum are
     * Strings that the adapter puts straight into TextViews.
     */
    public int moodScore;  //投递分
    public String moodName;
    public String thumbsUpNum;//": 点赞数,
    public String commentNum;// ": 评论数,
    public String reported;// ": 是否被举报,
    public String shareStatus;// ": 是否被分享,
    public String createdtime; //": 创建时间,
    public String reportMode;
    public int penPointNum;
    public int colorNum;
    public int designNum;
    public String idea;

    /**
     * The quotes around userName and userHeadImageId are placed differently from those of the
     * other String fields, and idea has none, so the output is not uniform.
     */
    @Override
    public String toString() {
        return "FriendArtWork{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", userName=" + userName +
                '\'' +
                ", userHeadImageId=" + userHeadImageId +
                '\'' +
                ", minImageid='" + minImageid + '\'' +
                ", imageId='" + imageId + '\'' +
                ", name='" + name + '\'' +
                ", remark='" + remark + '\'' +
                ", mood='" + mood + '\'' +
                ", moodScore=" + moodScore +
                ", moodName='" + moodName + '\'' +
                ", thumbsUpNum='" + thumbsUpNum + '\'' +
                ", commentNum='" + commentNum + '\'' +
                ", reported='" + reported + '\'' +
                ", shareStatus='" + shareStatus + '\'' +
                ", createdtime='" + createdtime + '\'' +
                ", reportMode='" + reportMode + '\'' +
                ", penPointNum=" + penPointNum +
                ", colorNum=" + colorNum +
                ", designNum=" + designNum +
                ", idea=" + idea +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Four ints are written with writeInt and the rest as Strings. The Parcel constructor must
     * read them in exactly this order, or each value after the first mismatch lands in the wrong
     * field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.userHeadImageId);
        dest.writeString(this.minImageid);
        dest.writeString(this.imageId);
        dest.writeString(this.name);
        dest.writeString(this.remark);
        dest.writeString(this.mood);
        dest.writeInt(this.moodScore);
        dest.writeString(this.moodName);
        dest.writeString(this.thumbsUpNum);
        dest.writeString(this.commentNum);
        dest.writeString(this.reported);
        dest.writeString(this.shareStatus);
        dest.writeString(this.createdtime);
        dest.writeString(this.reportMode);
        dest.writeInt(this.penPointNum);
        dest.writeInt(this.colorNum);
        dest.writeInt(this.designNum);
        dest.writeString(this.idea);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them, with readInt for the four int
     * fields.
     */
    public FriendArtWork(Parcel in) {
        this.id = in.readString();
        this.userId = in.readString();
        this.userName = in.readString();
        this.userHeadImageId = in.readString();
        this.minImageid = in.readString();
        this.imageId = in.readString();
        this.name = in.readString();
        this.remark = in.readString();
        this.mood = in.readString();
        this.moodScore = in.readInt();
        this.moodName = in.readString();
        this.thumbsUpNum = in.readString();
        this.commentNum = in.readString();
        this.reported = in.readString();
        this.shareStatus = in.readString();
        this.createdtime = in.readString();
        this.reportMode = in.readString();
        this.penPointNum = in.readInt();
        this.colorNum = in.readInt();
        this.designNum = in.readInt();
        this.idea = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild a FriendArtWork from a Parcel,
     * or to make an array for a list of them.
     */
    public static final Parcelable.Creator<FriendArtWork> CREATOR = new Parcelable.Creator<FriendArtWork>() {
        @Override
        public FriendArtWork createFromParcel(Parcel source) {
            return new FriendArtWork(source);
        }

        @Override
        public FriendArtWork[] newArray(int size) {
            return new FriendArtWork[size];
        }
    };
}
