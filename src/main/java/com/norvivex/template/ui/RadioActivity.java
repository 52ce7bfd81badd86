/*
 * Shows check boxes and two radio groups, and sets which radio button each group starts on. Apart
 * from the back button the screen attaches no listeners, so choosing options only changes the
 * widgets' own checked state.
 */
package com.norvivex.template.ui;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.R;

import com.norvivex.template.base.BaseActivity;

/**
 * Check boxes and radio groups: a single check box, a group of four, a check box on its own and
 * a group of two equal-width buttons.
 */
public class RadioActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    /**
     * Stands alone rather than in a RadioGroup, so it toggles on each tap independently of the
     * groups.
     */
    @BindView(com.norvivex.mobile.R.id.radio_first_single)
    CheckBox radio_first_single;
    /**
     * A RadioGroup keeps at most one of its RadioButtons checked, so checking radio_two_more
     * unchecks radio_first_more.
     */
    @BindView(com.norvivex.mobile.R.id.radio_group_more)
    RadioGroup radio_group_more;
    @BindView(com.norvivex.mobile.R.id.radio_first_more)
    RadioButton radio_first_more;
    @BindView(com.norvivex.mobile.R.id.radio_two_more)
    RadioButton radio_two_more;
    @BindView(com.norvivex.mobile.R.id.radio_three_more)
    RadioButton radio_three_more;
    @BindView(com.norvivex.mobile.R.id.radio_four_more)
    RadioButton radio_four_more;
    @BindView(com.norvivex.mobile.R.id.radio_first_alone)
    CheckBox radio_first_alone;
    @BindView(com.norvivex.mobile.R.id.radio_group_equal)
    RadioGroup radio_group_equal;
    @BindView(com.norvivex.mobile.R.id.radio_first_equal)
    RadioButton radio_first_equal;
    @BindView(com.norvivex.mobile.R.id.radio_two_equal)
    RadioButton radio_two_equal;

    @Override
    protected int getLayoutId() {
        return com.norvivex.mobile.R.layout.activity_radio;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        title.setText("单选框");
        // Checks by view id after binding, so each group opens with its first button on; checking
        // another later moves the selection.
        radio_group_more.check(com.norvivex.mobile.R.id.radio_first_more);
        radio_group_equal.check(com.norvivex.mobile.R.id.radio_first_equal);
    }

    @OnClick(com.norvivex.mobile.R.id.back)
    void onClick() {
        onBackPressed();
    }
}
