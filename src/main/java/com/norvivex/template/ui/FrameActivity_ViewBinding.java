/*
 * Fills FrameActivity's title and connects the back view to its no-argument onClick through a
 * debounced listener. unbind reverses both and may be called once.
 */
package com.norvivex.template.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FrameActivity_ViewBinding implements Unbinder {
  private FrameActivity target;

  private View view2131230782;

  public FrameActivity_ViewBinding(FrameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FrameActivity_ViewBinding(final FrameActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, com.norvivex.mobile.R.id.back, "method 'onClick'");
    view2131230782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes no view because FrameActivity.onClick takes none; back is the only clickable id
        // bound here.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    FrameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    // Detaching the listener drops its captured reference to the activity, so the view no longer
    // keeps the activity alive.
    view2131230782.setOnClickListener(null);
    view2131230782 = null;
  }
}
