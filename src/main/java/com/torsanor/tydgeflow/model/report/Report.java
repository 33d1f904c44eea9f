/*
 * One analysis report for an artwork. mode separates automatic reports (1) from manual ones (2),
 * and ReportRsp uses it to pick each kind.
 */
package com.torsanor.tydgeflow.model.report;

public class Report {
    public String explain;    //解释
    /**
     * Only the values 1 and 2 are matched by ReportRsp; a report with any other mode is never
     * returned by either lookup.
     */
    public int mode;               //分析类型(1 自分析，2 人工分析)
    public String artworkId; //作品id

    public String createdtime;
    public String commentResult;     //评分结果
    public String comment;
    public String id;

    public String getArtworkId() {
        return artworkId;
    }

    public String getCreatedtime() {
        return createdtime;
    }

    public String getExplain() {
        return explain;
    }

    public int getMode() {
        return mode;
    }

    public void setArtworkId(String artworkId) {
        this.artworkId = artworkId;
    }

    public void setCreatedtime(String createdtime) {
        this.createdtime = createdtime;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Separators are mixed: a comma comes before commentResult, but a period comes before comment
     * and before id.
     */
    @Override
    public String toString() {
        return "explain: " + explain + ",mode:" + mode + ",artworkId:" + artworkId +
                ",createdtime:" + createdtime + ",commentResult:" + commentResult +
        ".comment:"+comment+".id:"+id;
    }
}
