/*
 * Attaches debounced click handling to eight rows of FragInfoFeedback's layout, from
 * rl_notic_back_bar through rl_to_exception. Every row forwards to the fragment's single onClick,
 * which receives the tapped view and must branch on it. The fragment gets no view fields; each
 * view is remembered here only so unbind can remove its listener. unbind is one-shot: it nulls
 * target first and throws on any repeat.
 */
package com.norvivex.template.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvivex.mobile.R;

//信息反馈
public class FragInfoFeedback_ViewBinding implements Unbinder {
    /**
     * Null after unbind, and that null value is what the one-shot check relies on.
     */
    private FragInfoFeedback target;

    /**
     * There is one field per clickable row, in the same order as the lookups in the constructor.
     * Each one is cleared in unbind.
     */
    private View view7f080273;
    private View view7f08026c;
    private View view7f08027a;
    private View view7f08027d;
    private View view7f080281;
    private View view7f080272;
    private View view7f080275;
    private View view7f080277;

    public FragInfoFeedback_ViewBinding(final FragInfoFeedback target, View source) {
        this.target = target;

        View view;
        // A missing id throws at once with the quoted description, so the layout must contain all
        // eight rows.
        view = Utils.findRequiredView(source, R.id.rl_notic_back_bar, "method 'onClick'");
        view7f080273 = view;
        // The debouncing listener decides whether to accept a tap and calls doClick only for
        // accepted ones; doClick then forwards the view to the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This follows the same lookup, store and listen pattern as above. Adding a row means
        // adding a field, a block here and a matching pair in unbind.
        view = Utils.findRequiredView(source, R.id.rl_action_sheet, "method 'onClick'");
        view7f08026c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_to_loading, "method 'onClick'");
        view7f08027a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_to_refresh, "method 'onClick'");
        view7f08027d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_to_toast, "method 'onClick'");
        view7f080281 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_modal_box, "method 'onClick'");
        view7f080272 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_result_page, "method 'onClick'");
        view7f080275 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_to_exception, "method 'onClick'");
        view7f080277 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target into a local lets the field be nulled before the throw check passes on to
        // the clean-up.
        FragInfoFeedback target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each listener is set to null before its field, because once the field is cleared the
        // view can no longer be reached to detach it.
        view7f080273.setOnClickListener(null);
        view7f080273 = null;
        view7f08026c.setOnClickListener(null);
        view7f08026c = null;
        view7f08027a.setOnClickListener(null);
        view7f08027a = null;
        view7f08027d.setOnClickListener(null);
        view7f08027d = null;
        view7f080281.setOnClickListener(null);
        view7f080281 = null;
        view7f080272.setOnClickListener(null);
        view7f080272 = null;
        view7f080275.setOnClickListener(null);
        view7f080275 = null;
        view7f080277.setOnClickListener(null);
        view7f080277 = null;
    }
}
