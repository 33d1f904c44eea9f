/*
 * Carries one page of incoming friend requests: the total and totalPage counts, the Pageable
 * position and the NewFriend rows.
 */
package com.torsanor.tydgeflow.model.friend;

import com.torsanor.tydgeflow.model.Result;

import java.util.List;

public class NewFriendResult extends Result {
   public int total;// 总数
   public int totalPage; // 总页数

   public Pageable pageable;

    public List<NewFriend> list;

    @Override
    public String toString() {
        return "NewFriendResult{" +
                "total=" + total +
                ", totalPage=" + totalPage +
                ", list=" + list +
                ", pageable=" + pageable +
                '}';
    }
}
