/*
 * Holds one purchasable pattern from the server listing, with its image, price, buy status and
 * category. toString leaves out isSelect, and a missing price prints as null because price is a
 * boxed Double.
 */
package com.torsanor.tydgeflow.model.paint;

public class NewPattern {
    public String imageId;    //图片id
    public Double price;    //价格
    public int buyStatus;
    public String name;
    public String typeId;    //分类id
    public String id;
    public String createdtime;
    public boolean isSelect;

    @Override
    public String toString() {
        return "NewPattern{" +
                "imageId='" + imageId + '\'' +
                ", price=" + price +
                ", buyStatus='" + buyStatus + '\'' +
                ", name='" + name + '\'' +
                ", typeId='" + typeId + '\'' +
                ", id='" + id + '\'' +
                ", createdtime='" + createdtime + '\'' +
                '}';
    }
}
