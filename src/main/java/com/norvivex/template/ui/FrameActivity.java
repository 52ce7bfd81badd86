/*
 * Screen with a title and a back control that simply performs the default back navigation.
 */
package com.norvivex.template.ui;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.R;

import com.norvivex.template.base.BaseActivity;

public class FrameActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;

    @Override
    protected int getLayoutId() {
        return com.norvivex.mobile.R.layout.activity_frame;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Fills title before it is used; calling setText earlier would hit a null field.
        ButterKnife.bind(this);
        title.setText("导航栏");
    }


    @OnClick(com.norvivex.mobile.R.id.back)
    void onClick() {
        onBackPressed();
    }
}
