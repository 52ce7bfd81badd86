/*
 * Stand-in for com.codbking.widget.OnChangeLisener (the codbking DatePicker library, served by no
 * registry here): called with the date each time the picker's date changes.
 */
package com.codbking.widget;

import java.util.Date;

public interface OnChangeLisener {
    void onChanged(Date date);
}
