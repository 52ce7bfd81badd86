/*
 * Binds LiftAddActivity's form fields to views under a root view and hooks the clickable ones to
 * one click handler. For each id the constructor looks up the view, checks its type and stores it
 * in the activity's field. Clickable views are also kept here and get a debouncing listener that
 * passes the clicked view to target.onClick, so that method has to tell them apart by the view it
 * receives. unbind reverses all of this and can succeed only once per binding.
 */
package com.norvivex.mobile.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvivex.mobile.R;
import com.norvivex.template.customview.ScrollEditText;
import com.norvivex.template.customview.XEditText;

public class LiftAddActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets it to null, and that null marks the binding as
     * already cleared.
     */
    private LiftAddActivity target;

    /**
     * One field per view that receives a click listener, fourteen in all. Each is held only so that
     * unbind can detach its listener.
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
    private View view7f080023;
    private View view7f080383;
    private View view7f08008b;
    private View view7f0801a5;
    private View view7f0801d1;

    public LiftAddActivity_ViewBinding(LiftAddActivity target) {
        // Searches the whole window through its decor view, so the activity's layout must already
        // be in place or every lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    public LiftAddActivity_ViewBinding(final LiftAddActivity target, View source) {
        // The target is stored before any lookup. If a lookup throws partway, the fields assigned
        // earlier stay set and no binding exists to clear them.
        this.target = target;

        // Each clickable view is first fetched untyped so the same instance can be cast into its
        // field, kept for unbind and given a listener.
        View view;
        // findRequiredView throws IllegalStateException when R.id.back is missing; the quoted text
        // names both the field and onClick in that message.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        // castView checks that the view is an ImageView and throws with the field name if it is
        // not.
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        view7f08003e = view;
        // DebouncingOnClickListener ignores clicks that arrive before the main thread runs the
        // reset posted by the previous click, so a double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // Views without a listener use the one-step typed lookup and are not kept here, since
        // unbind only needs to null the activity field.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.title_scan, "field 'titleScan' and method 'onClick'");
        target.titleScan = Utils.castView(view, R.id.title_scan, "field 'titleScan'", ImageView.class);
        view7f08030a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // Bound as a plain TextView with no listener, unlike liftCreate just after it.
        target.addLiftId = Utils.findRequiredViewAsType(source, R.id.add_lift_id, "field 'addLiftId'", TextView.class);
        // The text inputs must be XEditText; a plain EditText at this id would fail the type check
        // and stop construction here.
        target.liftName = Utils.findRequiredViewAsType(source, R.id.lift_name, "field 'liftName'", XEditText.class);

        // liftCreate, liftProjectName and liftAddress are TextViews, not inputs, made clickable
        // through the shared onClick.
        view = Utils.findRequiredView(source, R.id.lift_create, "field 'liftCreate' and method 'onClick'");
        target.liftCreate = Utils.castView(view, R.id.lift_create, "field 'liftCreate'", TextView.class);
        view7f0801c0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.lift_project_name, "field 'liftProjectName' and method 'onClick'");
        target.liftProjectName = Utils.castView(view, R.id.lift_project_name, "field 'liftProjectName'", TextView.class);
        view7f0801cc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.lift_address, "field 'liftAddress' and method 'onClick'");
        target.liftAddress = Utils.castView(view, R.id.lift_address, "field 'liftAddress'", TextView.class);
        view7f0801ba = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // Each of these seven must be an XEditText in the layout; any mismatch throws at that
        // lookup and leaves only the earlier fields set.
        target.liftTotalFloor = Utils.findRequiredViewAsType(source, R.id.lift_total_floor, "field 'liftTotalFloor'", XEditText.class);
        target.liftBackFloor = Utils.findRequiredViewAsType(source, R.id.lift_back_floor, "field 'liftBackFloor'", XEditText.class);
        target.liftModel = Utils.findRequiredViewAsType(source, R.id.lift_model, "field 'liftModel'", XEditText.class);
        target.liftDeviceName = Utils.findRequiredViewAsType(source, R.id.lift_device_name, "field 'liftDeviceName'", XEditText.class);
        target.faceDeviceName = Utils.findRequiredViewAsType(source, R.id.face_device_name, "field 'faceDeviceName'", XEditText.class);
        target.liftRatedSpeed = Utils.findRequiredViewAsType(source, R.id.lift_rated_speed, "field 'liftRatedSpeed'", XEditText.class);
        target.liftRatedLoad = Utils.findRequiredViewAsType(source, R.id.lift_rated_load, "field 'liftRatedLoad'", XEditText.class);

        // liftMaintainType, liftBuilding, liftUnit and liftDoor each get a listener; the TextViews
        // whose names end in Id, bound next to them, get none.
        view = Utils.findRequiredView(source, R.id.lift_maintain_type, "field 'liftMaintainType' and method 'onClick'");
        target.liftMaintainType = Utils.castView(view, R.id.lift_maintain_type, "field 'liftMaintainType'", TextView.class);
        view7f0801c6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.liftMaintainTypeId = Utils.findRequiredViewAsType(source, R.id.lift_maintain_type_id, "field 'liftMaintainTypeId'", TextView.class);

        view = Utils.findRequiredView(source, R.id.lift_building, "field 'liftBuilding' and method 'onClick'");
        target.liftBuilding = Utils.castView(view, R.id.lift_building, "field 'liftBuilding'", TextView.class);
        view7f0801be = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.lift_unit, "field 'liftUnit' and method 'onClick'");
        target.liftUnit = Utils.castView(view, R.id.lift_unit, "field 'liftUnit'", TextView.class);
        view7f0801d3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.lift_door, "field 'liftDoor' and method 'onClick'");
        target.liftDoor = Utils.castView(view, R.id.lift_door, "field 'liftDoor'", TextView.class);
        view7f0801c3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.liftBuildingId = Utils.findRequiredViewAsType(source, R.id.lift_building_id, "field 'liftBuildingId'", TextView.class);
        target.liftUnitId = Utils.findRequiredViewAsType(source, R.id.lift_unit_id, "field 'liftUnitId'", TextView.class);
        target.liftDoorId = Utils.findRequiredViewAsType(source, R.id.lift_door_id, "field 'liftDoorId'", TextView.class);
        // etMore is typed as ScrollEditText, separately from the XEditText inputs above.
        target.etMore = Utils.findRequiredViewAsType(source, R.id.et_more, "field 'etMore'", ScrollEditText.class);

        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onClick'");
        // tv_save is the only Button binding; castView throws if the layout has a plain TextView
        // at R.id.tv_save.
        target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", Button.class);
        view7f080383 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // Both scan icons forward to the same onClick as every other clickable view here; the
        // handler sees which one was tapped only through the view argument.
        view = Utils.findRequiredView(source, R.id.face_scan, "field 'faceScan' and method 'onClick'");
        target.faceScan = Utils.castView(view, R.id.face_scan, "field 'faceScan'", ImageView.class);
        view7f0801a5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lift_scan, "field 'liftScan' and method 'onClick'");
        target.liftScan = Utils.castView(view, R.id.lift_scan, "field 'liftScan'", ImageView.class);
        view7f0801d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // addAlarmer is bound after the scan icons although its stored view is declared earlier;
        // no lookup depends on another, so this order has no effect.
        view = Utils.findRequiredView(source, R.id.add_alarmer, "field 'addAlarmer' and method 'onClick'");
        target.addAlarmer = Utils.castView(view, R.id.add_alarmer, "field 'addAlarmer'", ImageView.class);
        view7f080023 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // chooseIsbelong and chooseThrough are bound as Switch views, and this class registers no
        // listener on either one.
        target.chooseIsbelong = Utils.findRequiredViewAsType(source, R.id.choose_isbelong, "field 'chooseIsbelong'", Switch.class);

        // chooseParentLift is the last clickable view bound; unbind detaches its listener together
        // with the others.
        view = Utils.findRequiredView(source, R.id.choose_parent_lift, "field 'chooseParentLift' and method 'onClick'");
        target.chooseParentLift = Utils.castView(view, R.id.choose_parent_lift, "field 'chooseParentLift'", TextView.class);
        view7f08008b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The last five views get only a typed field and no listener.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
        target.parentLiftMsg = Utils.findRequiredViewAsType(source, R.id.parent_lift_msg, "field 'parentLiftMsg'", TextView.class);
        target.chooseThrough = Utils.findRequiredViewAsType(source, R.id.choose_through, "field 'chooseThrough'", Switch.class);

        // liftAddress1 is a separate TextView from the clickable liftAddress; the two ids are
        // looked up independently.
        target.liftAddress1 = Utils.findRequiredViewAsType(source, R.id.lift_address1, "field 'liftAddress1'", TextView.class);
        target.factoryChild = Utils.findRequiredViewAsType(source, R.id.factory_child, "field 'factoryChild'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copies target to a local so its fields can still be cleared after this.target is nulled.
        LiftAddActivity target = this.target;
        // A second call finds target null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every activity field the constructor assigned, listener or not, so the activity no
        // longer holds references to the view tree through them.
        target.back = null;
        target.title = null;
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
        target.faceScan = null;
        target.liftScan = null;
        target.addAlarmer = null;
        target.chooseIsbelong = null;
        target.chooseParentLift = null;
        target.titleBar = null;
        target.parentLiftMsg = null;
        target.chooseThrough = null;
        target.liftAddress1 = null;
        target.factoryChild = null;
        // Detaches the listeners from the same views they were set on. Every stored view is
        // non-null here, because the constructor either sets all fourteen or throws.
        view7f08003e.setOnClickListener(null);
        // Each stored view is nulled right after its listener is removed, so once unbind returns
        // this binding refers to no view.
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
        // The detach order differs from the bind order; each view is handled on its own, so the
        // order has no effect.
        view7f080383.setOnClickListener(null);
        view7f080383 = null;
        view7f080023.setOnClickListener(null);
        view7f080023 = null;
        view7f08008b.setOnClickListener(null);
        view7f08008b = null;
        view7f0801a5.setOnClickListener(null);
        view7f0801a5 = null;
        view7f0801d1.setOnClickListener(null);
        view7f0801d1 = null;
    }
}
