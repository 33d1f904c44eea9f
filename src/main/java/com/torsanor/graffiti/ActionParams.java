package com.torsanor.graffiti;

/**
 * kind is 0 for a labelled point, 1 for a bare point and 2 for a path. Only the fields of that
 * kind are set.
 */
public class ActionParams {

    public String path;
    public float x;
    public float y;
    public String label;
    public int kind;

    public ActionParams(String path) {
        this.kind = 2;
        this.path = path;
    }

    public ActionParams(float x, float y) {
        this.kind = 1;
        this.x = x;
        this.y = y;
    }

    public ActionParams(float x, float y, String label) {
        this.kind = 0;
        this.x = x;
        this.y = y;
        this.label = label;
    }
}
