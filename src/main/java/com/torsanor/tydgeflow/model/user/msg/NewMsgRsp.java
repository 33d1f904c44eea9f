/*
 * Response with one page of MsgContent records, plus the total record and page counts, on top of
 * the status fields from Result.
 */
package com.torsanor.tydgeflow.model.user.msg;

import com.torsanor.tydgeflow.model.Result;

import java.util.List;

public class NewMsgRsp extends Result{
    public List<MsgContent> list;
    public int total;
    public int totalPage;

    @Override
    public String toString() {
        return "NewMsgRsp{" +
                "total=" + total +
                ", totalPage=" + totalPage +
                ", list=" + list +
                '}';
    }
}
