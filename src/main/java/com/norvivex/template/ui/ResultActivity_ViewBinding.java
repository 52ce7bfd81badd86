/*
 * Connects ResultActivity's title field and three clickable views to the activity, and disconnects
 * them on unbind. This is the class that ButterKnife.bind(this) in ResultActivity.init locates.
 * The constructor finds each view under a root, stores the clickable ones, and gives each a
 * debouncing listener. The listener forwards the view to onClick(View), whose switch on id picks
 * the action. Unbind sets target to null first, so it can succeed once per instance.
 */
package com.norvivex.template.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ResultActivity_ViewBinding implements Unbinder {
  private ResultActivity target;

  private View backView;

  private View nullResultView;

  private View notResultView;

  /**
   * Defaults the root to the decor view, so the whole window is searched.
   */
  public ResultActivity_ViewBinding(ResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResultActivity_ViewBinding(final ResultActivity target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view throws here, and the message carries the quoted field name.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, com.norvivex.mobile.R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.norvivex.mobile.R.id.tv_null_result, "method 'onClick'");
    nullResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.norvivex.mobile.R.id.tv_not_result, "method 'onClick'");
    notResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    // Each stored view sheds its listener, so the activity captured by that listener can be
    // released along with the screen.
    backView.setOnClickListener(null);
    backView = null;
    nullResultView.setOnClickListener(null);
    nullResultView = null;
    notResultView.setOnClickListener(null);
    notResultView = null;
  }
}
