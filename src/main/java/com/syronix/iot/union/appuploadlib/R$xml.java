/*
 * Android XML resource ids for install file paths and network security configuration.
 */
package com.syronix.iot.union.appuploadlib;

public final class R$xml {
  public static final int install_file_paths = 0x7f170002;

  public static final int network_security_config = 0x7f170004;

  private R$xml() {}
}
