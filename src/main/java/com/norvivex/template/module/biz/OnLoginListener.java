/*
 * Callback for a login attempt: success receives the server response, failure receives nothing.
 */
package com.norvivex.template.module.biz;

import com.norvivex.template.module.BasicResponse;
import com.norvivex.template.module.bean.LoginBean;

/**
 * 是否登录成功。
 */
public interface OnLoginListener{
    void loginSuccess(BasicResponse<LoginBean> basicResponse);

    void loginFailed();
}
