// Stand-in for the com.fast framework's dialog dismiss listener: written from the app's callers.
package com.fast.frame.interrface;

public interface OnDismissListener {
    void onDismiss();
}
