/*
 * Connects ParamViewActivity's annotated fields to views under a source view and sends clicks on
 * back, refresh and the edit button to its onClick. The constructor finds each view by id and
 * casts it to its field type. It keeps the three clickable views so that unbind can detach their
 * listeners. unbind nulls every field and listener and works once per instance.
 */
package com.norvivex.mobile.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvivex.mobile.R;

public class ParamViewActivity_ViewBinding implements Unbinder {
  private ParamViewActivity target;

  private View view2131230782;

  private View view2131231324;

  /**
   * The edit button has no field in the activity, so this is the only reference unbind has to it.
   */
  private View view2131230825;

  public ParamViewActivity_ViewBinding(ParamViewActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ParamViewActivity_ViewBinding(final ParamViewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131230782 = view;
    // DebouncingOnClickListener ignores further clicks until the pending one is handled, so a fast
    // double tap reaches onClick once. All three listeners share the same onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.refresh, "field 'refresh' and method 'onClick'");
    target.refresh = Utils.castView(view, R.id.refresh, "field 'refresh'", ImageView.class);
    view2131231324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.loadLess = Utils.findRequiredViewAsType(source, R.id.load_less, "field 'loadLess'", CheckBox.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.load_more, "field 'loadMore'", CheckBox.class);
    target.loadFull = Utils.findRequiredViewAsType(source, R.id.load_full, "field 'loadFull'", CheckBox.class);
    target.loadOver = Utils.findRequiredViewAsType(source, R.id.load_over, "field 'loadOver'", CheckBox.class);
    target.weightPercent = Utils.findRequiredViewAsType(source, R.id.weight_percent, "field 'weightPercent'", TextView.class);
    target.curfloor = Utils.findRequiredViewAsType(source, R.id.curfloor, "field 'curfloor'", TextView.class);
    target.liftUp = Utils.findRequiredViewAsType(source, R.id.lift_up, "field 'liftUp'", RadioButton.class);
    target.liftDown = Utils.findRequiredViewAsType(source, R.id.lift_down, "field 'liftDown'", RadioButton.class);
    target.liftStop = Utils.findRequiredViewAsType(source, R.id.lift_stop, "field 'liftStop'", RadioButton.class);
    target.floorSelected = Utils.findRequiredViewAsType(source, R.id.floor_selected, "field 'floorSelected'", TextView.class);
    target.floorUpSelected = Utils.findRequiredViewAsType(source, R.id.floor_up_selected, "field 'floorUpSelected'", TextView.class);
    target.floorDownSelected = Utils.findRequiredViewAsType(source, R.id.floor_down_selected, "field 'floorDownSelected'", TextView.class);
    target.guanton = Utils.findRequiredViewAsType(source, R.id.guanton, "field 'guanton'", CheckBox.class);
    target.controlDouble = Utils.findRequiredViewAsType(source, R.id.control_double, "field 'controlDouble'", RadioButton.class);
    target.controlMultiple = Utils.findRequiredViewAsType(source, R.id.control_multiple, "field 'controlMultiple'", RadioButton.class);
    target.radioRv = Utils.findRequiredViewAsType(source, R.id.radio_rv, "field 'radioRv'", RecyclerView.class);
    // Listener only: the view is found by id, wired to onClick and not assigned to any field.
    view = Utils.findRequiredView(source, R.id.btn_edit, "method 'onClick'");
    view2131230825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ParamViewActivity target = this.target;
    // A second call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlRefresh = null;
    target.back = null;
    target.title = null;
    target.refresh = null;
    target.loadLess = null;
    target.loadMore = null;
    target.loadFull = null;
    target.loadOver = null;
    target.weightPercent = null;
    target.curfloor = null;
    target.liftUp = null;
    target.liftDown = null;
    target.liftStop = null;
    target.floorSelected = null;
    target.floorUpSelected = null;
    target.floorDownSelected = null;
    target.guanton = null;
    target.controlDouble = null;
    target.controlMultiple = null;
    target.radioRv = null;

    // Removing the listeners keeps the stored views from holding the activity through the
    // anonymous listeners after unbind.
    view2131230782.setOnClickListener(null);
    view2131230782 = null;
    view2131231324.setOnClickListener(null);
    view2131231324 = null;
    view2131230825.setOnClickListener(null);
    view2131230825 = null;
  }
}
