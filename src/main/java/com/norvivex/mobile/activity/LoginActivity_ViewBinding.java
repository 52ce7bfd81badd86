/*
 * Connects LoginActivity's annotated fields to the login button, the two input fields and the
 * reset-password link, searching under a root view. Taps on the button and the link go to the
 * activity's onClick through debouncing listeners. Both clicked views are kept so unbind can
 * detach their listeners, and unbind also clears the bound fields. Call the constructor before
 * unbind, and call unbind only once.
 */
package com.norvivex.mobile.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvivex.mobile.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * Held only so unbind can remove the login button's listener.
     */
    private View view7f080073;

    /**
     * Held only so unbind can remove the reset-password link's listener.
     */
    private View view7f080380;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // The login button is both a bound field and a click source, so it is looked up once and
        // used for both.
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        view7f080073 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_reset_password, "field 'tvResetPassword' and method 'onClick'");
        target.tvResetPassword = Utils.castView(view, R.id.tv_reset_password, "field 'tvResetPassword'", TextView.class);
        view7f080380 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // The first unbind clears target, so any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnLogin = null;
        target.etUsername = null;
        target.etPassword = null;
        target.tvResetPassword = null;

        // Listeners are removed as well as fields cleared, so the views no longer refer back to
        // the activity.
        view7f080073.setOnClickListener(null);
        view7f080073 = null;
        view7f080380.setOnClickListener(null);
        view7f080380 = null;
    }
}
