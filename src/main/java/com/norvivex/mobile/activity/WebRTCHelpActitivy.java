package com.norvivex.mobile.activity;

import android.os.Bundle;

import com.norvivex.mobile.R;
import com.norvivex.template.base.BaseActivity;

public class WebRTCHelpActitivy extends BaseActivity {

    @Override
    protected void init(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blank;
    }
}
