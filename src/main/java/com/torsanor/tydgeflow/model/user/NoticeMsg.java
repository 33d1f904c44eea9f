/*
 * Holds one notice as plain string fields with a no-argument constructor, setters and an
 * all-fields constructor, so it can be filled either field by field or in one call.
 */
package com.torsanor.tydgeflow.model.user;

/**
 * One notice from user/messages.json (NoticeMsgRsp.list); also a table of the local database
 * (NoticeMsgDao). title, content and createdtime are shown in the notice list.
 */
public class NoticeMsg {
    /**
     * All fields are public, so code may read or set them directly as well as through the
     * accessors.
     */
    public String id;
    public String title;
    public String content;
    public String createdtime;
    public String type;
    public String userid;

    public NoticeMsg() {
    }

    /**
     * The argument order matches the field order; swapping two String arguments still compiles but
     * stores the values in the wrong fields.
     */
    public NoticeMsg(String id, String title, String content, String createdtime, String type, String userid) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.createdtime = createdtime;
        this.type = type;
        this.userid = userid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedtime() {
        return createdtime;
    }

    public void setCreatedtime(String createdtime) {
        this.createdtime = createdtime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
