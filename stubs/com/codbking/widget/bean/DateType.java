// Stand-in for the date picker library's DateType (com.codbking.widget.bean): written from the app's
// callers. TYPE_YMD picks year, month and day.
package com.codbking.widget.bean;

public enum DateType {
    TYPE_YMD
}
