/*
 * Demonstrates three refresh styles on click. The whole-page refresh shows the loading dialog
 * through LoadingHelper and hides it after REFRESH_TIME milliseconds. The custom one swaps the
 * clicked text for a busy label for the same time. The click refresh is immediate and only writes
 * the current time into the clicked text.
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
import com.norvivex.template.ui1.LoadingHelper;
import com.norvivex.template.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Three ways to refresh: the whole page behind the loading dialog, a custom in-place indicator on
 * the clicked text, and an instant refresh that stamps the time on the clicked text.
 */
public class RefreshActivity extends BaseActivity {
    /**
     * Delay in milliseconds before each simulated refresh finishes, one second.
     */
    private static final long REFRESH_TIME = 1000;

    @BindView(R.id.title)
    TextView title;

    @Override
    protected int getLayoutId() {
        return com.norvivex.mobile.R.layout.activity_refresh;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        title.setText("刷新");
    }

    @OnClick({com.norvivex.mobile.R.id.back, com.norvivex.mobile.R.id.tv_refresh_all,
            com.norvivex.mobile.R.id.tv_custom_refresh, com.norvivex.mobile.R.id.tv_refresh_click})
    void onClick(View view) {
        switch (view.getId()) {
            case com.norvivex.mobile.R.id.back:
                onBackPressed();
                break;
            case com.norvivex.mobile.R.id.tv_refresh_all:
                LoadingHelper.showDialogForLoading(this, "刷新中...");
                // Posted on the clicked view, so hiding the dialog and the toast run on the main
                // thread after the delay.
                view.postDelayed(() -> {
                    LoadingHelper.hideDialogForLoading();
                    ToastUtils.show("刷新完成");
                }, REFRESH_TIME);
                break;
            case com.norvivex.mobile.R.id.tv_custom_refresh:
                final TextView tvCustom = (TextView) view;
                // Kept before the busy label replaces it, so the delayed lambda can restore it.
                final CharSequence text = tvCustom.getText();
                // Disabled for the second so a repeated click cannot capture 刷新中... as the text to
                // restore and leave it on screen.
                tvCustom.setEnabled(false);
                tvCustom.setText("刷新中...");
                view.postDelayed(() -> {
                    tvCustom.setText(text);
                    tvCustom.setEnabled(true);
                    ToastUtils.show("刷新完成");
                }, REFRESH_TIME);
                break;
            case com.norvivex.mobile.R.id.tv_refresh_click:
                // HH:mm:ss gives 24-hour time, e.g. 14:03:09 yields 点击刷新（上次刷新 14:03:09）.
                String time = new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date());
                ((TextView) view).setText("点击刷新（上次刷新 " + time + "）");
                break;
            default:
                break;
        }
    }
}
