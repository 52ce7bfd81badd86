/*
 * Binds LiftDetailActivity's annotated view fields from a root view, after the base class binding
 * has run, and routes back-button clicks to the activity's onClick through a debouncing listener.
 * unbind clears these fields and the listener, and can run only once.
 */
package com.norvivex.mobile.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvivex.mobile.R;
import com.norvivex.template.customview.QMUITabSegment;

public class LiftDetailActivity_ViewBinding extends WebViewBaseActivity_ViewBinding {
  private LiftDetailActivity target;

  private View backView;

  @UiThread
  public LiftDetailActivity_ViewBinding(LiftDetailActivity target) {
    // The single-argument form uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiftDetailActivity_ViewBinding(final LiftDetailActivity target, View source) {
    // The superclass binds its own fields first, and its unbind runs last, below.
    super(target, source);

    this.target = target;

    // A missing view or one of the wrong type makes binding fail with an exception naming the
    // field.
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'mTabSegment'", QMUITabSegment.class);
    target.mContentViewPager = Utils.findRequiredViewAsType(source, R.id.contentViewPager, "field 'mContentViewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    // The raw view is kept so that unbind can detach the click listener after the field is nulled.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LiftDetailActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabSegment = null;
    target.mContentViewPager = null;
    target.back = null;
    target.title = null;
    target.titleBar = null;

    // Removing the listener releases the anonymous class's reference to target.
    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
