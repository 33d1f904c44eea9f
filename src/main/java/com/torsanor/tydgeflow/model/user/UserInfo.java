/*
 * User profile that extends the shared Result type and moves between Android components as a
 * Parcelable. It is stored through the user DAO of the application's session. get scans every
 * stored user for a matching mobile, and add refuses users without one, so mobile is the lookup
 * value in both. The Parcel constructor and writeToParcel handle the twenty-two fields in one
 * fixed order, and any new field must go in the same position in both.
 */
package com.torsanor.tydgeflow.model.user;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.torsanor.tydgeflow.api.ServiceFactory;
import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.model.Result;

import java.util.List;

/**
 * Fields are package-private, so code outside this package reads and changes them only through the
 * getters and setters.
 */
public class UserInfo extends Result implements Parcelable {
    String id;
    String area;
    String headImageId;
    double historyScore;
    int reportNum;
    String organizationName;
    String city;
    /**
     * Accessed through getIsDelete and setIsDelete, and written to the parcel as a single byte.
     */
    boolean isDelete;
    String ip;
    /**
     * getAgeText shows only 1 as 男; every other value, including the default 0 of a new object,
     * shows as 女.
     */
    int sex;
    int friendsNum;
    String mobile;
    String type;
    String createdtime;
    int artworkNum;
    int commentNum;
    String organizationId;
    double score;
    int thumbsUpNum;
    String name;
    String ipRegion;
    int age;


    /**
     * Reads sex. Any value other than 1, including the unset 0, yields 女.
     */
    public String getAgeText() {
        if (sex == 1) return "男";
        return "女";
    }

    //通过mobile 获取user对象
    public static UserInfo get(String mobile) {
        // An empty or null mobile returns null before any storage is read.
        if (TextUtils.isEmpty(mobile)) {
            Log.d("UserInfo", "get mobile is empty");
            return null;
        }
        // Loads every stored user and then scans them in memory, so the cost grows with the size
        // of the table.
        List<UserInfo> users = MyApplication.getInstance().getDaoSession().getUserInfoDao().loadAll();
        UserInfo user = null;
        if (users != null && !users.isEmpty()) {
            for (UserInfo u : users) {
                // add only stores users with a non-empty mobile, and this call on u.mobile depends
                // on stored rows having one; if two users share a mobile, the first in load order
                // wins.
                if (u.mobile.equals(mobile)) {
                    user = u;
                    break;
                }
            }
        }
        Log.d("UserInfo", "get userInfo " + user);
        return user;
    }

