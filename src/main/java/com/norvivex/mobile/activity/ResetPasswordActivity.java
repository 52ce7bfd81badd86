/*
 * Lets a user reset a password by phone number: one request asks the server to send a code by SMS,
 * and a second submits the number, code and new password. init binds the views, may start the SMS
 * countdown on the send-code label, and attaches click handlers. The send-code label goes through
 * SendCodeClickListener, which calls sendCode. Both network callbacks merge the response into the
 * shared Data total object and post a message to MyHandler. MyHandler shows the result toast and,
 * after a reset, closes the screen.
 */
package com.norvivex.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.norvivex.mobile.R;
import com.norvivex.mobile.common.Constants;
import com.norvivex.mobile.common.okHttp.JsonCallback;
import com.norvivex.mobile.common.okHttp.OkHttpUtils;
import com.norvivex.template.base.BaseActivity;
import com.norvivex.template.bean.Data;
import com.norvivex.template.ui1.LoadingHelper;
import com.norvivex.template.utils.SmsTimeUtils;
import com.norvivex.template.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ResetPasswordActivity extends BaseActivity  {
    @BindView(R.id.back)
    Button btnBack;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_check_code)
    EditText etCheckCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password1)
    EditText etPassword1;
    @BindView(R.id.send_checkcode)
    TextView sendCheckcode;

    /**
     * Created in init on the UI thread, so messages posted from the network callbacks are handled
     * on that thread's looper.
     */
    private MyHandler handler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        QMUIStatusBarHelper.translucent(this);
        ButterKnife.bind(this);
        handler = new MyHandler();
        //短信发送定时模块初始化
        if(SmsTimeUtils.check(1,true)) {
            // When SmsTimeUtils.check(1, true) returns true, the countdown starts on the send-code
            // label as soon as the screen opens, before any click.
            SmsTimeUtils.startCountdown(sendCheckcode);
        }
        sendCheckcode.setOnClickListener(new SendCodeClickListener(this));

        btnSure.setOnClickListener(view -> sure());
        btnBack.setOnClickListener(view -> finish());
    }

    /**
     * Only a checkFlag of 0 sends a request; any other value, taken from the clicked view's tag,
     * just shows a wait toast. An empty phone number is rejected before the flag is looked at.
     */
    final void sendCode(int checkFlag){
        String username = etUsername.getText().toString();
        if(username==null||"".equals(username)){
            ToastUtils.show("请输入手机号");
        }else{
            if(checkFlag==0){
                // The countdown is started before the request is posted, whatever its outcome.
                SmsTimeUtils.check(1,false);
                SmsTimeUtils.startCountdown(sendCheckcode);
                Map<String,String > map=new HashMap<>();
                JSONObject data=new JSONObject();
                data.put("mobile",username);
                data.put("company","【示例公司】");
                data.put("timestamp",String.valueOf(System.currentTimeMillis()));
                // The server receives one form field named data holding the JSON text with mobile,
                // company and timestamp keys; the timestamp is the current time in milliseconds as
                // a string.
                map.put("data",data.toJSONString());
                OkHttpUtils.postData(Constants.SEND_CAPTCHA, map, new JsonCallback(){
                    @Override
                    protected void onFinish() {

                    }

                    @Override
                    protected void onSuccess(Call call, JSONObject jsonObject) {
                        // Every key of the response is copied into the object returned by
                        // Data.getTotalObject() before the confirmation message is posted.
                        Data.getTotalObject().putAll(jsonObject.getInnerMap());
                        handler.sendEmptyMessage(1);
                    }
                });
            }else{
                ToastUtils.show("请稍后再试");
            }

        }
    }
    /**
     * The checks run in order: phone, code, password, confirmation, then equality. The first
     * failure shows its toast and returns. For example, password "abc" with confirmation "abd"
     * passes the empty checks but stops at the mismatch, and no request is sent.
     */
    private void sure() {
        String username = etUsername.getText().toString();
        String checkCode=etCheckCode.getText().toString();
        String password = etPassword.getText().toString();
        String confirmPassword = etPassword1.getText().toString();
        // 手机号码
        if (username == null || "".equals(username)) {
            ToastUtils.show("请输入手机号");
            return;
        }
        // 验证码
        if (checkCode == null || "".equals(checkCode)) {
            ToastUtils.show("请输入验证码");
            return;
        }
        // 密码
        if (password == null || "".equals(password)) {
            ToastUtils.show("请输入密码");
            return;
        }
        if (confirmPassword == null || "".equals(confirmPassword)) {
            ToastUtils.show("请输入确认密码");
            return;
        }
        if (!password.equals(confirmPassword)){
            ToastUtils.show("两次密码不一致，请重新输入");
            return;
        }else {
            Map<String, String> map = new HashMap<>();
            JSONObject data=new JSONObject();
            data.put("mobile",username);
            data.put("captcha",checkCode);
            data.put("password",password);
            map.put("data", data.toJSONString());
            // Paired with hideDialogForLoading in this request's onFinish callback rather than
            // onSuccess.
            LoadingHelper.showDialogForLoading(this, getString(R.string.loading_message));
            OkHttpUtils.postData(Constants.RESET_PASSWORD, map, new JsonCallback() {
                @Override
                protected void onSuccess(Call call, JSONObject jsonObject) {
                    Data.getTotalObject().putAll(jsonObject.getInnerMap());
                    handler.sendEmptyMessage(2);
                }

                @Override
                protected void onFinish() {
                    LoadingHelper.hideDialogForLoading();
                }
            });
        }


    }

    /**
     * 跳转至登录页面
     */
    private void goToLogin(){
        Intent intent=new Intent(this,LoginActivity.class);
        startActivity(intent);
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 follows a code request and message 2 a successful reset, and 2 also
            // finishes the activity; any other what value is ignored.
            switch (msg.what) {
                case 1: {
                    ToastUtils.show("验证码已发送到您的手机！");
                    break;
                }
                case 2:{
                    ToastUtils.show("密码修改成功");
                    finish();
                    break;
                }
            }
        }
    }
}
