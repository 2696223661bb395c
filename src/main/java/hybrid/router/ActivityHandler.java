/*
 * Host hook that receives an Activity through onBind.
 */
package hybrid.router;

import android.app.Activity;

public interface ActivityHandler {
    void onBind(Activity activity);

}
