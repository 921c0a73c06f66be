/*
 * Integer error code constants; kTransitionTooLong is -1.
 */
package com.qihoo.qmeengine.core;

@SuppressWarnings("all")
public final class error_code {
  public final static int kTransitionTooLong = -1;
}
