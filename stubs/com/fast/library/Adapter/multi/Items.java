// Stand-in for the com.fast framework's item list: written from the app's callers.
package com.fast.library.Adapter.multi;

import java.util.ArrayList;

public class Items extends ArrayList<Item> {
}
