/*
 * Fills CompanyItemHolder's four view fields by finding each id in the row, and clears them again
 * in unbind. Each findRequiredViewAsType call throws if the id is not in the row or the view is
 * not the stated type. The quoted field description goes into that error message.
 */
package com.norvivex.mobile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvivex.mobile.R;

public class CompanyAdapter$CompanyItemHolder_ViewBinding implements Unbinder {
    private CompanyAdapter.CompanyItemHolder target;

    public CompanyAdapter$CompanyItemHolder_ViewBinding(CompanyAdapter.CompanyItemHolder target, View source) {
        this.target = target;
        target.company_container = Utils.findRequiredViewAsType(source, R.id.company_container, "field 'company_container'", LinearLayout.class);
        target.tv_company_name = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tv_company_name'", TextView.class);
        target.tv_company_region = Utils.findRequiredViewAsType(source, R.id.tv_company_region, "field 'tv_company_region'", TextView.class);
        target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
    }

    @Override
    public void unbind() {
        CompanyAdapter.CompanyItemHolder target = this.target;
        if (target == null) {
            // A second unbind throws, because the first one drops the target reference.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first is what lets the null check above detect a repeated call.
            this.target = null;
            target.company_container = null;
            target.tv_company_name = null;
            target.tv_company_region = null;
            target.iv_select = null;
        }
    }
}
