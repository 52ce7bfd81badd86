/*
 * Shows several input fields, with a live counter and a send action for the multi-line one. init
 * binds the views and attaches a TextWatcher that rewrites tv_text_num after every change.
 * Clicking tv_send reads that field and refuses blank input. Otherwise it toasts the text and
 * clears the field, which in turn makes the watcher reset the counter.
 */
package com.norvivex.template.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.R;

import com.norvivex.template.base.BaseActivity;
import com.norvivex.template.customview.ScrollEditText;
import com.norvivex.template.customview.XEditText;
import com.norvivex.template.utils.ToastUtils;

/**
 * Input fields: single-line XEditTexts and a multi-line ScrollEditText whose length is counted
 * in tv_text_num; tv_send sends what was written in it.
 */
public class EditActivity extends BaseActivity {
    /**
     * Used here only as the denominator of the counter text, e.g. 37/200.
     */
    private static final int MAX_NUM = 200;

    @BindView(R.id.title)
    TextView title;
    @BindView(com.norvivex.mobile.R.id.xet_common)
    XEditText xet_common;
    @BindView(com.norvivex.mobile.R.id.xet_common_two)
    XEditText xet_common_two;
    @BindView(com.norvivex.mobile.R.id.xet_btn)
    XEditText xet_btn;
    @BindView(com.norvivex.mobile.R.id.xet_scan)
    XEditText xet_scan;
    @BindView(com.norvivex.mobile.R.id.et_more)
    ScrollEditText et_more;
    @BindView(com.norvivex.mobile.R.id.tv_text_num)
    TextView tv_text_num;
    @BindView(com.norvivex.mobile.R.id.tv_send)
    TextView tv_send;

    @Override
    protected int getLayoutId() {
        return com.norvivex.mobile.R.layout.activity_edit;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        title.setText("输入框");
        // Set by hand because the watcher runs only when the text changes, not for the initial
        // empty field.
        tv_text_num.setText("0/" + MAX_NUM);
        et_more.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the characters of the whole text after the edit, e.g. typing the 12th
                // character shows 12/200.
                tv_text_num.setText(s.length() + "/" + MAX_NUM);
            }
        });
    }

    @OnClick({com.norvivex.mobile.R.id.back, com.norvivex.mobile.R.id.tv_send})
    void onClick(View view) {
        switch (view.getId()) {
            case com.norvivex.mobile.R.id.back:
                onBackPressed();
                break;
            case com.norvivex.mobile.R.id.tv_send:
                // Trimming means whitespace-only input such as three spaces counts as empty and
                // gets the prompt, with the field left as it was.
                String text = et_more.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.show("请输入内容");
                } else {
                    ToastUtils.show("已发送：" + text);
                    // Clearing fires afterTextChanged, which puts the counter back to 0/200.
                    et_more.setText("");
                }
                break;
            default:
                break;
        }
    }
}
