package com.norvivex.template.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norvivex.mobile.R;
import com.norvivex.stub.ScanCamera;
import com.norvivex.template.base.BaseActivity;

/**
 * Code scanner. While open it reads the camera; the first code read goes back to the caller as
 * result 242 with the decoded text in "result".
 */
public class ScanActivity extends BaseActivity {

    @Override
    protected void init(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title)).setText("扫一扫");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        String result = ScanCamera.take();
        if (result != null) {
            setResult(242, new Intent().putExtra("result", result));
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }
}
