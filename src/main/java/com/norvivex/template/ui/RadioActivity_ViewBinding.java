/*
 * Wires RadioActivity's view fields and its back-button handler to views found under a given root
 * view, and undoes that wiring on unbind. The constructor assigns eleven view fields and attaches
 * one click listener. Unbind clears the same fields and listener and can run only once per
 * instance. The activity's fields are usable only between the two calls.
 */
package com.norvivex.template.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RadioActivity_ViewBinding implements Unbinder {
  private RadioActivity target;

  /**
   * Kept so unbind can detach the listener it set, since the activity holds no reference to this
   * view.
   */
  private View backView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set
   * before this runs.
   */
  public RadioActivity_ViewBinding(RadioActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RadioActivity_ViewBinding(final RadioActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the tree or the view has a different class, and
    // the message names the field, so a layout change shows up at bind time rather than as a later
    // null.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.radio_first_single = Utils.findRequiredViewAsType(source, com.norvivex.mobile.R.id.radio_first_single, "field 'radio_first_single'", CheckBox.class);
    target.radio_group_more = Utils.findRequiredViewAsType(source, com.norvivex.mobile.R.id.radio_group_more, "field 'radio_group_more'", RadioGroup.class);
    target.radio_first_more = Utils.findRequiredViewAsType(source, com.norvivex.mobile.R.id.radio_first_more, "field 'radio_first_more'", RadioButton.class);
    target.radio_two_more = Utils.findRequiredViewAsType(source, com.norvivex.mobile.R.id.radio_two_more, "field 'radio_two_more'", RadioButton.class);
    target.radio_three_more = Utils.findRequiredViewAsType(source, com.norvivex.mobile.R.id.radio_three_more, "field 'radio_three_more'", RadioButton.class);
    target.radio_four_more = Utils.findRequiredViewAsType(source, com.norvivex.mobile.R.id.radio_four_more, "field 'radio_four_more'", RadioButton.class);
    target.radio_first_alone = Utils.findRequiredViewAsType(source, com.norvivex.mobile.R.id.radio_first_alone, "field 'radio_first_alone'", CheckBox.class);
    target.radio_group_equal = Utils.findRequiredViewAsType(source, com.norvivex.mobile.R.id.radio_group_equal, "field 'radio_group_equal'", RadioGroup.class);
    target.radio_first_equal = Utils.findRequiredViewAsType(source, com.norvivex.mobile.R.id.radio_first_equal, "field 'radio_first_equal'", RadioButton.class);
    target.radio_two_equal = Utils.findRequiredViewAsType(source, com.norvivex.mobile.R.id.radio_two_equal, "field 'radio_two_equal'", RadioButton.class);
    view = Utils.findRequiredView(source, com.norvivex.mobile.R.id.back, "method 'onClick'");
    backView = view;
    // The debouncing listener drops further clicks until the current one has been handled, so
    // rapid taps reach onClick once. The handler takes no view because only this one view is bound
    // to it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    RadioActivity target = this.target;
    // A second unbind fails here rather than running again, because target has already been set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.radio_first_single = null;
    target.radio_group_more = null;
    target.radio_first_more = null;
    target.radio_two_more = null;
    target.radio_three_more = null;
    target.radio_four_more = null;
    target.radio_first_alone = null;
    target.radio_group_equal = null;
    target.radio_first_equal = null;
    target.radio_two_equal = null;

    // Removing the listener also drops the reference to the activity captured by the anonymous
    // listener, not just this object's reference.
    backView.setOnClickListener(null);
    backView = null;
  }
}
