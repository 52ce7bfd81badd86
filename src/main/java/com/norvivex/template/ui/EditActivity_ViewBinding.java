/*
 * Wires EditActivity's views to its fields and sends clicks on the send and back views to its
 * onClick(View); unbind undoes both. The constructor looks up each view under the given root and
 * fails at once when a view is absent or of the wrong type. It keeps the two clicked views only so
 * their listeners can be removed later. unbind may be called once; a second call throws because
 * target is already null.
 */
package com.norvivex.template.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvivex.template.customview.ScrollEditText;
import com.norvivex.template.customview.XEditText;

public class EditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks that the bindings have been cleared.
   */
  private EditActivity target;

  /**
   * Holds the send view so unbind can detach its click listener.
   */
  private View view2131231630;

  private View view2131230782;

  public EditActivity_ViewBinding(EditActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public EditActivity_ViewBinding(final EditActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.xet_common = Utils.findRequiredViewAsType(source, com.norvivex.mobile.R.id.xet_common, "field 'xet_common'", XEditText.class);
    target.xet_common_two = Utils.findRequiredViewAsType(source, com.norvivex.mobile.R.id.xet_common_two, "field 'xet_common_two'", XEditText.class);
    target.xet_btn = Utils.findRequiredViewAsType(source, com.norvivex.mobile.R.id.xet_btn, "field 'xet_btn'", XEditText.class);
    target.xet_scan = Utils.findRequiredViewAsType(source, com.norvivex.mobile.R.id.xet_scan, "field 'xet_scan'", XEditText.class);
    target.et_more = Utils.findRequiredViewAsType(source, com.norvivex.mobile.R.id.et_more, "field 'et_more'", ScrollEditText.class);
    target.tv_text_num = Utils.findRequiredViewAsType(source, com.norvivex.mobile.R.id.tv_text_num, "field 'tv_text_num'", TextView.class);
    // Looked up as a plain View first because the same view both fills tv_send and gets the
    // listener; the message names both uses in case the view is missing.
    view = Utils.findRequiredView(source, com.norvivex.mobile.R.id.tv_send, "field 'tv_send' and method 'onClick'");
    target.tv_send = Utils.castView(view, com.norvivex.mobile.R.id.tv_send, "field 'tv_send'", TextView.class);
    view2131231630 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // back has no field, only a listener, so it is kept only in view2131230782.
    view = Utils.findRequiredView(source, com.norvivex.mobile.R.id.back, "method 'onClick'");
    view2131230782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call is refused.
    this.target = null;

    target.title = null;
    target.xet_common = null;
    target.xet_common_two = null;
    target.xet_btn = null;
    target.xet_scan = null;
    target.et_more = null;
    target.tv_text_num = null;
    target.tv_send = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners that captured target.
    view2131231630.setOnClickListener(null);
    view2131231630 = null;
    view2131230782.setOnClickListener(null);
    view2131230782 = null;
  }
}
