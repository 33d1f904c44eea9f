/*
 * Save response that returns the stored image path and the new artwork id.
 */
package com.torsanor.tydgeflow.model.upload;

import com.torsanor.tydgeflow.model.Result;

public class SaveRsp extends Result {
    public String path;// 图片path
    public String artworkId;// 作品id
}
