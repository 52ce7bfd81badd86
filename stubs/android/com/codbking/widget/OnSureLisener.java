/*
 * Stand-in for com.codbking.widget.OnSureLisener (the codbking DatePicker library, served by no
 * registry here): called with the chosen date when the date picker is confirmed.
 */
package com.codbking.widget;

import java.util.Date;

public interface OnSureLisener {
    void onSure(Date date);
}
