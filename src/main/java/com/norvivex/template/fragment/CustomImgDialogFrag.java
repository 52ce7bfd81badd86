/*
 * Shows an icon dialog whose title and message the caller passes as arguments; ButterKnife binds
 * the views of R.layout.dialog_custom_img. Either the close icon or the confirm text reports to
 * the optional listener and then closes the dialog.
 */
package com.norvivex.template.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvivex.mobile.R;

//自定义带图标的对话框
public class CustomImgDialogFrag extends DialogFragment {
    @BindView(R.id.tv_dialog_title)
    TextView tv_dialog_title;
    @BindView(R.id.tv_dialog_msg)
    TextView tv_dialog_msg;
    @BindView(R.id.iv_dialog_cancle)
    ImageView iv_dialog_cancle;
    @BindView(R.id.tv_dialog_sure)
    TextView tv_dialog_sure;
    @BindView(R.id.iv_dialog_icon)
    ImageView iv_dialog_icon;

    private OnDiaClickListen listen;

    public void setListen(OnDiaClickListen listen) {
        this.listen = listen;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the platform title bar so only the layout's title view shows one.
        setStyle(STYLE_NO_TITLE, 0);
    }

    /**
     * Title and message come from the arguments "title" and "msg".
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_custom_img, container, false);
        ButterKnife.bind(this, view);
        Bundle args = getArguments();
        // A missing key yields null, which leaves that TextView empty.
        tv_dialog_title.setText(args.getString("title"));
        tv_dialog_msg.setText(args.getString("msg"));
        return view;
    }

    @OnClick({R.id.iv_dialog_cancle, R.id.tv_dialog_sure})
    void onClick(View view) {
        // true=确认 false=取消, as OnDiaClickListen defines.
        if (listen != null) {
            listen.setClick(this, view.getId() == R.id.tv_dialog_sure);
        }
        // Dismissal follows the listener call for both buttons, so unlike CustomDialogFrag the
        // listener never has to close this dialog itself.
        dismiss();
    }
}
