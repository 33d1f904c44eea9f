/*
 * Carries one page of the friend list: the total and totalPage counts, the ContactFriend rows and
 * the Pageable position. toString nests the output of each ContactFriend and of Pageable.
 */
package com.torsanor.tydgeflow.model.friend;

import com.torsanor.tydgeflow.model.Result;

import java.util.List;

public class ContactResult extends Result {
   public int total;
   public int totalPage;
   public List<ContactFriend> list;

  public Pageable pageable;

    @Override
    public String toString() {
        return "ContactResult{" +
                "total=" + total +
                ", totalPage=" + totalPage +
                ", list=" + list +
                ", pageable=" + pageable +
                '}';
    }
}
