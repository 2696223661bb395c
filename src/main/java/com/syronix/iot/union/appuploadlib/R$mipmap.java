/*
 * Android mipmap resource id for the launcher icon in this package.
 */
package com.syronix.iot.union.appuploadlib;

public final class R$mipmap {
  public static final int ic_app_launcher = 0x7f0f0003;

  private R$mipmap() {}
}
