/*
 * Response carrying the pattern list together with the code and msg from Result; toString prints
 * all three for logging.
 */
package com.torsanor.tydgeflow.model.paint;

import com.torsanor.tydgeflow.model.Result;

import java.util.List;

/**
 *@Description: 画笔图案数据
 *
 */

public class PatternRsp extends Result {

    public List<Pattern> list;

    @Override
    public String toString() {
        return "PatternRsp{" +
                "code = " + code +
                "msg = " + msg +
                "list=" + list +
                '}';
    }
}
