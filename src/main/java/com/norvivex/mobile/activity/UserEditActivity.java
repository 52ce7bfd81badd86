/*
 * Prefills name and job from the shared Data.totalObject and posts the trimmed values to
 * USER_EDIT. On success it writes them back into that same object, so screens that read it later
 * see the change without reloading.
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
import com.norvivex.template.bean.Data;
import com.norvivex.template.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 资料修改: edits the name and job that USER_VIEW gives the 我 tab and saves them with USER_EDIT.
 */
public class UserEditActivity extends BaseActivity {
    private EditText etRealname;
    private EditText etJob;

    @Override
    protected void init(Bundle savedInstanceState) {
        etRealname = findViewById(R.id.et_realname);
        etJob = findViewById(R.id.et_job);
        JSONObject data = Data.getTotalObject();
        // A missing key gives null, which leaves the field empty.
        etRealname.setText(data.getString("realname"));
        etJob.setText(data.getString("job"));
        findViewById(R.id.back).setOnClickListener(view -> finish());
        findViewById(R.id.btn_save).setOnClickListener(view -> save());
    }

    private void save() {
        String realname = etRealname.getText().toString().trim();
        String job = etJob.getText().toString().trim();
        // Only the name is required; an empty job is sent as an empty string.
        if ("".equals(realname)) {
            ToastUtils.show("请输入姓名");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("realname", realname);
        map.put("job", job);
        OkHttpUtils.postData(Constants.USER_EDIT, map, new JsonCallback() {
            @Override
            protected void onSuccess(Call call, JSONObject jsonObject) {
                // Uses the values captured when save ran, not the fields' current text, and
                // changes the cache only after the server accepts them.
                Data.getTotalObject().put("realname", realname);
                Data.getTotalObject().put("job", job);
                ToastUtils.show("修改成功");
                finish();
            }

            @Override
            protected void onFinish() {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_edit;
    }
}
