package com.norvivex.template.api;

import com.norvivex.template.module.BasicResponse;
import com.norvivex.template.module.bean.LoginBean;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit service behind IdeaApi. Paths are relative to IdeaApi's base URL.
 */
public interface IdeaApiService {

    /**
     * 登录
     * @param username ：用户名
     * @param password ：MD5后的密码
     * @param deviceId ：设备号
     */
    @FormUrlEncoded
    @POST("api/login_request")
    Observable<BasicResponse<LoginBean>> getLoginRequest(@Field("username") String username,
                                                         @Field("password") String password,
                                                         @Field("device_id") String deviceId);
}
