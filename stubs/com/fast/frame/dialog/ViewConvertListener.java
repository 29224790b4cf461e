// Stand-in for the com.fast framework's dialog content callback: written from the app's callers.
package com.fast.frame.dialog;

/**
 * Called once the dialog's layout is inflated, to fill in its views.
 */
public abstract class ViewConvertListener {

    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
    }
}
