/*
 * Default bodies for UnownedUserData: detaching from a host does nothing, and
 * informOnDetachmentFromHost always returns true.
 */
package chromium.bridge;

import com.dradenor.org.chromium.base.UnownedUserData;

public final class UnownedUserDataDefaults {
  public static void $default$onDetachedFromHost(
      UnownedUserData _this, HostStub host) {};
  public static boolean $default$informOnDetachmentFromHost(UnownedUserData _this) {
    return true;
  }
}
