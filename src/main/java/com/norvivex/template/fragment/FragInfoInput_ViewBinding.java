/*
 * Sends taps on nine rows of FragInfoInput's layout, rl_to_radio through rl_to_keyboard, to the
 * fragment's onClick through debouncing listeners. The fragment receives no view fields, only
 * click callbacks carrying the tapped view. The constructor must complete for all nine ids,
 * because any missing one throws during binding. unbind then detaches all nine listeners exactly
 * once, and a repeat call throws IllegalStateException.
 */
package com.norvivex.template.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvivex.mobile.R;

//信息录入
public class FragInfoInput_ViewBinding implements Unbinder {
    /**
     * unbind nulls this, and that is how a second unbind is detected.
     */
    private FragInfoInput target;

    /**
     * These nine views are kept so unbind can detach their listeners; their order matches the
     * constructor's lookups.
     */
    private View view7f08027c;
    private View view7f080276;
    private View view7f080278;
    private View view7f080280;
    private View view7f08027f;
    private View view7f08027e;
    private View view7f08027b;
    private View view7f080282;
    private View view7f080279;

    public FragInfoInput_ViewBinding(final FragInfoInput target, View source) {
        this.target = target;

        View view;
        // Each lookup throws with the quoted description if the id is absent, so the layout must
        // define every row.
        view = Utils.findRequiredView(source, R.id.rl_to_radio, "method 'onClick'");
        view7f08027c = view;
        // The anonymous listener captures the final target parameter rather than the field, so
        // nulling the field alone would not release the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Every row calls the same onClick, so the fragment has to tell rows apart by the view it
        // receives.
        view = Utils.findRequiredView(source, R.id.rl_to_checkbox, "method 'onClick'");
        view7f080276 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_to_input, "method 'onClick'");
        view7f080278 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_to_selector, "method 'onClick'");
        view7f080280 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_to_search, "method 'onClick'");
        view7f08027f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_to_scan, "method 'onClick'");
        view7f08027e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_to_photo, "method 'onClick'");
        view7f08027b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_to_upload, "method 'onClick'");
        view7f080282 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This is the last of the nine rows; a new row needs a field, a block like this one and a
        // matching pair in unbind.
        view = Utils.findRequiredView(source, R.id.rl_to_keyboard, "method 'onClick'");
        view7f080279 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading target into a local and nulling the field before the check finishes makes a
        // second call fail immediately.
        FragInfoInput target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing each listener drops that view's reference to the fragment held by the captured
        // target.
        view7f08027c.setOnClickListener(null);
        view7f08027c = null;
        view7f080276.setOnClickListener(null);
        view7f080276 = null;
        view7f080278.setOnClickListener(null);
        view7f080278 = null;
        view7f080280.setOnClickListener(null);
        view7f080280 = null;
        view7f08027f.setOnClickListener(null);
        view7f08027f = null;
        view7f08027e.setOnClickListener(null);
        view7f08027e = null;
        view7f08027b.setOnClickListener(null);
        view7f08027b = null;
        view7f080282.setOnClickListener(null);
        view7f080282 = null;
        // Once this runs, no binding state is left, and this binder cannot be reused.
        view7f080279.setOnClickListener(null);
        view7f080279 = null;
    }
}
