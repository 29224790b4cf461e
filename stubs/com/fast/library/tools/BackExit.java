// Stand-in for the com.fast framework's "press back again to exit" hook: written from the app's callers.
package com.fast.library.tools;

public interface BackExit {

    /**
     * Called on a first press, to tell the user a second press exits.
     */
    void showTips();
}
