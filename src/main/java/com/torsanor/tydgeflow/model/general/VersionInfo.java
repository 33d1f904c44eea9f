/*
 * Carries the answer to a version check: the latest and minimum versions, the release notes, the
 * forced and available update flags, and the package location. toString also prints the code and
 * msg inherited from Result.
 */
package com.torsanor.tydgeflow.model.general;

import com.torsanor.tydgeflow.model.Result;

/**
 * APP版本
 */

public class VersionInfo extends Result{

    public String version;//当前版本号
    public String minVersion;//最低兼容版本
    public String content;//升级内容
    public boolean mustUpdate;//强制升级
    public boolean canUpdate;//检测到有新的版本
    public String url;//安装包路径

    @Override
    public String toString() {
        return "VersionInfo{" +
                "version='" + version + '\'' +
                ", minVersion='" + minVersion + '\'' +
                ", content='" + content + '\'' +
                ", mustUpdate=" + mustUpdate +
                ", canUpdate=" + canUpdate +
                ", url=" + url +
                ", code=" + code +
                ", msg=" + msg +
                '}';
    }
}
