/*
 * Describes one line of an order, with a type name and picture, a count, a price and the list of
 * ids, and passes it between components as a Parcelable.
 */
package com.torsanor.tydgeflow.model.paint;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderItem implements Parcelable {

    public String typeUrl;
    public String typeName;
    public int count;
    public double price;
    public List<String> ids;

    public OrderItem() {

    }

    @Override
    public String toString() {
        return "OrderItem{" +
                "typeUrl='" + typeUrl + '\'' +
                ", typeName='" + typeName + '\'' +
                ", count=" + count +
                ", price=" + price +
                ", ids=" + ids +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in the order typeUrl, typeName, count, price, ids; the Parcel constructor
     * must read them in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.typeUrl);
        dest.writeString(this.typeName);
        dest.writeInt(this.count);
        dest.writeDouble(this.price);
        dest.writeStringList(this.ids);
    }

    protected OrderItem(Parcel in) {
        this.typeUrl = in.readString();
        this.typeName = in.readString();
        this.count = in.readInt();
        this.price = in.readDouble();
        // createStringArrayList returns a new ArrayList, and a null ids list written by
        // writeStringList comes back as null.
        this.ids = in.createStringArrayList();
    }

    public static final Parcelable.Creator<OrderItem> CREATOR = new Parcelable.Creator<OrderItem>() {
        @Override
        public OrderItem createFromParcel(Parcel source) {
            return new OrderItem(source);
        }

        @Override
        public OrderItem[] newArray(int size) {
            return new OrderItem[size];
        }
    };
}
