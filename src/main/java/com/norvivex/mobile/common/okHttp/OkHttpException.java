/*
 * Checked exception carrying a numeric code and a message; the message also goes to Exception, so
 * getMessage returns the same text as getEmsg.
 */
package com.norvivex.mobile.common.okHttp;

/**
 * 请求失败：ecode 为服务器返回码（401/402/403）或 -1（网络或业务错误），emsg 为提示信息
 */
public class OkHttpException extends Exception {
    private final int ecode;
    private final String emsg;

    public OkHttpException(int ecode, String emsg) {
        super(emsg);
        this.ecode = ecode;
        this.emsg = emsg;
    }

    public int getEcode() {
        return ecode;
    }

    public String getEmsg() {
        return emsg;
    }
}
