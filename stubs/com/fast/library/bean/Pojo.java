// Stand-in for the com.fast framework's plain bean base: written from the app's callers.
package com.fast.library.bean;

import java.io.Serializable;

public class Pojo implements Serializable {
}
