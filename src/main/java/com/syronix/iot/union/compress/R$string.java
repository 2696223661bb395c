/*
 * Holds the string resource identifier that the compress package refers to by name.
 */
package com.syronix.iot.union.compress;

public final class R$string {
  public static final int app_name = 0x7f1301ae;

  private R$string() {}
}
