/*
 * Stand-in for com.codbking.widget.bean.DateType (the codbking DatePicker library, served by no
 * registry here): which fields the date picker offers; the app uses year-month-day.
 */
package com.codbking.widget.bean;

public enum DateType {
    TYPE_YMD
}
