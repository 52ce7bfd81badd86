/*
 * Sends the username, the password passed through Utils.getMD5, and the device id to the login
 * API, then reports the outcome to an OnLoginListener. The request runs on the io scheduler,
 * results arrive on the main thread, and the subscription is bound to the activity's lifecycle.
 */
package com.norvivex.template.module.biz;

import android.content.Context;

import com.norvivex.mobile.activity.LoginActivity;
import com.norvivex.template.api.DefaultObserver;
import com.norvivex.template.api.IdeaApi;
import com.norvivex.template.module.BasicResponse;
import com.norvivex.template.module.bean.LoginBean;
import com.norvivex.template.utils.ToastUtils;
import com.norvivex.template.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * UserBiz用来处理具体的登录逻辑,默认子线程
 */
public class UserBiz implements IUserBiz{

    /**
     * The context must be a LoginActivity, since it is cast for both the lifecycle binding and the
     * observer; any other context throws ClassCastException.
     */
    @Override
    public void login(final Context context,String username, String password, String deviceId,
                      final OnLoginListener loginListener){

        //默认开启子线程
        IdeaApi.getApiService().getLoginRequest(username, Utils.getMD5(password), deviceId).
                subscribeOn(Schedulers.io()).
                compose(((LoginActivity) context).<BasicResponse<LoginBean>>bindToLifecycle()).
                observeOn(AndroidSchedulers.mainThread()).
                //在主线程中
                subscribe(new DefaultObserver<BasicResponse<LoginBean>>((LoginActivity) context) {

                    @Override
                    public void onSuccess(BasicResponse<LoginBean> basicResponse) {
                        ToastUtils.show("恭喜你登录成功~");
                        loginListener.loginSuccess(basicResponse);
                    }

                    @Override
                    public void onNext(BasicResponse<LoginBean> basicResponse) {
                        super.onNext(basicResponse);
                        // A response that arrives with a nonzero code counts as a failed login, so
                        // the listener gets loginFailed after the base handling.
                        if (basicResponse.getCode() != 0) {
                            loginListener.loginFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Request or stream errors also end in loginFailed, after the base
                        // observer has handled them.
                        loginListener.loginFailed();
                    }
                });
    }

}
