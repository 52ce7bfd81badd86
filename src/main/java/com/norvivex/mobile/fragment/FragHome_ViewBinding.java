/*
 * Connects a FragHome to its inflated layout. The constructor looks up every view it needs by id
 * and stores it in the fragment's fields. It also attaches click listeners to five views, and all
 * five forward to the fragment's one onClick(View). unbind() reverses this by nulling the fields
 * and removing each listener, and it may succeed only once per binding.
 */
package com.norvivex.mobile.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvivex.mobile.R;
import com.wang.avi.AVLoadingIndicatorView;
import com.xuezj.cardbanner.CardBanner;

public class FragHome_ViewBinding implements Unbinder {
  /**
   * The bound fragment. unbind() sets it to null, and that null is what marks the binding as
   * already cleared.
   */
  private FragHome target;

  /**
   * These five fields hold the clicked views so that unbind() can detach their listeners. Three of
   * them (btn_lift_add, stat1_layout, stat2_layout) have no field on the fragment at all.
   */
  private View stat0LayoutView;

  private View btnUserManagerView;

  private View btnLiftAddView;

  private View stat1LayoutView;

  private View stat2LayoutView;

  public FragHome_ViewBinding(final FragHome target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source lacks the id or the view has another type, so a
    // layout mismatch fails at bind time.
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.tvStat0 = Utils.findRequiredViewAsType(source, R.id.stat0, "field 'tvStat0'", TextView.class);
    target.tvStat1 = Utils.findRequiredViewAsType(source, R.id.stat1, "field 'tvStat1'", TextView.class);
    target.tvStat2 = Utils.findRequiredViewAsType(source, R.id.stat2, "field 'tvStat2'", TextView.class);
    target.errorNum = Utils.findRequiredViewAsType(source, R.id.error_num, "field 'errorNum'", TextView.class);
    target.firstLine = Utils.findRequiredViewAsType(source, R.id.grid_panel_first_line, "field 'firstLine'", LinearLayout.class);
    // Looked up once as a plain View so the same instance can be cast into the fragment field and
    // also given the listener.
    view = Utils.findRequiredView(source, R.id.stat0_layout, "field 'stat0Layout' and method 'onClick'");
    target.stat0Layout = Utils.castView(view, R.id.stat0_layout, "field 'stat0Layout'", LinearLayout.class);
    stat0LayoutView = view;
    // The debouncing listener drops extra clicks that arrive while one is still being dispatched.
    // Every listener passes the clicked view on, and onClick tells the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cardBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'cardBanner'", CardBanner.class);
    target.loading1 = Utils.findRequiredViewAsType(source, R.id.loading1, "field 'loading1'", AVLoadingIndicatorView.class);
    target.loading2 = Utils.findRequiredViewAsType(source, R.id.loading2, "field 'loading2'", AVLoadingIndicatorView.class);
    target.loading3 = Utils.findRequiredViewAsType(source, R.id.loading3, "field 'loading3'", AVLoadingIndicatorView.class);
    target.loading4 = Utils.findRequiredViewAsType(source, R.id.loading4, "field 'loading4'", AVLoadingIndicatorView.class);
    target.noMsg = Utils.findRequiredViewAsType(source, R.id.noMsg, "field 'noMsg'", TextView.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_user_manager, "field 'btnUserManager' and method 'onClick'");
    target.btnUserManager = Utils.castView(view, R.id.btn_user_manager, "field 'btnUserManager'", LinearLayout.class);
    btnUserManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
    // A click-only binding: the stored reference is the only handle unbind() has on this view.
    view = Utils.findRequiredView(source, R.id.btn_lift_add, "method 'onClick'");
    btnLiftAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stat1_layout, "method 'onClick'");
    stat1LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stat2_layout, "method 'onClick'");
    stat2LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragHome target = this.target;
    // A second call finds target null and throws rather than repeating the teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlRefresh = null;
    target.tvStat0 = null;
    target.tvStat1 = null;
    target.tvStat2 = null;
    target.errorNum = null;
    target.firstLine = null;
    target.stat0Layout = null;
    target.cardBanner = null;
    target.loading1 = null;
    target.loading2 = null;
    target.loading3 = null;
    target.loading4 = null;
    target.noMsg = null;
    target.tvLoading = null;
    target.btnUserManager = null;
    target.recyclerView = null;

    // Each anonymous listener captures the fragment, so listeners are removed here, not just
    // dereferenced.
    stat0LayoutView.setOnClickListener(null);
    stat0LayoutView = null;
    btnUserManagerView.setOnClickListener(null);
    btnUserManagerView = null;
    btnLiftAddView.setOnClickListener(null);
    btnLiftAddView = null;
    stat1LayoutView.setOnClickListener(null);
    stat1LayoutView = null;
    stat2LayoutView.setOnClickListener(null);
    stat2LayoutView = null;
  }
}
