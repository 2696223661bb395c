/*
 * Handles a link URL for an Activity and returns whether it did so.
 */
package h.router;

import android.app.Activity;

public interface LinkHandler {
  boolean handleLink(Activity activity, String url);
}
