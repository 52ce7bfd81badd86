package com.norvivex.template.module.biz;

import android.content.Context;

/**
 * 用户登录biz
 */
public interface IUserBiz{

    /**
     * @param context :传递上下文
     * @param username ：用户名
     * @param password ：密码
     * @param deviceId ：设备号
     * @param loginListener ：监听器
     */
    public void login(Context context, String username, String password, String deviceId,
                      OnLoginListener loginListener);

}
