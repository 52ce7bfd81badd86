/*
 * Screen with a fixed title that returns to the previous screen when the back view is tapped; init
 * binds the views before it sets the title text.
 */
package com.norvivex.template.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.R;

import com.norvivex.template.base.BaseActivity;

public class KeyboardActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;

    @Override
    protected void init(Bundle savedInstanceState) {
        // Binding must come first, because until it runs title is still null and setText would
        // throw.
        ButterKnife.bind(this);
        title.setText("键盘");

    }


    @Override
    protected int getLayoutId() {
        return com.norvivex.mobile.R.layout.activity_keyboard;
    }

    @OnClick(com.norvivex.mobile.R.id.back)
    void onClick(View view) {
        // Only the back view has this listener, so the check always passes for bound clicks.
        if (view.getId() == com.norvivex.mobile.R.id.back) {
            onBackPressed();
        }

    }

}
