/*
 * Carries one page of comments: the total and totalPage counts, the Pageable position and the
 * Comment rows. toString nests the output of Pageable and of each Comment in the list.
 */
package com.torsanor.tydgeflow.model.friend;

import com.torsanor.tydgeflow.model.Result;

import java.util.List;

public class CommentList extends Result {
    public int total;
    public int totalPage;
    public Pageable pageable;
    public List<Comment> list;

    @Override
    public String toString() {
        return "CommentList{" +
                "total=" + total +
                ", totalPage=" + totalPage +
                ", pageable=" + pageable +
                ", list=" + list +
                '}';
    }
}
