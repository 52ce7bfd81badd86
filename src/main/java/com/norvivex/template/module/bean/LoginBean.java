package com.norvivex.template.module.bean;

/**
 * 登录返回的用户信息（UserBiz 只把它整体交给 OnLoginListener，不读其中的字段）
 */
public class LoginBean {
}
