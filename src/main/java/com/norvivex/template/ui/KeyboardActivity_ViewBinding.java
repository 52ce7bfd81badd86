/*
 * Wires KeyboardActivity's views by hand: it finds the title and back views under a root view,
 * stores title on the activity and sends back clicks to its onClick. unbind undoes all of this
 * once.
 */
package com.norvivex.template.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class KeyboardActivity_ViewBinding implements Unbinder {
  private KeyboardActivity target;

  private View view2131230782;

  public KeyboardActivity_ViewBinding(KeyboardActivity target) {
    // Searches the whole window by using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  public KeyboardActivity_ViewBinding(final KeyboardActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, com.norvivex.mobile.R.id.back, "method 'onClick'");
    view2131230782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    KeyboardActivity target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    view2131230782.setOnClickListener(null);
    view2131230782 = null;
  }
}
