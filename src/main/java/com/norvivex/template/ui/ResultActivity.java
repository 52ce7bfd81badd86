/*
 * Shows a result screen with a back button and two entries. Each entry opens
 * ResultFinallyActivity, and the two differ only in the "from" extra. BaseActivity inflates the
 * layout through getLayoutId, and init binds views before setting the title.
 */
package com.norvivex.template.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.R;

import com.norvivex.template.base.BaseActivity;

public class ResultActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;

    @Override protected int getLayoutId() {
        return com.norvivex.mobile.R.layout.activity_result;
    }

    @Override protected void init(Bundle savedInstanceState) {
        // Must come before the setText call, since title is null until binding assigns it.
        ButterKnife.bind(this);
        title.setText("结果页");
    }

    @OnClick({com.norvivex.mobile.R.id.back,com.norvivex.mobile.R.id.tv_null_result,com.norvivex.mobile.R.id.tv_not_result}) void onClick(View view) {
        // One intent is built up front. Only the two branches that start an activity fill it in,
        // and back leaves it unused.
        Intent intent = new Intent();
        switch (view.getId()) {
            case com.norvivex.mobile.R.id.back:
                onBackPressed();
                break;
            case com.norvivex.mobile.R.id.tv_null_result:
                intent.setClass(this,ResultFinallyActivity.class);
                // The two result branches differ only in this extra's value: "nure" here and "not"
                // below.
                intent.putExtra("from","nure");
                startActivity(intent);
                break;
            case com.norvivex.mobile.R.id.tv_not_result:
                intent.setClass(this,ResultFinallyActivity.class);
                intent.putExtra("from","not");
                startActivity(intent);
                break;
        }
    }
}
