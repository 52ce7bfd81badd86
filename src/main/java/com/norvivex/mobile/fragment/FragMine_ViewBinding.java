/*
 * Connects FragMine's layout to the fragment: it looks up each required view in the inflated
 * source, stores it in the fragment's fields and routes taps on ten views to the fragment's single
 * onClick(View). The constructor does all lookups and listener setup at once, and unbind() undoes
 * them once the views are no longer needed. Views that are both a field and a click target are
 * looked up once and used for both. The private View fields exist only so unbind() can reach every
 * clickable view again, including four that have no matching field on the fragment.
 */
package com.norvivex.mobile.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvivex.mobile.R;

public class FragMine_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind(); a null here means the bindings were already cleared.
   */
  private FragMine target;

  /**
   * Kept only so unbind() can detach each listener; about, webrtc, help and tv_monitor are
   * reachable only through these fields because the fragment has no field for them.
   */
  private View userLayoutClick;
  private View updateAppClick;
  private View faceLayoutClick;
  private View bluetoothLayoutClick;
  private View changeCompanyClick;
  private View resetPwdLayoutClick;
  private View aboutClick;
  private View webrtcClick;
  private View helpClick;
  private View tvMonitorClick;

  public FragMine_ViewBinding(final FragMine target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
    // missing or the view has another type, so a layout change fails fast here.
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    // One lookup serves both the userLayout field and its click handler: castView checks the type,
    // and the same view is kept for unbind().
    view = Utils.findRequiredView(source, R.id.user_layout, "field 'userLayout' and method 'onClick'");
    target.userLayout = Utils.castView(view, R.id.user_layout, "field 'userLayout'", RelativeLayout.class);
    userLayoutClick = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so onClick does not run twice for a double tap; the anonymous class captures target, which
    // is why unbind() must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'username'", TextView.class);
    target.job1 = Utils.findRequiredViewAsType(source, R.id.job1, "field 'job1'", TextView.class);
    target.tvNoticeCount = Utils.findRequiredViewAsType(source, R.id.notice_count, "field 'tvNoticeCount'", TextView.class);
    target.hasNewVersion = Utils.findRequiredViewAsType(source, R.id.has_new_version, "field 'hasNewVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.update_app, "field 'updateLayout' and method 'onClick'");
    target.updateLayout = Utils.castView(view, R.id.update_app, "field 'updateLayout'", RelativeLayout.class);
    updateAppClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.face_layout, "field 'face_layout' and method 'onClick'");
    target.face_layout = Utils.castView(view, R.id.face_layout, "field 'face_layout'", RelativeLayout.class);
    faceLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bluetooth_layout, "field 'bluetooth_layout' and method 'onClick'");
    target.bluetooth_layout = Utils.castView(view, R.id.bluetooth_layout, "field 'bluetooth_layout'", RelativeLayout.class);
    bluetoothLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_company, "field 'changeCompany' and method 'onClick'");
    target.changeCompany = Utils.castView(view, R.id.change_company, "field 'changeCompany'", RelativeLayout.class);
    changeCompanyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.curCompany = Utils.findRequiredViewAsType(source, R.id.cur_company, "field 'curCompany'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reset_pwd_layout, "field 'pwdLayout' and method 'onClick'");
    target.pwdLayout = Utils.castView(view, R.id.reset_pwd_layout, "field 'pwdLayout'", RelativeLayout.class);
    resetPwdLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // About, webrtc, help and tv_monitor are bound for clicks only, so the description names just
    // the method and nothing is stored on the fragment.
    view = Utils.findRequiredView(source, R.id.about, "method 'onClick'");
    aboutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.webrtc, "method 'onClick'");
    webrtcClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.help, "method 'onClick'");
    helpClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_monitor, "method 'onClick'");
    tvMonitorClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FragMine target = this.target;
    // A second unbind() call fails here rather than dereferencing the views cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the old view hierarchy be released while the fragment
    // object itself lives on.
    target.srlRefresh = null;
    target.userLayout = null;
    target.ivHead = null;
    target.username = null;
    target.job1 = null;
    target.tvNoticeCount = null;
    target.hasNewVersion = null;
    target.updateLayout = null;
    target.face_layout = null;
    target.bluetooth_layout = null;
    target.changeCompany = null;
    target.curCompany = null;
    target.pwdLayout = null;

    // Removing each listener breaks the view-to-fragment reference held by the anonymous class,
    // then the stored view is dropped too.
    userLayoutClick.setOnClickListener(null);
    userLayoutClick = null;
    updateAppClick.setOnClickListener(null);
    updateAppClick = null;
    faceLayoutClick.setOnClickListener(null);
    faceLayoutClick = null;
    bluetoothLayoutClick.setOnClickListener(null);
    bluetoothLayoutClick = null;
    changeCompanyClick.setOnClickListener(null);
    changeCompanyClick = null;
    resetPwdLayoutClick.setOnClickListener(null);
    resetPwdLayoutClick = null;
    aboutClick.setOnClickListener(null);
    aboutClick = null;
    webrtcClick.setOnClickListener(null);
    webrtcClick = null;
    helpClick.setOnClickListener(null);
    helpClick = null;
    tvMonitorClick.setOnClickListener(null);
    tvMonitorClick = null;
  }
}
