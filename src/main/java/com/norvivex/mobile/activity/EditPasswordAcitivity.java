/*
 * Collects the current password and a new one typed twice, checks them locally, and posts
 * old_password and password to EDIT_PASSWORD. The screen closes only on a successful reply.
 */
package com.norvivex.mobile.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.norvivex.mobile.R;
import com.norvivex.mobile.common.Constants;
import com.norvivex.mobile.common.okHttp.JsonCallback;
import com.norvivex.mobile.common.okHttp.OkHttpUtils;
import com.norvivex.template.base.BaseActivity;
import com.norvivex.template.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 修改密码: the signed-in user changes the password by giving the current one (EDIT_PASSWORD).
 */
public class EditPasswordAcitivity extends BaseActivity {
    private EditText etOldPassword;
    private EditText etPassword;
    private EditText etPassword1;

    @Override
    protected void init(Bundle savedInstanceState) {
        etOldPassword = findViewById(R.id.et_old_password);
        etPassword = findViewById(R.id.et_password);
        etPassword1 = findViewById(R.id.et_password1);
        findViewById(R.id.back).setOnClickListener(view -> finish());
        findViewById(R.id.btn_sure).setOnClickListener(view -> sure());
    }

    /**
     * The checks stop at the first failure with a toast, in this order: empty old password, empty
     * new password, then a mismatch.
     */
    private void sure() {
        // Passwords are not trimmed, so spaces count as characters and a field of spaces passes
        // the empty check.
        String oldPassword = etOldPassword.getText().toString();
        String password = etPassword.getText().toString();
        if ("".equals(oldPassword)) {
            ToastUtils.show("请输入原密码");
            return;
        }
        if ("".equals(password)) {
            ToastUtils.show("请输入新密码");
            return;
        }
        // The confirmation is only compared here; it is never sent.
        if (!password.equals(etPassword1.getText().toString())) {
            ToastUtils.show("两次密码不一致，请重新输入");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("old_password", oldPassword);
        map.put("password", password);
        // On failure the screen stays open with the fields as typed.
        OkHttpUtils.postData(Constants.EDIT_PASSWORD, map, new JsonCallback() {
            @Override
            protected void onSuccess(Call call, JSONObject jsonObject) {
                ToastUtils.show("密码修改成功");
                finish();
            }

            @Override
            protected void onFinish() {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_password;
    }
}
