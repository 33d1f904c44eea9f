/*
 * Base for server responses: a string code plus a message. getCode parses the code and isSuc
 * treats a parsed 0 as success.
 */
package com.torsanor.tydgeflow.model;

public class Result {
    public static final int SUCCESS = 0;
    public String code;// 0 成功
    public String msg;

    /**
     * A null or non-numeric code, such as "ok", yields -1.
     */
    public int getCode() {
        int code = -1;
        try {
            code = Integer.valueOf(this.code);
        } catch (Exception e) {
        }
        return code;
    }

    public boolean isSuc() {
        return getCode() == SUCCESS;
    }

    @Override
    public String toString() {
        return "Result{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
