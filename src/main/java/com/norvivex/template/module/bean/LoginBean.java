package com.norvivex.template.module.bean;

/**
 * 登录返回的用户信息
 */
public class LoginBean {
    private String app_token;
    private String id;
    private String realname;
    private String mobile;

    public String getApp_token() {
        return app_token;
    }

    public String getId() {
        return id;
    }

    public String getRealname() {
        return realname;
    }

    public String getMobile() {
        return mobile;
    }
}
