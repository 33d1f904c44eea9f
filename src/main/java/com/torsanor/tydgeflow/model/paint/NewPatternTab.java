/*
 * Holds one pattern category from the server, with its charging mode, sort order, icon image and
 * status, and prints every field for logging.
 */
package com.torsanor.tydgeflow.model.paint;

public class NewPatternTab {
    public String id;    //分类id
    public String name;
    public String chargingMode;
    public int sort;
    public String imageId;
    public String createdtime;
    public int status;

    @Override
    public String toString() {
        return "NewPatternTab{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", chargingMode='" + chargingMode + '\'' +
                ", sort=" + sort +
                ", imageId='" + imageId + '\'' +
                ", createdtime='" + createdtime + '\'' +
                ", status=" + status +
                '}';
    }
}
