/*
 * Holds one friend of the current user. The Android Parcel code copies twenty fields in a fixed
 * order, and buildPinyin derives a pinyin name and its upper-case first letter for sorting and
 * grouping the contact list. pinyinName and headerWord are not written to the Parcel, so an
 * instance read back from one has them null until buildPinyin runs again.
 */
package com.torsanor.tydgeflow.model.friend;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.torsanor.tydgeflow.util.PinyinUtils;

/**
 * 我的好友
 */

public class ContactFriend implements Parcelable{
    public String id;
    public String createdtime;
    public String sex;
    public String age;
    public String name;

    public String area;
    public String headImageId;
    /**
     * Unlike score, which is kept as a String, this value is an int and goes into the Parcel with
     * writeInt.
     */
    public int historyScore;//历史投递分
    public String manager;
    public String organizationName;
    public String city;
    public boolean isDelete;
    public String ip;
    public String mobile;
    public String type;
    public String organizationId;
    public String score;
    public String password;
    public String province;
    public String ipRegion;

    /**
     * Both fields stay null until buildPinyin runs, and ContactAdapter needs headerWord set on
     * every item.
     */
    public String pinyinName;
    public String headerWord;// 昵称头字母

    /**
     * Lets an instance be made empty and filled field by field, since the other constructor needs
     * a Parcel.
     */
    public ContactFriend(){}

    // 构建拼音
    public void buildPinyin() {
        // A null or empty name gives empty strings for both fields, never null.
        if (!TextUtils.isEmpty(this.name)) {
            this.pinyinName = PinyinUtils.toPinyin(this.name);
            if (TextUtils.isEmpty(this.pinyinName)) {
                this.headerWord = "";
            } else {
                // Takes the first UTF-16 char of the pinyin. If toPinyin returned "zhangsan",
                // headerWord becomes "Z".
                this.headerWord = String.valueOf(this.pinyinName.toCharArray()[0]);
                // The no-argument toUpperCase uses the default locale.
                this.headerWord = this.headerWord.toUpperCase();
            }
        } else {
            this.pinyinName = "";
            this.headerWord = "";
        }
    }

    @Override
    public String toString() {
        return "ContactFriend{" +
                "area='" + area + '\'' +
                ", headImageId='" + headImageId + '\'' +
                ", historyScore=" + historyScore +
                ", manager='" + manager + '\'' +
                ", organizationName='" + organizationName + '\'' +
                ", city='" + city + '\'' +
                ", isDelete=" + isDelete +
                ", ip='" + ip + '\'' +
                ", sex='" + sex + '\'' +
                ", mobile='" + mobile + '\'' +
                ", type='" + type + '\'' +
                ", createdtime='" + createdtime + '\'' +
                ", organizationId='" + organizationId + '\'' +
                ", score='" + score + '\'' +
                ", password='" + password + '\'' +
                ", province='" + province + '\'' +
                ", name='" + name + '\'' +
                ", ipRegion='" + ipRegion + '\'' +
                ", id='" + id + '\'' +
                ", age='" + age + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in the Parcel constructor one for one.
     * Adding, removing or reordering a field in only one of the two shifts every value read after
     * it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.area);
        dest.writeString(this.headImageId);
        dest.writeInt(this.historyScore);
        dest.writeString(this.manager);
        dest.writeString(this.organizationName);
        dest.writeString(this.city);
        // A boolean is stored as a byte, 1 for true and 0 for false, and is read back as true for
        // any non-zero byte.
        dest.writeByte(this.isDelete ? (byte) 1 : (byte) 0);
        dest.writeString(this.ip);
        dest.writeString(this.sex);
        dest.writeString(this.mobile);
        dest.writeString(this.type);
        dest.writeString(this.createdtime);
        dest.writeString(this.organizationId);
        dest.writeString(this.score);
        dest.writeString(this.password);
        dest.writeString(this.province);
        dest.writeString(this.name);
        dest.writeString(this.ipRegion);
        dest.writeString(this.id);
        dest.writeString(this.age);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them.
     */
    public ContactFriend(Parcel in) {
        this.area = in.readString();
        this.headImageId = in.readString();
        this.historyScore = in.readInt();
        this.manager = in.readString();
        this.organizationName = in.readString();
        this.city = in.readString();
        this.isDelete = in.readByte() != 0;
        this.ip = in.readString();
        this.sex = in.readString();
        this.mobile = in.readString();
        this.type = in.readString();
        this.createdtime = in.readString();
        this.organizationId = in.readString();
        this.score = in.readString();
        this.password = in.readString();
        this.province = in.readString();
        this.name = in.readString();
        this.ipRegion = in.readString();
        this.id = in.readString();
        this.age = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild a ContactFriend from a Parcel,
     * or to make an array for a list of them.
     */
    public static final Parcelable.Creator<ContactFriend> CREATOR = new Parcelable.Creator<ContactFriend>() {
        @Override
        public ContactFriend createFromParcel(Parcel source) {
            return new ContactFriend(source);
        }

        @Override
        public ContactFriend[] newArray(int size) {
            return new ContactFriend[size];
        }
    };
}