    //插入user对象
    public static boolean add(UserInfo user) {
        // Returns false without writing when the user is null or has an empty mobile.
        if (user == null || TextUtils.isEmpty(user.mobile)) {
            Log.d("userDao", "add user == null or user.mobile is empty");
            return false;
        }
        // insertOrReplace overwrites an existing row with the same key instead of failing, so
        // calling add again updates the stored user.
        MyApplication.getInstance().getDaoSession().getUserInfoDao().insertOrReplace(user);
        return true;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering either side
     * moves values into the wrong fields, or makes the read fail when a string slot meets a
     * number.
     */
    protected UserInfo(Parcel in) {
        id = in.readString();
        area = in.readString();
        headImageId = in.readString();
        historyScore = in.readDouble();
        reportNum = in.readInt();
        organizationName = in.readString();
        city = in.readString();
        // Any non-zero byte becomes true, matching the 1 or 0 written in writeToParcel.
        isDelete = in.readByte() != 0;
        ip = in.readString();
        sex = in.readInt();
        friendsNum = in.readInt();
        mobile = in.readString();
        type = in.readString();
        createdtime = in.readString();
        artworkNum = in.readInt();
        commentNum = in.readInt();
        organizationId = in.readString();
        score = in.readDouble();
        thumbsUpNum = in.readInt();
        name = in.readString();
        ipRegion = in.readString();
        age = in.readInt();
    }

    /**
     * Android's Parcelable contract calls this to rebuild single users from the Parcel constructor
     * and to create arrays of users.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    public int getAge() {
        return age;
    }

    public String getArea() {
        return area;
    }

    public int getArtworkNum() {
        return artworkNum;
    }

    public String getCity() {
        return city;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getCreatedtime() {
        return createdtime;
    }

    public int getFriendsNum() {
        return friendsNum;
    }

    public String getHeadImageId() {
        return headImageId;
    }

    public double getHistoryScore() {
        return historyScore;
    }

    public String getId() {
        return id;
    }

    public String getIp() {
        return ip;
    }

    public String getIpRegion() {
        return ipRegion;
    }

    /**
     * Named getIsDelete rather than isDelete, to pair with setIsDelete.
     */
    public boolean getIsDelete() {
        return isDelete;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public int getReportNum() {
        return reportNum;
    }

    public double getScore() {
        return score;
    }

    /**
     * Returns the raw code; getAgeText gives its display label.
     */
    public int getSex() {
        return sex;
    }

    public int getThumbsUpNum() {
        return thumbsUpNum;
    }

    public String getType() {
        return type;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setArtworkNum(int artworkNum) {
        this.artworkNum = artworkNum;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setCreatedtime(String createdtime) {
        this.createdtime = createdtime;
    }

    public void setFriendsNum(int friendsNum) {
        this.friendsNum = friendsNum;
    }

    public void setHeadImageId(String headImageId) {
        this.headImageId = headImageId;
    }

    public void setHistoryScore(double historyScore) {
        this.historyScore = historyScore;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIpRegion(String ipRegion) {
        this.ipRegion = ipRegion;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public void setReportNum(int reportNum) {
        this.reportNum = reportNum;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setThumbsUpNum(int thumbsUpNum) {
        this.thumbsUpNum = thumbsUpNum;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Fills the format string from ServiceFactory with headImageId as the first argument and the
     * integer 1 as the second. If headImageId is null, that argument has no id in it.
     */
    public String getHeadUrl() {
        return String.format(ServiceFactory.imageUrlFormat(), headImageId, 1);
    }


    /**
     * Parameters follow the order in which the fields are declared, so a swapped argument of the
     * same type is not caught by the compiler.
     */
    public UserInfo(String id, String area, String headImageId, double historyScore, int reportNum, String organizationName, String city, boolean isDelete, String ip, int sex, int friendsNum, String mobile, String type, String createdtime, int artworkNum, int commentNum, String organizationId, double score, int thumbsUpNum, String name, String ipRegion, int age) {
        this.id = id;
        this.area = area;
        this.headImageId = headImageId;
        this.historyScore = historyScore;
        this.reportNum = reportNum;
        this.organizationName = organizationName;
        this.city = city;
        this.isDelete = isDelete;
        this.ip = ip;
        this.sex = sex;
        this.friendsNum = friendsNum;
        this.mobile = mobile;
        this.type = type;
        this.createdtime = createdtime;
        this.artworkNum = artworkNum;
        this.commentNum = commentNum;
        this.organizationId = organizationId;
        this.score = score;
        this.thumbsUpNum = thumbsUpNum;
        this.name = name;
        this.ipRegion = ipRegion;
        this.age = age;
    }

    /**
     * Leaves every field at its default: null strings, 0 numbers and false for isDelete.
     */
    public UserInfo() {

    }


    /**
     * 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the contract that the Parcel constructor reads back; keep both lists
     * in step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(area);
        dest.writeString(headImageId);
        dest.writeDouble(historyScore);
        dest.writeInt(reportNum);
        dest.writeString(organizationName);
        dest.writeString(city);
        // Parcel here writes the boolean as the byte 1 or 0, which the constructor reads back with
        // a non-zero test.
        dest.writeByte((byte) (isDelete ? 1 : 0));
        dest.writeString(ip);
        dest.writeInt(sex);
        dest.writeInt(friendsNum);
        dest.writeString(mobile);
        dest.writeString(type);
        dest.writeString(createdtime);
        dest.writeInt(artworkNum);
        dest.writeInt(commentNum);
        dest.writeString(organizationId);
        dest.writeDouble(score);
        dest.writeInt(thumbsUpNum);
        dest.writeString(name);
        dest.writeString(ipRegion);
        dest.writeInt(age);
    }

}
