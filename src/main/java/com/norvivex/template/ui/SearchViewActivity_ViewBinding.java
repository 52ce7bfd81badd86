/*
 * Looks up a SearchViewActivity's views by resource id, stores them in its fields, and sends
 * clicks on six views to its single onClick method through debouncing listeners. The constructor
 * must run after the activity's layout is in place, because each lookup is required and throws if
 * the id is absent or the view has the wrong type. The six clicked views are also kept here so
 * that unbind can detach their listeners after clearing the activity's fields.
 */
package com.norvivex.template.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvivex.template.customview.XEditText;

public class SearchViewActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null means the bindings were already cleared.
   */
  private SearchViewActivity target;

  /**
   * Click targets are remembered here only so unbind can remove their listeners later.
   */
  private View deleteView;

  private View tvAllHistoryView;

  private View backView;

  private View tvOneCancleView;

  private View tvTwoCancleView;

  private View ivScanView;

  public SearchViewActivity_ViewBinding(SearchViewActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public SearchViewActivity_ViewBinding(final SearchViewActivity target, View source) {
    this.target = target;

    // Reused as scratch for each view that needs a click listener.
    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.xet_search_scan = Utils.findRequiredViewAsType(source, com.norvivex.mobile.R.id.xet_search_scan, "field 'xet_search_scan'", XEditText.class);
    target.xet_scan = Utils.findRequiredViewAsType(source, com.norvivex.mobile.R.id.xet_scan, "field 'xet_scan'", XEditText.class);
    target.rv_one = Utils.findRequiredViewAsType(source, com.norvivex.mobile.R.id.rv_one, "field 'rv_one'", RecyclerView.class);
    target.xet_histroy_one = Utils.findRequiredViewAsType(source, com.norvivex.mobile.R.id.xet_histroy_one, "field 'xet_histroy_one'", XEditText.class);
    // The delete view is both a field and a click target, so it is found untyped first, then cast,
    // and that same instance gets the listener; the description string names both uses for the
    // error message.
    view = Utils.findRequiredView(source, com.norvivex.mobile.R.id.delete, "field 'delete' and method 'onClick'");
    target.delete = Utils.castView(view, com.norvivex.mobile.R.id.delete, "field 'delete'", ImageView.class);
    deleteView = view;
    // Each listener calls doClick only for clicks that pass the debounce, so rapid repeated taps
    // do not reach the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view shares this one handler, so onClick has to tell them apart by the
        // view passed in.
        target.onClick(v);
      }
    });
    target.rv_two = Utils.findRequiredViewAsType(source, com.norvivex.mobile.R.id.rv_two, "field 'rv_two'", RecyclerView.class);
    target.xet_histroy_two = Utils.findRequiredViewAsType(source, com.norvivex.mobile.R.id.xet_histroy_two, "field 'xet_histroy_two'", XEditText.class);
    view = Utils.findRequiredView(source, com.norvivex.mobile.R.id.tv_all_history, "field 'tv_all_history' and method 'onClick'");
    target.tv_all_history = Utils.castView(view, com.norvivex.mobile.R.id.tv_all_history, "field 'tv_all_history'", TextView.class);
    tvAllHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back, cancel and scan views only receive clicks and are not stored on the activity.
    view = Utils.findRequiredView(source, com.norvivex.mobile.R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.norvivex.mobile.R.id.tv_one_cancle, "method 'onClick'");
    tvOneCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.norvivex.mobile.R.id.tv_two_cancle, "method 'onClick'");
    tvTwoCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.norvivex.mobile.R.id.iv_scan, "method 'onClick'");
    ivScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchViewActivity target = this.target;
    // A second unbind call fails here instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.xet_search_scan = null;
    target.xet_scan = null;
    target.rv_one = null;
    target.xet_histroy_one = null;
    target.delete = null;
    target.rv_two = null;
    target.xet_histroy_two = null;
    target.tv_all_history = null;

    // Removing each listener drops the listener's reference to the activity, so the views stop
    // routing clicks to it.
    deleteView.setOnClickListener(null);
    deleteView = null;
    tvAllHistoryView.setOnClickListener(null);
    tvAllHistoryView = null;
    backView.setOnClickListener(null);
    backView = null;
    tvOneCancleView.setOnClickListener(null);
    tvOneCancleView = null;
    tvTwoCancleView.setOnClickListener(null);
    tvTwoCancleView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
  }
}
