package com.norvivex.mobile.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

/**
 * Binding base of the WebViewBaseActivity subclasses; the base itself binds no views.
 */
public class WebViewBaseActivity_ViewBinding implements Unbinder {
  private WebViewBaseActivity target;

  @UiThread
  public WebViewBaseActivity_ViewBinding(WebViewBaseActivity target, View source) {
    this.target = target;
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
