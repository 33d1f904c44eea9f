/*
 * Score-history response: totals of points gained (geted) and spent (used) alongside MsgContent
 * entries, on top of Result's status fields.
 */
package com.torsanor.tydgeflow.model.user.msg;

import com.torsanor.tydgeflow.model.Result;

import java.util.List;

public class ScoreMsgRsp extends Result {

    public int geted;
    public int used;
    public List<MsgContent> list;

    @Override
    public String toString() {
        return "ScoreMsgRsp{" +
                "used=" + used +
                ", geted=" + geted +
                ", list=" + list +
                "}";
    }
}
