/*
 * Analysis record response. It inherits code and msg from Result; status carries the analysis
 * state, whose success value is STATUS_SUC, independent of the inherited code that isSuc checks.
 */
package com.torsanor.tydgeflow.model.analysis;

import com.torsanor.tydgeflow.model.Result;

public class AnalysisRsp extends Result {
    public static final String STATUS_SUC = "1";

    public String status;   //分析状态（分析成功为1）
    public String id;
    public String userId;
    public String name;      //标题
    public String imageId; //图片完整id
    public int moodScore;    //心情指数
    public String mood;      //心情
    public int thumbsUpNum; //赞的数量
    public int reported;
    public String createdtime;//创建时间
    public String remark;    //描述
    public String moodName;  //心情名称
    public int commentNum;  //评论数量
    public String minImageid; //图片缩列图
    public String shareStatus;//分享状态
}
