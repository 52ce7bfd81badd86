/*
 * Connects a FragEmulate instance to its inflated layout. The constructor looks up fourteen
 * display views by id and stores them in the fragment's fields, then wires four buttons so their
 * clicks reach the fragment's onClick. unbind reverses all of this by nulling the fragment fields
 * and detaching the click listeners, and it may succeed only once per binder.
 */
package com.norvivex.mobile.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvivex.mobile.R;

public class FragEmulate_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * released.
   */
  private FragEmulate target;

  /**
   * The four clickable views are kept here only so unbind can remove their listeners later.
   */
  private View btnViewParam;
  private View btnErrorList;
  private View btnEditLift;
  private View btnGrantUser;

  public FragEmulate_ViewBinding(final FragEmulate target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view is not of the given class,
    // so the layout must contain every one of these ids with a matching widget type.
    target.test_connect = Utils.findRequiredViewAsType(source, R.id.test_connect, "field 'test_connect'", TextView.class);
    target.receive_msg = Utils.findRequiredViewAsType(source, R.id.receive_msg, "field 'receive_msg'", TextView.class);
    target.moshi = Utils.findRequiredViewAsType(source, R.id.moshi, "field 'moshi'", TextView.class);
    target.curfloor = Utils.findRequiredViewAsType(source, R.id.curfloor, "field 'curfloor'", TextView.class);
    target.direction = Utils.findRequiredViewAsType(source, R.id.direction, "field 'direction'", TextView.class);
    target.speed = Utils.findRequiredViewAsType(source, R.id.speed, "field 'speed'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.kun_ren = Utils.findRequiredViewAsType(source, R.id.kun_ren, "field 'kun_ren'", TextView.class);
    target.is_error = Utils.findRequiredViewAsType(source, R.id.is_error, "field 'is_error'", TextView.class);
    target.error_code = Utils.findRequiredViewAsType(source, R.id.error_code, "field 'error_code'", TextView.class);
    target.wsMsg = Utils.findRequiredViewAsType(source, R.id.ws_msg, "field 'wsMsg'", LinearLayout.class);
    target.wsDisconnnectImg = Utils.findRequiredViewAsType(source, R.id.ws_disconnnect_img, "field 'wsDisconnnectImg'", ImageView.class);
    target.wsConnnectErrorImg = Utils.findRequiredViewAsType(source, R.id.ws_connnect_error_img, "field 'wsConnnectErrorImg'", ImageView.class);
    target.tvUuid = Utils.findRequiredViewAsType(source, R.id.tv_uuid, "field 'tvUuid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_view_param, "method 'onClick'");
    btnViewParam = view;
    // The debouncing listener drops clicks that arrive too soon after a previous one and forwards
    // the rest. All four buttons share target.onClick, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_error_list, "method 'onClick'");
    btnErrorList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit_lift, "method 'onClick'");
    btnEditLift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_grant_user, "method 'onClick'");
    btnGrantUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragEmulate target = this.target;
    // A second unbind call ends here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.test_connect = null;
    target.receive_msg = null;
    target.moshi = null;
    target.curfloor = null;
    target.direction = null;
    target.speed = null;
    target.state = null;
    target.kun_ren = null;
    target.is_error = null;
    target.error_code = null;
    target.wsMsg = null;
    target.wsDisconnnectImg = null;
    target.wsConnnectErrorImg = null;
    target.tvUuid = null;

    // Removing each listener drops the anonymous class that holds the final target reference, so
    // the button views no longer reach the fragment through it.
    btnViewParam.setOnClickListener(null);
    btnViewParam = null;
    btnErrorList.setOnClickListener(null);
    btnErrorList = null;
    btnEditLift.setOnClickListener(null);
    btnEditLift = null;
    btnGrantUser.setOnClickListener(null);
    btnGrantUser = null;
  }
}
