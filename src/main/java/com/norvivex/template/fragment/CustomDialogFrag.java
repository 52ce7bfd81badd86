/*
 * Builder collects the dialog's texts and flags, starting from its defaults, and create packs them
 * into the fragment's arguments Bundle under the key constants below. onCreateView inflates
 * R.layout.custom_dialog_frag and reads those same keys back to fill the views and set the
 * outside-touch rule. The result of a button tap goes to the listener set with setListen, which is
 * a plain field and is not stored in the arguments.
 */
package com.norvivex.template.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvivex.mobile.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Dialog with a title, a message, a confirm button and an optional cancel button, built through
 * Builder. Cancel closes the dialog and reports false; confirm reports true and leaves closing to
 * the listener (without a listener it just closes).
 */
public class CustomDialogFrag extends DialogFragment {
    /**
     * Bundle keys shared by Builder.create, which writes them, and onCreateView, which reads them,
     * so both sides must use the same constant.
     */
    private static final String TITLE = "title";
    private static final String MSG = "msg";
    private static final String SURE = "sure";
    private static final String CANCLE = "cancle";
    private static final String HAS_TITLE = "hasTitle";
    private static final String HAS_CANCLE = "hasCancle";
    private static final String OUT_CANCLEABLE = "outCancleable";

    TextView tv_dialog_title;
    TextView tv_dialog_msg;
    TextView tv_dialog_cancle;
    TextView tv_dialog_ok;
    TextView tv_line;

    /**
     * May stay null; then cancel only dismisses, and confirm dismisses too.
     */
    private OnDiaClickListen listen;
    /**
     * Kept from ButterKnife.bind in onCreateView so onDestroyView can release the binding.
     */
    private Unbinder unbinder;

    public void setListen(OnDiaClickListen listen) {
        this.listen = listen;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the platform dialog's title bar, so only the layout's own title
        // view shows a title; setStyle has to run before the dialog is created, which is why it is
        // called here.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_dialog_frag, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Each key read here was written by Builder.create, so any setter the caller skipped gives
        // the Builder default.
        Bundle args = getArguments();
        tv_dialog_title.setText(args.getString(TITLE));
        tv_dialog_title.setVisibility(args.getBoolean(HAS_TITLE) ? View.VISIBLE : View.GONE);
        tv_dialog_msg.setText(args.getString(MSG));
        tv_dialog_ok.setText(args.getString(SURE));
        tv_dialog_cancle.setText(args.getString(CANCLE));
        // tv_line takes the same visibility as the cancel button, so both appear or vanish
        // together.
        int cancleVisibility = args.getBoolean(HAS_CANCLE) ? View.VISIBLE : View.GONE;
        tv_dialog_cancle.setVisibility(cancleVisibility);
        tv_line.setVisibility(cancleVisibility);
        // With the default outCancleable false, a tap outside the dialog does not close it.
        getDialog().setCanceledOnTouchOutside(args.getBoolean(OUT_CANCLEABLE));
        return view;
    }

    void onClick(View view) {
        // Cancel dismisses before the listener runs, so the listener is called while the dialog is
        // already closing.
        if (view.getId() == R.id.tv_dialog_cancle) {
            dismiss();
            if (listen != null) {
                listen.setClick(this, false);
            }
        } else if (view.getId() == R.id.tv_dialog_ok) {
            if (listen != null) {
                listen.setClick(this, true);
            } else {
                dismiss();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView once the fragment's view is gone.
        unbinder.unbind();
    }

    public static class Builder {
        /**
         * Defaults: title 提示, an empty message, 确定 and 取消 as the button texts, title and cancel
         * shown, and no closing on an outside tap.
         */
        private String title = "提示";
        private String msg = "";
        private String sure = "确定";
        private String cancle = "取消";
        private boolean hasTitle = true;
        private boolean hasCancle = true;
        private boolean outCancleable = false;

        /**
         * Each setter returns this so calls chain, e.g. new
         * Builder().setMsg(m).setHasCancle(false).create().
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder setSure(String sure) {
            this.sure = sure;
            return this;
        }

        public Builder setCancle(String cancle) {
            this.cancle = cancle;
            return this;
        }

        public Builder setHasTitle(boolean hasTitle) {
            this.hasTitle = hasTitle;
            return this;
        }

        public Builder setHasCancle(boolean hasCancle) {
            this.hasCancle = hasCancle;
            return this;
        }

        public Builder setOutCancleable(boolean outCancleable) {
            this.outCancleable = outCancleable;
            return this;
        }

        /**
         * Each call makes a new fragment; the listener is not among the arguments, so setListen
         * must be called on the returned fragment before it is shown.
         */
        public CustomDialogFrag create() {
            Bundle args = new Bundle();
            args.putString(TITLE, title);
            args.putString(MSG, msg);
            args.putString(SURE, sure);
            args.putString(CANCLE, cancle);
            args.putBoolean(HAS_TITLE, hasTitle);
            args.putBoolean(HAS_CANCLE, hasCancle);
            args.putBoolean(OUT_CANCLEABLE, outCancleable);
            CustomDialogFrag frag = new CustomDialogFrag();
            frag.setArguments(args);
            return frag;
        }
    }
}
