/*
 * Binds an ActionSheetActivity to its views: the constructor finds the title text view and three
 * clickable views, and sends each click to the activity's onClick. unbind clears all of these
 * links and may run only once.
 */
package com.norvivex.template.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ActionSheetActivity_ViewBinding implements Unbinder {
  private ActionSheetActivity target;

  private View viewBack;

  private View viewNormalSheet;

  private View viewCustomSheet;

  public ActionSheetActivity_ViewBinding(ActionSheetActivity target) {
    // Searches the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ActionSheetActivity_ViewBinding(final ActionSheetActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the missing member in the error raised when the view is absent.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, com.norvivex.mobile.R.id.back, "method 'onClick'");
    viewBack = view;
    // The debouncing listener drops rapid repeat clicks; because onClick is shared, it must tell
    // the views apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.norvivex.mobile.R.id.tv_normal_sheet, "method 'onClick'");
    viewNormalSheet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.norvivex.mobile.R.id.tv_custom_sheet, "method 'onClick'");
    viewCustomSheet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ActionSheetActivity target = this.target;
    // The first call sets target to null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewNormalSheet.setOnClickListener(null);
    viewNormalSheet = null;
    viewCustomSheet.setOnClickListener(null);
    viewCustomSheet = null;
  }
}
