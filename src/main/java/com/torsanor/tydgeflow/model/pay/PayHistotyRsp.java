/*
 * Paged response for payment history: the paging counters sit on the response itself, and the rows
 * are kept in list as PayHistoryItem entries.
 */
package com.torsanor.tydgeflow.model.pay;

import com.torsanor.tydgeflow.model.Result;

import java.util.List;

public class PayHistotyRsp extends Result {
    public int total;            //总数
    public int offset;
    public int pageNo;
    public int totalPage;
    public int pageSize;
    /**
     * Package-private, unlike the public counters beside it, and it repeats offset, pageNo and
     * pageSize in a nested form.
     */
    Pageable pageable;
    public List<PayHistoryItem> list;

    /**
     * pageable prints through Object's default toString, because Pageable does not override it.
     */
    @Override
    public String toString() {
        return "PayHistotyRsp{" +
                "total=" + total +
                ", offset=" + offset +
                ", pageNo=" + pageNo +
                ", totalPage=" + totalPage +
                ", pageSize=" + pageSize +
                ", pageable=" + pageable +
                ", list=" + list +
                '}';
    }

    /**
     * A non-static inner class, so creating an instance needs an enclosing PayHistotyRsp object.
     */
    public class Pageable {
        int offset;
        int pageNo;
        int pageSize;
    }
}
