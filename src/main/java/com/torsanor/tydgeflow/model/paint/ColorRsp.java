/*
 * Response carrying the color list together with the code and msg from Result, all of which
 * toString prints for logging.
 */
package com.torsanor.tydgeflow.model.paint;

import com.torsanor.tydgeflow.model.Result;

import java.util.List;

/**
 *@Description: 画笔请求响应对象
 */

public class ColorRsp  extends Result{
    public List<Color> list;

    @Override
    public String toString() {
        return "ColorRsp{" +
                " code=" + code +
                " msg=" + msg +
                " list=" + list +
                '}';
    }
}
