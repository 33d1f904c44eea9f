/*
 * Response wrapping the list of pattern categories; toString prints only the list.
 */
package com.torsanor.tydgeflow.model.paint;

import com.torsanor.tydgeflow.model.Result;

import java.util.List;

public class PatternTabRsp extends Result {

    public List<PatternTab> list;

    @Override
    public String toString() {
        return "PatternTabRsp{" +
                "list=" + list +
                '}';
    }
}
