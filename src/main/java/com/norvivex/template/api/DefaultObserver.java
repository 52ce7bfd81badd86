package com.norvivex.template.api;

import android.app.Activity;

import com.norvivex.mobile.R;
import com.norvivex.template.module.BasicResponse;
import com.norvivex.template.ui1.LoadingHelper;
import com.norvivex.template.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Shows the loading dialog over the given activity while the request runs. A reply with code 0
 * goes to onSuccess; any other code, or a failed request, is shown as a toast.
 */
public abstract class DefaultObserver<T extends BasicResponse<?>> implements Observer<T> {
    private final Activity activity;

    public DefaultObserver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        LoadingHelper.showDialogForLoading(activity, activity.getString(R.string.loading_message));
    }

    @Override
    public void onNext(T response) {
        LoadingHelper.hideDialogForLoading();
        if (response.getCode() == 0) {
            onSuccess(response);
        } else {
            ToastUtils.show(response.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        LoadingHelper.hideDialogForLoading();
        ToastUtils.show("网络请求失败");
    }

    @Override
    public void onComplete() {
        LoadingHelper.hideDialogForLoading();
    }

    public abstract void onSuccess(T response);
}
