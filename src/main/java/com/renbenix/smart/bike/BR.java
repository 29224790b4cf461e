/*
 * Holds a single constant, _all, set to zero.
 */
package com.renbenix.smart.bike;

public class BR {
  public static final int _all = 0;
}
