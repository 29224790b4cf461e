// Stand-in for the com.fast framework's list item marker: written from the app's callers.
package com.fast.library.Adapter.multi;

public interface Item {
}
