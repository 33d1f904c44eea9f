/*
 * Response wrapping the list of purchasable patterns; toString prints only the list, not code or
 * msg.
 */
package com.torsanor.tydgeflow.model.paint;

import com.torsanor.tydgeflow.model.Result;

import java.util.List;

public class NewPatternResult extends Result {

    public List<NewPattern> list;

    @Override
    public String toString() {
        return "NewPatternResult{" +
                "list=" + list +
                '}';
    }
}
