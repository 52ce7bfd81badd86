/*
 * Binds the activity's back, title, title_add, recycler_view and srl_refresh1 views to its fields,
 * and routes clicks on back and title_add to its onClick through debouncing listeners. unbind
 * clears those fields and detaches the two listeners, and may run only once.
 */
package com.norvivex.mobile.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvivex.mobile.R;

public class LiftGrantUserListActivity_ViewBinding implements Unbinder {
  private LiftGrantUserListActivity target;

  /**
   * Both click targets are kept so unbind can remove their listeners.
   */
  private View view2131230782;

  private View view2131231496;

  public LiftGrantUserListActivity_ViewBinding(LiftGrantUserListActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public LiftGrantUserListActivity_ViewBinding(final LiftGrantUserListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming this field and method when the id is absent from
    // the layout.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131230782 = view;
    // DebouncingOnClickListener ignores a second click in quick succession, so a double tap does
    // not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_add, "field 'titleAdd' and method 'onClick'");
    target.titleAdd = Utils.castView(view, R.id.title_add, "field 'titleAdd'", ImageView.class);
    view2131231496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh1, "field 'srlRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LiftGrantUserListActivity target = this.target;
    // A second unbind call throws instead of clearing fields on a detached target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.titleAdd = null;
    target.recyclerView = null;
    target.srlRefresh = null;

    view2131230782.setOnClickListener(null);
    view2131230782 = null;
    view2131231496.setOnClickListener(null);
    view2131231496 = null;
  }
}
