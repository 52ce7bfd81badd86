/*
 * Binds CustomImgDialogFrag to its layout. Title and message become TextView fields, and the icon
 * becomes an ImageView field. The cancel ImageView and the sure TextView are stored as well, and
 * their taps are sent through debouncing listeners to the fragment's single onClick. unbind clears
 * every field and both listeners, and it may run only once.
 */
package com.norvivex.template.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvivex.mobile.R;

//自定义带图标的对话框
public class CustomImgDialogFrag_ViewBinding implements Unbinder {
    /**
     * This is nulled on the first unbind so that a second call fails the check there.
     */
    private CustomImgDialogFrag target;

    /**
     * These hold the two clickable views, cancel and sure, so their listeners can be removed
     * later.
     */
    private View view7f08018c;
    private View view7f080343;

    public CustomImgDialogFrag_ViewBinding(final CustomImgDialogFrag target, View source) {
        this.target = target;

        View view;
        target.tv_dialog_title = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tv_dialog_title'", TextView.class);
        target.tv_dialog_msg = Utils.findRequiredViewAsType(source, R.id.tv_dialog_msg, "field 'tv_dialog_msg'", TextView.class);
        // Cancel is cast to ImageView while sure below is a TextView; castView throws if the
        // inflated view is of another type.
        view = Utils.findRequiredView(source, R.id.iv_dialog_cancle, "field 'iv_dialog_cancle' and method 'onClick'");
        target.iv_dialog_cancle = Utils.castView(view, R.id.iv_dialog_cancle, "field 'iv_dialog_cancle'", ImageView.class);
        view7f08018c = view;
        // Each listener captures the final target, so the fragment stays reachable from the view
        // until unbind clears the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_dialog_sure, "field 'tv_dialog_sure' and method 'onClick'");
        target.tv_dialog_sure = Utils.castView(view, R.id.tv_dialog_sure, "field 'tv_dialog_sure'", TextView.class);
        view7f080343 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The icon is bound as a field only, with no click handling.
        target.iv_dialog_icon = Utils.findRequiredViewAsType(source, R.id.iv_dialog_icon, "field 'iv_dialog_icon'", ImageView.class);
    }

    @Override
    public void unbind() {
        CustomImgDialogFrag target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_dialog_title = null;
        target.tv_dialog_msg = null;
        target.iv_dialog_cancle = null;
        target.tv_dialog_sure = null;
        target.iv_dialog_icon = null;

        // Field nulling comes first, then listener removal; after this neither object references
        // the other.
        view7f08018c.setOnClickListener(null);
        view7f08018c = null;
        view7f080343.setOnClickListener(null);
        view7f080343 = null;
    }
}
