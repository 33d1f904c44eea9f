/*
 * Holds one incoming friend request: the requester's name, avatar image id and user id, the
 * request id, its creation time and its handling status. Every value is kept as an unparsed
 * String.
 */
package com.torsanor.tydgeflow.model.friend;

/**
 * 新的朋友 model
 */

public class NewFriend{

    public String fromUserName;//": 请求者用户名称,
    public String fromUserHeadImageId;//": 请求者用户头像id,
    public String fromUserId;//": 请求者用户id,
    public String id;//": id,
    public String createdtime; //": 创建时间,
    /**
     * The status text is kept exactly as received, and no constants for its values are defined
     * here.
     */
    public String status; // ": 处理状态

    @Override
    public String toString() {
        return "NewFriend{" +
                "fromUserName='" + fromUserName + '\'' +
                ", fromUserHeadImageId='" + fromUserHeadImageId + '\'' +
                ", fromUserId='" + fromUserId + '\'' +
                ", id='" + id + '\'' +
                ", createdtime='" + createdtime + '\'' +
                ", status='" + status + '\'' +
                '}';
    }


}
