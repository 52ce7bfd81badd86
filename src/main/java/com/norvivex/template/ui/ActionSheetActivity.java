/*
 * Builds bottom action sheets in code when tv_normal_sheet or tv_custom_sheet is clicked. onClick
 * picks a header and a list of labels, and showSheet stacks one row per label in a vertical
 * LinearLayout inside a new BottomSheetDialog. sheetItem makes every row look alike. Tapping an
 * action row closes the sheet and toasts its label; the cancel row only closes it.
 */
package com.norvivex.template.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.norvivex.template.base.BaseActivity;
import com.norvivex.template.utils.ToastUtils;

/**
 * Action sheets: a plain list of actions, and one with its own header, both sliding up from the
 * bottom. The chosen action is shown as a toast.
 */
public class ActionSheetActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;

    @Override
    protected int getLayoutId() {
        return com.norvivex.mobile.R.layout.activity_action_sheet;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        title.setText("动作面板");
    }

    @OnClick({com.norvivex.mobile.R.id.back, com.norvivex.mobile.R.id.tv_normal_sheet, com.norvivex.mobile.R.id.tv_custom_sheet})
    void onClick(View view) {
        switch (view.getId()) {
            case com.norvivex.mobile.R.id.back:
                onBackPressed();
                break;
            case com.norvivex.mobile.R.id.tv_normal_sheet:
                // A null header leaves the sheet with the action rows and 取消 only.
                showSheet(null, new String[]{"拍照", "从相册选择"});
                break;
            case com.norvivex.mobile.R.id.tv_custom_sheet:
                showSheet("分享到", new String[]{"微信", "朋友圈", "QQ", "复制链接"});
                break;
            default:
                break;
        }
    }

    /**
     * Shows the actions under an optional header, with 取消 at the bottom.
     */
    private void showSheet(String header, String[] actions) {
        // Final so the row listeners below can dismiss this same dialog; each call builds a fresh
        // dialog, so nothing is kept between sheets.
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        if (header != null) {
            TextView tvHeader = sheetItem(header);
            // The header row gets no click listener and smaller text than the 16 set in sheetItem,
            // so it reads as a caption rather than an action.
            tvHeader.setTextSize(13);
            content.addView(tvHeader);
        }
        // Each loop pass captures its own action, so each row toasts its own label, e.g. 朋友圈 for
        // the second row of the share sheet.
        for (final String action : actions) {
            TextView item = sheetItem(action);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    ToastUtils.show(action);
                }
            });
            content.addView(item);
        }
        TextView cancel = sheetItem("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        content.addView(cancel);
        dialog.setContentView(content);
        dialog.show();
    }

    private TextView sheetItem(String text) {
        TextView item = new TextView(this);
        item.setText(text);
        item.setTextSize(16);
        item.setGravity(Gravity.CENTER);
        // Converts 14 dp to pixels and truncates, e.g. density 2.75 gives 38.5, stored as 38.
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        return item;
    }
}
