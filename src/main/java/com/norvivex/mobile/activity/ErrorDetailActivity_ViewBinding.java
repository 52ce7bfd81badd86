/*
 * Connects ErrorDetailActivity's bound fields and its back-button click to views of a layout, and
 * undoes that in unbind. The constructor looks up each view by id, failing if one is absent, and
 * assigns it into the activity's package-visible fields. unbind clears them and may run only once.
 */
package com.norvivex.mobile.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvivex.mobile.R;

public class ErrorDetailActivity_ViewBinding implements Unbinder {
  private ErrorDetailActivity target;

  private View view7f08003e;

  public ErrorDetailActivity_ViewBinding(ErrorDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public ErrorDetailActivity_ViewBinding(final ErrorDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view7f08003e = view;
    // A debounced listener forwards back taps to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mStatusBox = Utils.findRequiredViewAsType(source, R.id.status_box, "field 'mStatusBox'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ErrorDetailActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.mStatusBox = null;

    view7f08003e.setOnClickListener(null);
    view7f08003e = null;
  }
}
