/*
 * Response wrapping the list of pattern categories; toString prints only the list and leaves out
 * the code and msg from Result.
 */
package com.torsanor.tydgeflow.model.paint;

import com.torsanor.tydgeflow.model.Result;

import java.util.List;

public class NewPatternTabResult extends Result {

    public List<NewPatternTab> list;

    @Override
    public String toString() {
        return "NewPatternTabResult{" +
                "list=" + list +
                '}';
    }
}
