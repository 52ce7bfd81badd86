/*
 * Fills ResetPasswordActivity's seven view fields from the source view and clears them again in
 * unbind. It registers no click listeners, because the activity attaches those itself in init.
 */
package com.norvivex.mobile.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvivex.mobile.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    // Uses the window decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, so the layout
    // must provide all seven.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'btnBack'", Button.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", Button.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etCheckCode = Utils.findRequiredViewAsType(source, R.id.et_check_code, "field 'etCheckCode'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etPassword1 = Utils.findRequiredViewAsType(source, R.id.et_password1, "field 'etPassword1'", EditText.class);
    target.sendCheckcode = Utils.findRequiredViewAsType(source, R.id.send_checkcode, "field 'sendCheckcode'", TextView.class);
  }

  @Override
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.btnSure = null;
    target.etUsername = null;
    target.etCheckCode = null;
    target.etPassword = null;
    target.etPassword1 = null;
    target.sendCheckcode = null;
  }
}
