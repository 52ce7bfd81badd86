/*
 * Connects NoticeBarActivity's views to its fields and its click handler. The constructor looks up
 * each required view by id in the source view and assigns the typed ones to the activity's fields.
 * It gives four views listeners that forward debounced clicks to target.onClick. The one-argument
 * constructor searches the window's decor view, so the layout must already be set on the window.
 * unbind may be called only once; it clears the activity's fields and detaches the listeners so
 * the views stop referencing the activity.
 */
package com.norvivex.template.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvivex.mobile.R;

public class NoticeBarActivity_ViewBinding implements Unbinder {
    private NoticeBarActivity target;
    /**
     * Kept so unbind can remove the listeners; back, tv_notice and tv_other_take have no matching
     * field on the activity.
     */
    private View ivCancleView;
    private View backView;
    private View tvNoticeView;
    private View tvOtherTakeView;

    public NoticeBarActivity_ViewBinding(NoticeBarActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NoticeBarActivity_ViewBinding(NoticeBarActivity target, View source) {
        this.target = target;

        target.tv_common_notify = Utils.findRequiredViewAsType(source, R.id.tv_common_notify, "field 'tv_common_notify'", TextView.class);
        target.ll_has_cancle_notify = Utils.findRequiredViewAsType(source, R.id.ll_has_cancle_notify, "field 'll_has_cancle_notify'", LinearLayout.class);
        // The required lookup fails with this description if the id is missing. castView then
        // checks the type separately because the same untyped view also receives a listener.
        View iv_cancle = Utils.findRequiredView(source, R.id.iv_cancle, "field 'iv_cancle' and method 'onClick'");
        target.iv_cancle = Utils.castView(iv_cancle, R.id.iv_cancle, "field 'iv_cancle'", ImageView.class);
        ivCancleView = iv_cancle;
        // The anonymous listener captures target, which is why unbind must detach it.
        iv_cancle.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
        View back = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        backView = back;
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View tv_notice = Utils.findRequiredView(source, R.id.tv_notice, "method 'onClick'");
        tvNoticeView = tv_notice;
        tv_notice.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View tv_other_take = Utils.findRequiredView(source, R.id.tv_other_take, "method 'onClick'");
        tvOtherTakeView = tv_other_take;
        tv_other_take.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        NoticeBarActivity target = this.target;
        // target is nulled first, so a second call throws here instead of writing to the cleared
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_common_notify = null;
        target.ll_has_cancle_notify = null;
        target.iv_cancle = null;
        target.title = null;

        // Removing each listener drops the anonymous class that holds the activity.
        ivCancleView.setOnClickListener(null);
        ivCancleView = null;
        backView.setOnClickListener(null);
        backView = null;
        tvNoticeView.setOnClickListener(null);
        tvNoticeView = null;
        tvOtherTakeView.setOnClickListener(null);
        tvOtherTakeView = null;
    }
}
