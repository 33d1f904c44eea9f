/*
 * Holds one comment on an artwork as eleven public String fields, with the reply fields and
 * parentCommentId kept beside the comment's own id, author, content and creation time. No field is
 * parsed or checked here, so times and ids stay as the text they were given, and toString prints
 * all eleven for logging.
 */
package com.torsanor.tydgeflow.model.friend;

public class Comment {

    public String replyDateTime;//": 点赞时间,
    public String replyUserId;//": 点赞的用户id,
    public String artworkId;//": 画id,
    public String parentCommentId;//": 该评论为回复某个评论的父评论id,
    public String id;//": 评论id,
    public String replyContent;//": 点赞内容,
    public String userName;//": 评论发布者名称,
    public String userId;//": 评论发布者用户id,
    public String content;//": 评论内容,
    public String createdtime;//": 评论时间,
    public String userHeadImageId;//": 评论发布者用户头像图片id

    /**
     * Each String value is wrapped in single quotes, so a null field prints as 'null' and an empty
     * one as ''.
     */
    @Override
    public String toString() {
        return "Comment{" +
                "replyDateTime='" + replyDateTime + '\'' +
                ", replyUserId='" + replyUserId + '\'' +
                ", artworkId='" + artworkId + '\'' +
                ", parentCommentId='" + parentCommentId + '\'' +
                ", id='" + id + '\'' +
                ", replyContent='" + replyContent + '\'' +
                ", userName='" + userName + '\'' +
                ", userId='" + userId + '\'' +
                ", content='" + content + '\'' +
                ", createdtime='" + createdtime + '\'' +
                ", userHeadImageId='" + userHeadImageId + '\'' +
                '}';
    }
}
