/*
 * Holds one user found by a search: the avatar image id, name, mobile, sex, age and friendsStatus.
 * toString prints every field except id.
 */
package com.torsanor.tydgeflow.model.friend;

public class FriendInfo {

    public String id;// ": 用户id,
    public String headImageId;// ": 头像id,
    public String name; //": 用户名称,
    public String mobile; //": 用户手机号,
    /**
     * sex is an int here, while FriendCard and ContactFriend keep it as a String.
     */
    public int sex;// ": 用户性别,
    public String age; //": 用户年龄,
    public String friendsStatus;// ": 是否为好友


    @Override
    public String toString() {
        return "FriendInfo{" +
                "headImageId='" + headImageId + '\'' +
                ", name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", sex=" + sex +
                ", age='" + age + '\'' +
                ", friendsStatus='" + friendsStatus + '\'' +
                '}';
    }
}
