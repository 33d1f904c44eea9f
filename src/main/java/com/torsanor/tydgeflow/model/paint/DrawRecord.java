/*
 * Records one drawing step, and each constructor fixes its type. A paint step has coordinates and
 * a color, an eraser step has coordinates only, and a pattern step has only a pattern id, with x
 * and y left at 0.
 */
package com.torsanor.tydgeflow.model.paint;

public class DrawRecord {
    public static final int TYPE_PAINT = 0;
    public static final int TYPE_ERASER = 1;
    public static final int TYPE_PATTERN = 2;

    public int x;
    public int y;
    public String color;
    public int type;
    public String patternId;

    public DrawRecord(int x, int y, String color){
        this.type = TYPE_PAINT;
        this.x = x;
        this.y = y;
        this.color = color;
    }

    public DrawRecord(int x, int y){
        this.type = TYPE_ERASER;
        this.x = x;
        this.y = y;
    }

    public DrawRecord(String patternId){
        this.type = TYPE_PATTERN;
        this.patternId = patternId;
    }
}
