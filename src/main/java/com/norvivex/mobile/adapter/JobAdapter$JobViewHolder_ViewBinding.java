/*
 * Connects a JobAdapter.JobViewHolder to its row layout. The constructor finds the three views by
 * id, checks their types and assigns them to the holder's fields, and fails at once if one is
 * missing or of the wrong type. unbind clears those fields again.
 */
package com.norvivex.mobile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvivex.mobile.R;

public class JobAdapter$JobViewHolder_ViewBinding implements Unbinder {
  private JobAdapter.JobViewHolder target;

  public JobAdapter$JobViewHolder_ViewBinding(JobAdapter.JobViewHolder target, View source) {
    this.target = target;

    target.tvDelayTime = Utils.findRequiredViewAsType(source, R.id.tv_delay_time, "field 'tvDelayTime'", TextView.class);
    target.tvDevState = Utils.findRequiredViewAsType(source, R.id.tv_dev_state, "field 'tvDevState'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    JobAdapter.JobViewHolder target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDelayTime = null;
    target.tvDevState = null;
    target.ivCheck = null;
  }
}
