// Stand-in for the date picker library's confirm callback (com.codbking.widget): written from the app's
// callers.
package com.codbking.widget;

import java.util.Date;

public interface OnSureLisener {
    void onSure(Date date);
}
