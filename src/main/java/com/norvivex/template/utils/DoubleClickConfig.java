/*
 * Installs a click listener on a view that tells single clicks from double clicks and reports each
 * kind through the callback interface below.
 */
package com.norvivex.template.utils;

import android.view.View;

public class DoubleClickConfig {
    public static void registerDoubleClickListener(View view, OnDoubleClickListener listener) {
        // A null listener leaves whatever click listener the view already has.
        if (listener == null) {
            return;
        }
        view.setOnClickListener(new DoubleClickViewListener(listener));
    }

    public interface OnDoubleClickListener {
        //单击
        void OnSingleClick(View v);
        //双击
        void OnDoubleClick(View v);
    }
}
