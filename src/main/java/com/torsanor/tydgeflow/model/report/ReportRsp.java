/*
 * Wraps the report list for an artwork and offers lookups for the automatic report (mode 1) and
 * the manual report (mode 2).
 */
package com.torsanor.tydgeflow.model.report;

import com.torsanor.tydgeflow.model.Result;

import java.util.List;

public class ReportRsp extends Result {
    public List<Report> list;  //report

    //获取系统评价
    public Report getSysReport() {
        // Stays null when the list is null, empty or has no mode-1 entry, so callers must check
        // for null.
        Report report = null;
        if (list != null && list.size() != 0) {
            for (Report r : list) {
                // Returns the first match in list order; any later mode-1 reports are ignored.
                if (r.getMode() == 1) {
                    report = r;
                    break;
                }
            }
        }
        return report;
    }

    //获取人工评价
    public Report getManReport() {
        // Null result under the same conditions as getSysReport, but for mode 2.
        Report report = null;
        if (list != null && list.size() != 0) {
            for (Report r : list) {
                if (r.getMode() == 2) {
                    report = r;
                    break;
                }
            }
        }
        return report;
    }
}
