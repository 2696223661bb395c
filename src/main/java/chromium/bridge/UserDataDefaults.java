/*
 * Default destroy for UserData, which does nothing.
 */
package chromium.bridge;

import com.dradenor.org.chromium.base.UserData;

public final class UserDataDefaults {
  public static void $default$destroy(UserData _this) {};
}
