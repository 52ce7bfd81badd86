/*
 * Connects taps on rl_frame and rl_map in FragComposite's layout to its onClick through debouncing
 * listeners, without storing any view in the fragment. unbind removes both listeners and throws
 * IllegalStateException if it is run again.
 */
package com.norvivex.template.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvivex.mobile.R;

//综合框架
public class FragComposite_ViewBinding implements Unbinder {
    private FragComposite target;

    private View view7f080270;
    private View view7f080271;

    public FragComposite_ViewBinding(final FragComposite target, View source) {
        this.target = target;

        View view;
        // Throws with a message mentioning method 'onClick' if rl_frame is absent from the layout.
        view = Utils.findRequiredView(source, R.id.rl_frame, "method 'onClick'");
        view7f080270 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_map, "method 'onClick'");
        view7f080271 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        FragComposite target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the listeners are removed is what makes any later call fail the
        // check above.
        this.target = null;

        view7f080270.setOnClickListener(null);
        view7f080270 = null;
        view7f080271.setOnClickListener(null);
        view7f080271 = null;
    }
}
