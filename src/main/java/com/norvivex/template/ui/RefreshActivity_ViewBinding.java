/*
 * Binds RefreshActivity's title field and routes clicks from four views to its single
 * onClick(View), then reverses both on unbind. Each clickable view is kept in its own field
 * because the activity holds no handle on them. Unbind uses those fields to detach the listeners
 * and may run once per instance.
 */
package com.norvivex.template.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RefreshActivity_ViewBinding implements Unbinder {
  private RefreshActivity target;

  private View backView;

  private View refreshAllView;

  private View customRefreshView;

  private View refreshClickView;

  /**
   * Searches from the window's decor view, so the activity's layout must be in place first.
   */
  public RefreshActivity_ViewBinding(RefreshActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RefreshActivity_ViewBinding(final RefreshActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, com.norvivex.mobile.R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four listeners pass the clicked view through, letting onClick tell them apart by id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.norvivex.mobile.R.id.tv_refresh_all, "method 'onClick'");
    refreshAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.norvivex.mobile.R.id.tv_custom_refresh, "method 'onClick'");
    customRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.norvivex.mobile.R.id.tv_refresh_click, "method 'onClick'");
    refreshClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RefreshActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    // Each listener captures the activity, so each one is removed.
    backView.setOnClickListener(null);
    backView = null;
    refreshAllView.setOnClickListener(null);
    refreshAllView = null;
    customRefreshView.setOnClickListener(null);
    customRefreshView = null;
    refreshClickView.setOnClickListener(null);
    refreshClickView = null;
  }
}
