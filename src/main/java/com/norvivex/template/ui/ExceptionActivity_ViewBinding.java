/*
 * Binds ExceptionActivity's title field and puts debounced click listeners on the back, tv_net_exc
 * and tv_not_net views. Each listener passes the clicked view to onClick(View), so the activity
 * can switch on its id. The three views are held in fields only so unbind can remove the
 * listeners. unbind clears title, detaches all three listeners and may be called once.
 */
package com.norvivex.template.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ExceptionActivity_ViewBinding implements Unbinder {
  private ExceptionActivity target;

  private View view2131230782;

  private View view2131231591;

  private View view2131231596;

  public ExceptionActivity_ViewBinding(ExceptionActivity target) {
    // Defaults the search root to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ExceptionActivity_ViewBinding(final ExceptionActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Each lookup throws when the id is missing from the layout, so a layout without one of the
    // three clickable views fails at bind time rather than on a click.
    view = Utils.findRequiredView(source, com.norvivex.mobile.R.id.back, "method 'onClick'");
    view2131230782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the view itself because onClick chooses its action from v.getId().
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.norvivex.mobile.R.id.tv_net_exc, "method 'onClick'");
    view2131231591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.norvivex.mobile.R.id.tv_not_net, "method 'onClick'");
    view2131231596 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ExceptionActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    view2131230782.setOnClickListener(null);
    view2131230782 = null;
    view2131231591.setOnClickListener(null);
    view2131231591 = null;
    view2131231596.setOnClickListener(null);
    view2131231596 = null;
  }
}
