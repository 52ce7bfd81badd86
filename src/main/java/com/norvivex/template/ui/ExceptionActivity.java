/*
 * Shows an exception screen whose back control returns and whose two entries each open
 * ResultFinallyActivity. The chosen case is passed in the "from" extra.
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

public class ExceptionActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;

    @Override
    protected int getLayoutId() {
        return com.norvivex.mobile.R.layout.activity_exception;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Fills the @BindView fields; title stays null until this call, so it must come before
        // setText.
        ButterKnife.bind(this);
        title.setText("异常页");
    }

    @OnClick(value = {com.norvivex.mobile.R.id.back, com.norvivex.mobile.R.id.tv_net_exc, com.norvivex.mobile.R.id.tv_not_net})
    void onClick(View view) {
        // One intent serves both result entries, since only the class and the extra differ; the
        // back branch leaves it unused.
        Intent intent = new Intent();
        switch (view.getId()) {
            case com.norvivex.mobile.R.id.back:
                onBackPressed();
                break;
            case com.norvivex.mobile.R.id.tv_net_exc:
                intent.setClass(this, ResultFinallyActivity.class);
                // The value "net_exc" or "not_net" is the only thing that tells the two launches
                // apart.
                intent.putExtra("from", "net_exc");
                startActivity(intent);
                break;
            case com.norvivex.mobile.R.id.tv_not_net:
                intent.setClass(this, ResultFinallyActivity.class);
                intent.putExtra("from", "not_net");
                startActivity(intent);
                break;
            // Not reached through ExceptionActivity_ViewBinding, which attaches listeners only to
            // the three listed ids.
            default:
                break;
        }
    }
}
