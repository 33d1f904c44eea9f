/*
 * Describes the position of a returned page by offset, page number and page size. The fields have
 * package access and no setters, so this class is read through toString.
 */
package com.torsanor.tydgeflow.model.friend;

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
