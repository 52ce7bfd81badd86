/*
 * Binds SearchAcitivity's back, title, footer and refresh-layout fields from the source view and
 * puts a debouncing click listener on back that calls the activity's onClick. unbind clears the
 * fields and removes that listener.
 */
package com.norvivex.mobile.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvivex.mobile.R;

public class SearchAcitivity_ViewBinding implements Unbinder {
  private SearchAcitivity target;

  /**
   * Holds the back view so unbind can detach its listener after the target field is nulled.
   */
  private View view2131230782;

  public SearchAcitivity_ViewBinding(SearchAcitivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchAcitivity_ViewBinding(final SearchAcitivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the back id or that view is not an ImageView; the other lookups
    // fail the same way.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131230782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.footView2 = Utils.findRequiredViewAsType(source, R.id.foot_view2, "field 'footView2'", TextView.class);
    target.srlRefresh2 = Utils.findRequiredViewAsType(source, R.id.srl_refresh2, "field 'srlRefresh2'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SearchAcitivity target = this.target;
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.footView2 = null;
    target.srlRefresh2 = null;

    view2131230782.setOnClickListener(null);
    view2131230782 = null;
  }
}
