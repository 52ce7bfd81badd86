/*
 * Binds the views of a LiftGrantUserAddActivity layout to the activity's fields and routes clicks
 * on seven of them to its single onClick(View). The constructor finds each view by resource id
 * under a root view, casts it to the requested class and assigns it. Views that take clicks also
 * get a debounced listener and are stored in private fields. unbind() may run only once: it nulls
 * the activity's fields and detaches the stored listeners.
 */
package com.norvivex.mobile.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvivex.mobile.R;
import com.norvivex.template.customview.XEditText;

public class LiftGrantUserAddActivity_ViewBinding implements Unbinder {
  private LiftGrantUserAddActivity target;

  /**
   * Views that received a listener, kept only so unbind() can remove it; three of them (address,
   * key, cancel) have no activity field at all.
   */
  private View view7f08003e;

  private View view7f08034b;

  private View view7f080383;

  private View view7f08028a;

  private View view7f08002b;

  private View view7f0801ae;

  private View view7f08007d;

  /**
   * Uses the decor view as root, so the activity's content view must be set before this runs, or
   * the first lookup throws.
   */
  public LiftGrantUserAddActivity_ViewBinding(LiftGrantUserAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any missing id or mismatched widget class makes findRequiredView or castView throw
   * IllegalStateException during construction, with the description string in the message.
   */
  public LiftGrantUserAddActivity_ViewBinding(LiftGrantUserAddActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view7f08003e = view;
    // All DebouncingOnClickListener instances share one enabled flag, so a tap on any bound view
    // right after another is dropped until the main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Captures the constructor argument, so the activity stays reachable from this view until
        // unbind() clears the listener.
        target.onClick(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onClick'");
    target.tvEndDate = Utils.castView(view, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    view7f08034b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.detailAddress = Utils.findRequiredViewAsType(source, R.id.detailAddress, "field 'detailAddress'", TextView.class);
    target.addUsername = Utils.findRequiredViewAsType(source, R.id.add_username, "field 'addUsername'", XEditText.class);
    // Field names need not match ids: recyclerKey is found under R.id.recycle_key, and addAddress,
    // addKey, cbFace and cbQr below use ids tv_add_address, tv_add_key, face and qr; the
    // description strings quote the field names.
    target.recyclerKey = Utils.findRequiredViewAsType(source, R.id.recycle_key, "field 'recyclerKey'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    // castView checks for Button here, so the tv_save view in this activity's layout must be a
    // Button or a subclass of it.
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", Button.class);
    view7f080383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.addMobile = Utils.findRequiredViewAsType(source, R.id.add_mobile, "field 'addMobile'", XEditText.class);
    target.addRemark = Utils.findRequiredViewAsType(source, R.id.add_remark, "field 'addRemark'", XEditText.class);
    target.recycleButton = Utils.findRequiredViewAsType(source, R.id.recycle_button, "field 'recycleButton'", RecyclerView.class);
    target.recycleAddress = Utils.findRequiredViewAsType(source, R.id.recycle_address, "field 'recycleAddress'", RecyclerView.class);
    target.searchCommunity = Utils.findRequiredViewAsType(source, R.id.search_community, "field 'searchCommunity'", XEditText.class);
    target.addAddress = Utils.findRequiredViewAsType(source, R.id.tv_add_address, "field 'addAddress'", TextView.class);
    target.chooseKeys = Utils.findRequiredViewAsType(source, R.id.choose_keys, "field 'chooseKeys'", LinearLayout.class);
    target.addKey = Utils.findRequiredViewAsType(source, R.id.tv_add_key, "field 'addKey'", TextView.class);
    target.cbFace = Utils.findRequiredViewAsType(source, R.id.face, "field 'cbFace'", CheckBox.class);
    target.cbQr = Utils.findRequiredViewAsType(source, R.id.qr, "field 'cbQr'", CheckBox.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.save_keys, "field 'saveKeys' and method 'onClick'");
    target.saveKeys = Utils.castView(view, R.id.save_keys, "field 'saveKeys'", Button.class);
    view7f08028a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.editFloor = Utils.findRequiredViewAsType(source, R.id.editFloor, "field 'editFloor'", TextView.class);
    // address, key and cancel are click-only: each gets a listener and a stored view but no
    // activity field, so unbind() detaches them without nulling anything on the activity.
    view = Utils.findRequiredView(source, R.id.address, "method 'onClick'");
    view7f08002b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.key, "method 'onClick'");
    view7f0801ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    view7f08007d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the nulling below reach the activity, while a second call sees null and
    // throws.
    LiftGrantUserAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be collected while the activity object persists.
    target.back = null;
    target.title = null;
    target.tvEndDate = null;
    target.detailAddress = null;
    target.addUsername = null;
    target.recyclerKey = null;
    target.tvSave = null;
    target.addMobile = null;
    target.addRemark = null;
    target.recycleButton = null;
    target.recycleAddress = null;
    target.searchCommunity = null;
    target.addAddress = null;
    target.chooseKeys = null;
    target.addKey = null;
    target.cbFace = null;
    target.cbQr = null;
    target.linear = null;
    target.saveKeys = null;
    target.editFloor = null;

    // Removing each listener drops the view's path back to the activity through the captured
    // constructor argument.
    view7f08003e.setOnClickListener(null);
    view7f08003e = null;
    view7f08034b.setOnClickListener(null);
    view7f08034b = null;
    view7f080383.setOnClickListener(null);
    view7f080383 = null;
    view7f08028a.setOnClickListener(null);
    view7f08028a = null;
    view7f08002b.setOnClickListener(null);
    view7f08002b = null;
    view7f0801ae.setOnClickListener(null);
    view7f0801ae = null;
    view7f08007d.setOnClickListener(null);
    view7f08007d = null;
  }
}
