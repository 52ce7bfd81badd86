package com.norvivex.template.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvivex.mobile.R;
import com.norvivex.template.base.BaseActivity;
import com.norvivex.template.utils.ToastUtils;

/**
 * Notice bars: a plain one that scrolls its text, a clickable one (tv_notice) that shows its
 * notice, and one that iv_cancle closes and tv_other_take shows again.
 */
public class NoticeBarActivity extends BaseActivity {
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.tv_common_notify)
    TextView tv_common_notify;
    @BindView(R.id.ll_has_cancle_notify)
    LinearLayout ll_has_cancle_notify;
    @BindView(R.id.iv_cancle)
    ImageView iv_cancle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_bar;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        title.setText("通告栏");
        // A selected single-line TextView with marquee ellipsizing scrolls its text.
        tv_common_notify.setSelected(true);
    }

    @OnClick({R.id.back, R.id.iv_cancle, R.id.tv_notice, R.id.tv_other_take})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.iv_cancle:
                ll_has_cancle_notify.setVisibility(View.GONE);
                break;
            case R.id.tv_notice:
                ToastUtils.show(((TextView) view).getText().toString());
                break;
            case R.id.tv_other_take:
                ll_has_cancle_notify.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
