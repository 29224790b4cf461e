// Stand-in for the date picker library's change callback (com.codbking.widget): written from the app's
// callers.
package com.codbking.widget;

import java.util.Date;

public interface OnChangeLisener {
    void onChanged(Date date);
}
