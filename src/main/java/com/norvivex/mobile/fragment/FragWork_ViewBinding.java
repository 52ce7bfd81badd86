/*
 * Binds FragWork's pull-to-refresh layout and routes taps on the three work tiles and the add
 * button to the fragment's onClick(View). Each clickable view is kept in a private field so
 * unbind() can detach its debouncing listener, and the target reference is cleared so that a
 * second unbind() throws.
 */
package com.norvivex.mobile.fragment;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvivex.mobile.R;

public class FragWork_ViewBinding implements Unbinder {
  private FragWork target;

  /**
   * No fragment fields exist for these four views; these references are only needed to remove
   * their listeners later.
   */
  private View workAllClick;
  private View workRepairClick;
  private View workMaintainClick;
  private View btnAddClick;

  public FragWork_ViewBinding(final FragWork target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException at bind time if the layout lacks srl_refresh or it is not a
    // SwipeRefreshLayout.
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.work_all, "method 'onClick'");
    workAllClick = view;
    // The listener captures target and drops a repeat tap that arrives before the previous one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.work_repair, "method 'onClick'");
    workRepairClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.work_maintain, "method 'onClick'");
    workMaintainClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onClick'");
    btnAddClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FragWork target = this.target;
    // Guards against a second unbind(), which would otherwise reach views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlRefresh = null;

    // Removing the listeners releases each anonymous class's reference to the fragment.
    workAllClick.setOnClickListener(null);
    workAllClick = null;
    workRepairClick.setOnClickListener(null);
    workRepairClick = null;
    workMaintainClick.setOnClickListener(null);
    workMaintainClick = null;
    btnAddClick.setOnClickListener(null);
    btnAddClick = null;
  }
}
