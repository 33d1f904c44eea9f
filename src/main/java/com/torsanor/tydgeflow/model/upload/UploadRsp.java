/*
 * Upload response that carries only the id the server returned.
 */
package com.torsanor.tydgeflow.model.upload;

import com.torsanor.tydgeflow.model.Result;

public class UploadRsp extends Result {
    public String id;// 上传接口返回id
}
