/*
 * Connects LiftListActivity's annotated fields to views found under a root view, and routes taps
 * on the add and back views to the activity's onClick through debouncing listeners. It keeps the
 * two clicked views so unbind can detach their listeners. After unbind, the activity's bound
 * fields are null.
 */
package com.norvivex.mobile.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvivex.mobile.R;
import com.norvivex.template.customview.XEditText;

public class LiftListActivity_ViewBinding implements Unbinder {
    private LiftListActivity target;

    /**
     * Held only so unbind can remove the title_add listener.
     */
    private View view7f080308;

    /**
     * Held only so unbind can remove the back listener.
     */
    private View view7f08003e;

    public LiftListActivity_ViewBinding(LiftListActivity target) {
        // Searches from the window's decor view, so any view in the activity layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    public LiftListActivity_ViewBinding(final LiftListActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.srl_refresh, "field 'srlRefresh'");
        target.srlRefresh = Utils.castView(view, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.xet_search_scan, "field 'xEditText'");
        target.xEditText = Utils.castView(view, R.id.xet_search_scan, "field 'xEditText'", XEditText.class);
        // The same view fills the titleAdd field and receives the click listener.
        view = Utils.findRequiredView(source, R.id.title_add, "field 'titleAdd' and method 'onClick'");
        target.titleAdd = Utils.castView(view, R.id.title_add, "field 'titleAdd'", ImageView.class);
        view7f080308 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.filterBtn = Utils.findRequiredViewAsType(source, R.id.btn_filter, "field 'filterBtn'", Button.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        view7f08003e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LiftListActivity target = this.target;
        // unbind works once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.srlRefresh = null;
        target.xEditText = null;
        target.titleAdd = null;
        target.filterBtn = null;

        view7f080308.setOnClickListener(null);
        view7f080308 = null;
        view7f08003e.setOnClickListener(null);
        view7f08003e = null;
    }
}
