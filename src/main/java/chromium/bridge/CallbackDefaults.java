/*
 * Default bind for Callback: returns a Runnable that calls onResult(t) when run.
 */
package chromium.bridge;

import com.dradenor.org.chromium.base.Callback;

public final class CallbackDefaults {
  public static Runnable $default$bind(Callback _this, Object t) {
    return () -> _this.onResult(t);
  }
}
