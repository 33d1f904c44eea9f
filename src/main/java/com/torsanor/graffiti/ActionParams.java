package com.torsanor.graffiti;

/**
 * kind is 0 for a pen point with its colour, 1 for an eraser point and 2 for a picture's design
 * id. Only the fields of that kind are set.
 */
public class ActionParams {

    public String designId;
    public float x;
    public float y;
    public String color;
    public int kind;

    public ActionParams(String designId) {
        this.kind = 2;
        this.designId = designId;
    }

    public ActionParams(float x, float y) {
        this.kind = 1;
        this.x = x;
        this.y = y;
    }

    public ActionParams(float x, float y, String color) {
        this.kind = 0;
        this.x = x;
        this.y = y;
        this.color = color;
    }
}
