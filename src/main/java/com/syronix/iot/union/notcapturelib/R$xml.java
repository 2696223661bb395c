/*
 * Holds the int resource IDs for two XML network security configs, one for debug and one for
 * release; the class cannot be instantiated.
 */
package com.syronix.iot.union.notcapturelib;

public final class R$xml {
  private R$xml() {}

  public static final int network_security_config_debug = 2132213765;

  public static final int network_security_config_release = 2132213766;
}
