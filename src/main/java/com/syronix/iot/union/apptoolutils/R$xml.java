/*
 * Android XML resource id for the file explorer provider; the class cannot be instantiated.
 */
package com.syronix.iot.union.apptoolutils;

public final class R$xml {
  public static final int file_explorer_provider = 0x7f170000;

  private R$xml() {}
}
