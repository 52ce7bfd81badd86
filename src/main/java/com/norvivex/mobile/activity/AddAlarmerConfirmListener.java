/*
 * Handles the confirm button of the add-alarm-contact dialog that LiftAddActivity builds. It reads
 * the name and phone inputs from the dialog's inflated layout and appends a new Alarmer to the
 * activity's shared alarmerList, so the contact shows in the list and is later sent with the saved
 * lift.
 */
package com.norvivex.mobile.activity;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.norvivex.mobile.R;
import com.norvivex.template.bean.Alarmer;
import com.norvivex.template.customview.XEditText;
import com.norvivex.template.utils.StringUtils;
import com.norvivex.template.utils.ToastUtils;

class AddAlarmerConfirmListener implements View.OnClickListener {
    final LiftAddActivity activity;
    final View layout;
    final AlertDialog alertDialog;

    AddAlarmerConfirmListener(LiftAddActivity activity, View layout, AlertDialog alertDialog) {
        this.activity = activity;
        this.layout = layout;
        this.alertDialog = alertDialog;
    }

    // Repeated clicks are filtered by the click aspect woven in at build time.
    @Override
    public void onClick(View view) {
        XEditText alarmerNameInput = (XEditText) layout.findViewById(R.id.input_alarmer_name);
        XEditText alarmerTelInput = (XEditText) layout.findViewById(R.id.input_alarmer_tel);
        String alarmerName = alarmerNameInput.getText().toString();
        String alarmerTel = alarmerTelInput.getText().toString();
        // Name is checked before phone. Either failure shows a toast and returns without
        // dismissing, so the dialog stays open for correction.
        if (StringUtils.isStrEmpty(alarmerName)) {
            ToastUtils.show("请输入姓名");
            return;
        }
        if (StringUtils.isStrEmpty(alarmerTel)) {
            ToastUtils.show("请输入电话");
            return;
        }
        Alarmer alarmer = new Alarmer(alarmerName, alarmerTel);
        activity.alarmerList.add(alarmer);
        // Changing the list does not redraw the RecyclerView by itself; notifyDataSetChanged makes
        // the adapter re-read it before the dialog closes.
        activity.alarmerAdapter.notifyDataSetChanged();
        alertDialog.dismiss();
    }
}
