/*
 * One page of an album listing from the server: the inherited code and msg, paging details in
 * pageable, total counts, the page's FeedInfo items and a begin and end time.
 */
package com.torsanor.tydgeflow.model.feed;

import com.torsanor.tydgeflow.model.Result;

import java.util.List;

public class HostAlbum extends Result {
    public Pageable pageable;
    public int total;
    public int totalPage;
    public List<FeedInfo> list;
    public String beginTime;
    public String endTime;

    @Override
    public String toString() {
        return "HostAlbum{" +
                "pageable=" + pageable +
                ", total=" + total +
                ", totalPage=" + totalPage +
                ", list=" + list +
                ", beginTime" + beginTime +
                ", endTime" + endTime +
                '}';
    }

    /**
     * Inner non-static class, so each instance belongs to an enclosing HostAlbum. Its fields are
     * package-private, and only toString reads them here.
     */
    public class Pageable {
        int offset;
        int pageNo;
        int pageSize;

        @Override
        public String toString() {
            return "Pageable{" +
                    "offset=" + offset +
                    ", pageNo=" + pageNo +
                    ", pageSize=" + pageSize +
                    '}';
        }
    }
}
