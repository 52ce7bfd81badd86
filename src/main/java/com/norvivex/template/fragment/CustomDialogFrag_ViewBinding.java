/*
 * Connects a CustomDialogFrag to its inflated layout. The constructor looks up the title, message,
 * cancel, ok and line TextViews and stores them in the fragment's fields. It also sends cancel and
 * ok taps through debouncing listeners to the fragment's onClick. unbind reverses both steps
 * exactly once; a second call throws IllegalStateException.
 */
package com.norvivex.template.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvivex.mobile.R;

//自定义对话框
public class CustomDialogFrag_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and a null value is how a repeated unbind is detected.
     */
    private CustomDialogFrag target;

    /**
     * The cancel and ok views are kept only so unbind can detach their listeners.
     */
    private View view7f080340;
    private View view7f080342;

    public CustomDialogFrag_ViewBinding(final CustomDialogFrag target, View source) {
        this.target = target;

        View view;
        target.tv_dialog_title = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tv_dialog_title'", TextView.class);
        target.tv_dialog_msg = Utils.findRequiredViewAsType(source, R.id.tv_dialog_msg, "field 'tv_dialog_msg'", TextView.class);
        // A required lookup throws if the id is missing, and the quoted text names the field and
        // method in the message. castView throws if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.tv_dialog_cancle, "field 'tv_dialog_cancle' and method 'onClick'");
        target.tv_dialog_cancle = Utils.castView(view, R.id.tv_dialog_cancle, "field 'tv_dialog_cancle'", TextView.class);
        view7f080340 = view;
        // Both buttons reach the same target.onClick, so the fragment must tell them apart by the
        // view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_dialog_ok, "field 'tv_dialog_ok' and method 'onClick'");
        target.tv_dialog_ok = Utils.castView(view, R.id.tv_dialog_ok, "field 'tv_dialog_ok'", TextView.class);
        view7f080342 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_line = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tv_line'", TextView.class);
    }

    @Override
    public void unbind() {
        CustomDialogFrag target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_dialog_title = null;
        target.tv_dialog_msg = null;
        target.tv_dialog_cancle = null;
        target.tv_dialog_ok = null;
        target.tv_line = null;

        // Detaching the listeners removes the link the anonymous listeners hold from these views
        // back to the captured fragment.
        view7f080340.setOnClickListener(null);
        view7f080340 = null;
        view7f080342.setOnClickListener(null);
        view7f080342 = null;
    }
}
