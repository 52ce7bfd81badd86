package com.norvivex.mobile.activity;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Closes the dialog without changing the activity's alarm contact list.
 */
class AddAlarmerCancelListener implements View.OnClickListener {
    final LiftAddActivity activity;
    final AlertDialog alertDialog;

    AddAlarmerCancelListener(LiftAddActivity activity, AlertDialog alertDialog) {
        this.activity = activity;
        this.alertDialog = alertDialog;
    }

    // Repeated clicks are filtered by the click aspect woven in at build time.
    @Override
    public void onClick(View view) {
        alertDialog.dismiss();
    }
}
