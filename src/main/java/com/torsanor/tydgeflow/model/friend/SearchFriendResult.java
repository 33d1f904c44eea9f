/*
 * Carries one page of user search results: the total and totalPage counts, the Pageable position
 * and the FriendInfo rows. toString nests each FriendInfo and the Pageable.
 */
package com.torsanor.tydgeflow.model.friend;

import com.torsanor.tydgeflow.model.Result;

import java.util.List;

public class SearchFriendResult extends Result {

    public int total;
    public int totalPage;
    public Pageable pageable;
    public List<FriendInfo> list;

    @Override
    public String toString() {
        return "SearchFriendResult{" +
                "total=" + total +
                ", totalPage=" + totalPage +
                ", list=" + list +
                ", pageable=" + pageable +
                '}';
    }
}
