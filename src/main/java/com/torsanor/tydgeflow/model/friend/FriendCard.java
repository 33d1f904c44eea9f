/*
 * Holds one user's profile card as a Result: id, avatar image id, name, mobile, sex, age, the
 * relation status as text, and that user's artworks. Every scalar field is a String, including sex
 * and age.
 */
package com.torsanor.tydgeflow.model.friend;

import com.torsanor.tydgeflow.model.Result;

import java.util.List;

public class FriendCard extends Result {

   public String id;//":用户id ,
    public String headImageId;//":用户头像,
    public String name;//":昵称,
    public String mobile;//":手机,
    public String sex;//":性别,
    public String age;//":年龄,
    public String friendsStatus;//":关系状态
    /**
     * Holds the same FriendArtWork type the artwork grid adapter displays, and toString prints
     * each entry of it.
     */
    public List<FriendArtWork> artworks;

    @Override
    public String toString() {
        return "FriendCard{" +
                "id='" + id + '\'' +
                ", headImageId='" + headImageId + '\'' +
                ", name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", sex='" + sex + '\'' +
                ", age='" + age + '\'' +
                ", friendsStatus='" + friendsStatus + '\'' +
                ", artworks=" + artworks +
                '}';
    }
}
