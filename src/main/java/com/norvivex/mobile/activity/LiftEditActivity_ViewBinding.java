/*
 * Binds the views of a LiftEditActivity layout to the activity's fields, routes their clicks to
 * it, and later undoes both. The constructor looks up each view by resource id under a root view,
 * casts it to the declared field type and assigns it on the activity. Twelve of those views also
 * get a debounced click listener that forwards to the activity's single onClick(View). Those
 * twelve are kept in private fields so that unbind(), which may run only once, can detach each
 * listener and null every field the constructor set.
 */
package com.norvivex.mobile.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvivex.mobile.R;
import com.norvivex.template.customview.ScrollEditText;
import com.norvivex.template.customview.XEditText;

public class LiftEditActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(), which treats a null value here as a sign that it has
   * already run.
   */
  private LiftEditActivity target;

  /**
   * Each view7f08... field keeps one view that received a click listener, only so unbind() can
   * remove that listener later; views bound without a listener are not kept.
   */
  private View view7f08003e;

  private View view7f08030a;

  private View view7f0801c0;

  private View view7f0801cc;

  private View view7f0801ba;

  private View view7f0801c6;

  private View view7f0801be;

  private View view7f0801d3;

  private View view7f0801c3;

  private View view7f080383;

  private View view7f08008b;

  private View view7f080023;

  /**
   * Searches from the window's decor view, so any view in the window can be found; the activity's
   * content view must already be set, or the first required lookup throws.
   */
  public LiftEditActivity_ViewBinding(LiftEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views are resolved independently, so their order carries no dependency. findRequiredView
   * throws IllegalStateException, quoting the description string, when an id is absent under
   * source, and castView throws when the view is not of the requested class. A layout missing any
   * of these ids, or using another widget type, therefore fails here at bind time rather than on
   * first use.
   */
  public LiftEditActivity_ViewBinding(LiftEditActivity target, View source) {
    this.target = target;

    // Scratch reference reused for every view that needs both a field and a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view7f08003e = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // on the next main-thread pass, so a rapid second tap on this or any other bound view is
    // dropped instead of reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures the constructor's target parameter rather than this.target, so it
        // keeps the activity reachable until unbind() clears the listener.
        target.onClick(v);
      }
    });
    // Field-only views like this one get no listener and so no view7f08... field; unbind() only
    // nulls them on the activity.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.msgTv = Utils.findRequiredViewAsType(source, R.id.msg_tv, "field 'msgTv'", LinearLayout.class);
    target.chooseParentLoayout = Utils.findRequiredViewAsType(source, R.id.choose_parent_loayout, "field 'chooseParentLoayout'", LinearLayout.class);
    target.chooseThrough = Utils.findRequiredViewAsType(source, R.id.choose_through, "field 'chooseThrough'", Switch.class);
    target.liftAddress1 = Utils.findRequiredViewAsType(source, R.id.lift_address1, "field 'liftAddress1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_scan, "field 'titleScan' and method 'onClick'");
    target.titleScan = Utils.castView(view, R.id.title_scan, "field 'titleScan'", ImageView.class);
    view7f08030a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.addLiftId = Utils.findRequiredViewAsType(source, R.id.add_lift_id, "field 'addLiftId'", TextView.class);
    target.liftName = Utils.findRequiredViewAsType(source, R.id.lift_name, "field 'liftName'", XEditText.class);
    view = Utils.findRequiredView(source, R.id.lift_create, "field 'liftCreate' and method 'onClick'");
    target.liftCreate = Utils.castView(view, R.id.lift_create, "field 'liftCreate'", TextView.class);
    view7f0801c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lift_project_name, "field 'liftProjectName' and method 'onClick'");
    target.liftProjectName = Utils.castView(view, R.id.lift_project_name, "field 'liftProjectName'", TextView.class);
    view7f0801cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lift_address, "field 'liftAddress' and method 'onClick'");
    target.liftAddress = Utils.castView(view, R.id.lift_address, "field 'liftAddress'", TextView.class);
    view7f0801ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // XEditText and ScrollEditText fields are cast to those custom classes, so the layout must
    // declare those widget types, or subclasses of them, under these ids.
    target.liftTotalFloor = Utils.findRequiredViewAsType(source, R.id.lift_total_floor, "field 'liftTotalFloor'", XEditText.class);
    target.liftBackFloor = Utils.findRequiredViewAsType(source, R.id.lift_back_floor, "field 'liftBackFloor'", XEditText.class);
    target.liftModel = Utils.findRequiredViewAsType(source, R.id.lift_model, "field 'liftModel'", XEditText.class);
    target.liftDeviceName = Utils.findRequiredViewAsType(source, R.id.lift_device_name, "field 'liftDeviceName'", XEditText.class);
    target.faceDeviceName = Utils.findRequiredViewAsType(source, R.id.face_device_name, "field 'faceDeviceName'", XEditText.class);
    target.liftRatedSpeed = Utils.findRequiredViewAsType(source, R.id.lift_rated_speed, "field 'liftRatedSpeed'", XEditText.class);
    target.liftRatedLoad = Utils.findRequiredViewAsType(source, R.id.lift_rated_load, "field 'liftRatedLoad'", XEditText.class);
    view = Utils.findRequiredView(source, R.id.lift_maintain_type, "field 'liftMaintainType' and method 'onClick'");
    target.liftMaintainType = Utils.castView(view, R.id.lift_maintain_type, "field 'liftMaintainType'", TextView.class);
    view7f0801c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.liftMaintainTypeId = Utils.findRequiredViewAsType(source, R.id.lift_maintain_type_id, "field 'liftMaintainTypeId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lift_building, "field 'liftBuilding' and method 'onClick'");
    target.liftBuilding = Utils.castView(view, R.id.lift_building, "field 'liftBuilding'", TextView.class);
    view7f0801be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lift_unit, "field 'liftUnit' and method 'onClick'");
    target.liftUnit = Utils.castView(view, R.id.lift_unit, "field 'liftUnit'", TextView.class);
    view7f0801d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lift_door, "field 'liftDoor' and method 'onClick'");
    target.liftDoor = Utils.castView(view, R.id.lift_door, "field 'liftDoor'", TextView.class);
    view7f0801c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.liftBuildingId = Utils.findRequiredViewAsType(source, R.id.lift_building_id, "field 'liftBuildingId'", TextView.class);
    target.liftUnitId = Utils.findRequiredViewAsType(source, R.id.lift_unit_id, "field 'liftUnitId'", TextView.class);
    target.liftDoorId = Utils.findRequiredViewAsType(source, R.id.lift_door_id, "field 'liftDoorId'", TextView.class);
    target.etMore = Utils.findRequiredViewAsType(source, R.id.et_more, "field 'etMore'", ScrollEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onClick'");
    target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    view7f080383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.factoryChild = Utils.findRequiredViewAsType(source, R.id.factory_child, "field 'factoryChild'", TextView.class);
    // Both Switch fields, chooseThrough and chooseIsbelong, are bound without a listener, so this
    // class reacts to neither toggle.
    target.chooseIsbelong = Utils.findRequiredViewAsType(source, R.id.choose_isbelong, "field 'chooseIsbelong'", Switch.class);
    view = Utils.findRequiredView(source, R.id.choose_parent_lift, "field 'chooseParentLift' and method 'onClick'");
    target.chooseParentLift = Utils.castView(view, R.id.choose_parent_lift, "field 'chooseParentLift'", TextView.class);
    view7f08008b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.parentLiftMsg = Utils.findRequiredViewAsType(source, R.id.parent_lift_msg, "field 'parentLiftMsg'", TextView.class);
    // add_alarmer is bound for its click only: the activity has no field for it, so unbind()
    // detaches its listener but has nothing to null.
    view = Utils.findRequiredView(source, R.id.add_alarmer, "method 'onClick'");
    view7f080023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the field into a local before clearing it, so the rest of the method still reaches the
    // activity while any repeated call sees null.
    LiftEditActivity target = this.target;
    // Unbinding twice throws, so the owner must call unbind() exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the activity object from holding the view hierarchy after
    // unbinding.
    target.back = null;
    target.title = null;
    target.msgTv = null;
    target.chooseParentLoayout = null;
    target.chooseThrough = null;
    target.liftAddress1 = null;
    target.titleScan = null;
    target.addLiftId = null;
    target.liftName = null;
    target.liftCreate = null;
    target.liftProjectName = null;
    target.liftAddress = null;
    target.liftTotalFloor = null;
    target.liftBackFloor = null;
    target.liftModel = null;
    target.liftDeviceName = null;
    target.faceDeviceName = null;
    target.liftRatedSpeed = null;
    target.liftRatedLoad = null;
    target.liftMaintainType = null;
    target.liftMaintainTypeId = null;
    target.liftBuilding = null;
    target.liftUnit = null;
    target.liftDoor = null;
    target.liftBuildingId = null;
    target.liftUnitId = null;
    target.liftDoorId = null;
    target.etMore = null;
    target.tv_save = null;
    target.factoryChild = null;
    target.chooseIsbelong = null;
    target.chooseParentLift = null;
    target.parentLiftMsg = null;

    // Clearing each listener breaks the view's reference to the anonymous listener and, through
    // it, to the activity; the stored view is then released as well.
    view7f08003e.setOnClickListener(null);
    view7f08003e = null;
    view7f08030a.setOnClickListener(null);
    view7f08030a = null;
    view7f0801c0.setOnClickListener(null);
    view7f0801c0 = null;
    view7f0801cc.setOnClickListener(null);
    view7f0801cc = null;
    view7f0801ba.setOnClickListener(null);
    view7f0801ba = null;
    view7f0801c6.setOnClickListener(null);
    view7f0801c6 = null;
    view7f0801be.setOnClickListener(null);
    view7f0801be = null;
    view7f0801d3.setOnClickListener(null);
    view7f0801d3 = null;
    view7f0801c3.setOnClickListener(null);
    view7f0801c3 = null;
    view7f080383.setOnClickListener(null);
    view7f080383 = null;
    view7f08008b.setOnClickListener(null);
    view7f08008b = null;
    view7f080023.setOnClickListener(null);
    view7f080023 = null;
  }
}
