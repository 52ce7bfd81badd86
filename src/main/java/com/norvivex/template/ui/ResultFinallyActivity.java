/*
 * Fills one result layout from the starting intent. init wires the back button, then compares the
 * from extra with four fixed strings. For the one that matches, it sets the title text, a built-in
 * Android drawable and the message.
 */
package com.norvivex.template.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvivex.mobile.R;
import com.norvivex.template.base.BaseActivity;

/**
 * Result page opened by ResultActivity ("nure", "not") and ExceptionActivity ("net_exc",
 * "not_net"); the "from" extra picks the title, picture and message.
 */
public class ResultFinallyActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_result_finally;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        TextView title = findViewById(R.id.title);
        ImageView ivResult = findViewById(R.id.iv_result);
        TextView tvResult = findViewById(R.id.tv_result);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        String from = getIntent().getStringExtra("from");
        // Calling equals on the literal keeps a missing extra, which yields null, from throwing;
        // null or any other value matches no branch and leaves the layout's own title, image and
        // text.
        if ("nure".equals(from)) {
            title.setText("结果页");
            ivResult.setImageResource(android.R.drawable.ic_dialog_info);
            tvResult.setText("暂无数据");
        } else if ("not".equals(from)) {
            title.setText("结果页");
            ivResult.setImageResource(android.R.drawable.ic_menu_search);
            tvResult.setText("没有找到相关结果");
        } else if ("net_exc".equals(from)) {
            title.setText("异常页");
            ivResult.setImageResource(android.R.drawable.ic_dialog_alert);
            tvResult.setText("网络异常，请稍后重试");
        } else if ("not_net".equals(from)) {
            title.setText("异常页");
            ivResult.setImageResource(android.R.drawable.ic_dialog_alert);
            tvResult.setText("网络未连接，请检查网络设置");
        }
    }
}
