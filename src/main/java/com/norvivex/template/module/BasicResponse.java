package com.norvivex.template.module;

/**
 * The backend's reply: code 0 means success, msg says why otherwise, data carries the payload.
 */
public class BasicResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
