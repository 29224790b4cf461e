/*
 * Declares a class with no fields or methods.
 */
package com.renbenix.smart.bike.pay;

public class WxUtils {
}
