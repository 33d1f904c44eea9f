/*
 * Paged response that holds a total count, a page count and a list of NoticeMsg entries.
 */
package com.torsanor.tydgeflow.model.user;

import com.torsanor.tydgeflow.model.Result;

import java.util.List;

public class NoticeMsgRsp extends Result {
    public int total;
    public int totalPage;
    public List<NoticeMsg> list;
}
