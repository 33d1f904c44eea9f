/*
 * Carries one page of artworks for a time range: beginTime and endTime as text, the total and
 * totalPage counts, the Pageable position and the FriendArtWork rows. toString nests the output of
 * Pageable and of each artwork.
 */
package com.torsanor.tydgeflow.model.friend;

import com.torsanor.tydgeflow.model.Result;

import java.util.List;

public class FriendArtWorkList extends Result {

    /** 接口返回参数 */
    public String beginTime;// ": 开始时间,
    public String endTime; //": 结束时间,
    public int total; // 总数
    public int totalPage; // 总页数
    public Pageable pageable;

    /**
     * Passed to FriendArtWorkAdapter.setDataList, which treats a null or empty list as a page with
     * no rows.
     */
    public List<FriendArtWork> list;

    @Override
    public String toString() {
        return "FriendArtWorkList{" +
                "beginTime='" + beginTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", total=" + total +
                ", totalPage=" + totalPage +
                ", list=" + list +
                ", pageable=" + pageable +
                '}';
    }
}
