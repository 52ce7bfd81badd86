/*
 * Signs a user in with mobile number and password, then opens the home screen. login checks the
 * network and both fields, then posts the credentials with device model and system version. On
 * return code 0 it stores the token and the profile and MQTT fields it receives, then moves to
 * HomeActivity. Whatever the outcome, the request's onFinish sends message 1 to MyHandler, which
 * re-enables the button and hides the loading dialog. Another screen handles password reset.
 */
package com.norvivex.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.norvivex.mobile.R;
import com.norvivex.mobile.common.Constants;
import com.norvivex.mobile.common.okHttp.JsonCallback;
import com.norvivex.mobile.common.okHttp.OkHttpUtils;
import com.norvivex.template.base.BaseActivity;
import com.norvivex.template.ui1.LoadingHelper;
import com.norvivex.template.utils.SPUtil;
import com.norvivex.template.utils.StringUtils;
import com.norvivex.template.utils.SystemUtil;
import com.norvivex.template.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class LoginActivity extends BaseActivity{
    public static final String TAG = "LoginActivity";
    @BindView(R.id.tv_reset_password) TextView tvResetPassword;
    @BindView(R.id.btn_login) Button btnLogin;

    @BindView(R.id.et_username) EditText etUsername;
    @BindView(R.id.et_password) EditText etPassword;
    /**
     * Created in init; onFinish of the login request posts to it, so init must run before any
     * login.
     */
    private MyHandler handler;
    SPUtil spUtil;

    @Override
    protected void init(Bundle savedInstanceState) {
        QMUIStatusBarHelper.translucent(this);// 沉浸式状态栏
        ButterKnife.bind(this);
        handler = new MyHandler();
        // Values from a successful login are written to the "data" store under keys such as
        // "token", "uid" and "broker".
        spUtil = new SPUtil(this, "data");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_norvivex_login;
    }

    @OnClick({R.id.btn_login, R.id.tv_reset_password})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_reset_password:
                goToResetPassword();
                break;
        }
    }

    private void login() {
        // The button stays disabled during the request to block repeat submits; each early return
        // below re-enables it, and otherwise MyHandler does after the request finishes.
        btnLogin.setEnabled(false);
        if (!OkHttpUtils.isNetworkAvailable(this)) {
            ToastUtils.show("网络不可用");
            btnLogin.setEnabled(true);
            return;
        }
        if (TextUtils.isEmpty(etUsername.getText())) {
            ToastUtils.show("手机号不能为空");
            btnLogin.setEnabled(true);
            return;
        }
        if (TextUtils.isEmpty(etPassword.getText())) {
            ToastUtils.show("密码不能为空");
            btnLogin.setEnabled(true);
            return;
        }

        final String account = etUsername.getText().toString();
        String password = etPassword.getText().toString();
        String model = SystemUtil.getSystemModel();
        String systemVersion = SystemUtil.getSystemVersion();
        Map<String, String> map = new HashMap<>();
        map.put("mobile", account);
        map.put("password", password);
        map.put("mobile_model", model);
        map.put("mobile_type", "android");
        map.put("mobile_system_version", systemVersion);
        map.put("identity", "1");

        // Hidden again only by MyHandler on message 1.
        LoadingHelper.showDialogForLoading(this, "登录中...");
        OkHttpUtils.postData(Constants.LOGIN, map, new JsonCallback() {
            @Override
            public void onSuccess(Call call, JSONObject data) {
                int code = data.getIntValue("code");
                // 响应里含有令牌和设备密钥，只记录返回码
                Log.w("login_data", "code=" + code);
                // Only code 0 continues; any other code stores nothing and stays on this screen,
                // with onFinish still resetting the button and dialog.
                if (code == 0) { //登录成功
                    JSONObject jsonData = data.getJSONObject("data");
                    // A success without a "data" object still opens the home screen, just without
                    // storing anything.
                    if (jsonData != null) {
                        String token = jsonData.getString("app_token");
                        // Each value is written only when non-empty, so a missing field leaves any
                        // earlier stored value in place.
                        if(!StringUtils.isStrEmpty(token)){
                            // The token is set for the running process and also saved for later
                            // launches.
                            Constants.TOKEN = token;
                            spUtil.put("token", token);
                        }
                        if(!StringUtils.isStrEmpty(jsonData.getString("id"))){
                            spUtil.put("uid",jsonData.getString("id"));
                        }
                        if(!StringUtils.isStrEmpty(jsonData.getString("realname"))){
                            spUtil.put("uName", jsonData.getString("realname"));
                        }
                        if(!StringUtils.isStrEmpty(jsonData.getString("mobile"))){
                            spUtil.put("mobile", jsonData.getString("mobile"));
                        }
                        // Saved only when the response carries this object, and then each key only
                        // if non-empty.
                        JSONObject j_mqtt_info = jsonData.getJSONObject("j_mqtt_info");
                        if (j_mqtt_info != null){
                            if(!StringUtils.isStrEmpty(j_mqtt_info.getString("productKey"))){
                                spUtil.put("productKey",j_mqtt_info.getString("productKey"));
                            }
                            if(!StringUtils.isStrEmpty(j_mqtt_info.getString("deviceName"))){
                                spUtil.put("deviceName",j_mqtt_info.getString("deviceName"));
                            }
                            if(!StringUtils.isStrEmpty(j_mqtt_info.getString("deviceSecret"))){
                                spUtil.put("deviceSecret",j_mqtt_info.getString("deviceSecret"));
                            }
                            if(!StringUtils.isStrEmpty(j_mqtt_info.getString("broker"))){
                                spUtil.put("broker",j_mqtt_info.getString("broker"));
                            }
                        }
                    }
                    Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                    startActivity(intent);
                    // Finishing removes the login screen, so Back from the home screen does not
                    // return here.
                    finish();
                }

            }

            @Override
            protected void onFinish() { // 登录接口结束
                // Message 1 is the only case MyHandler handles.
                handler.sendEmptyMessage(1);
            }
        });

    }

    private void goToResetPassword() {
        Intent intent = new Intent(LoginActivity.this, ResetPasswordActivity.class);
        // With CLEAR_TOP, an existing ResetPasswordActivity in the task is brought forward and the
        // activities above it are closed, rather than a second copy being stacked.
        startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /**
     * Built in init on the main thread, so its messages run there and may touch views.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    btnLogin.setEnabled(true);
                    LoadingHelper.hideDialogForLoading();
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
