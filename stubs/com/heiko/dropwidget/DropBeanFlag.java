// Stand-in for the dropwidget library's item contract (com.heiko.dropwidget): written from the app's
// callers. An item of a drop-down list shows its getDropName().
package com.heiko.dropwidget;

public interface DropBeanFlag {
    String getDropName();
}
