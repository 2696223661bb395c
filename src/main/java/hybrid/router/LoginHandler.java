/*
 * Host login contract covering starting login or binding, handling results and reporting login
 * state.
 */
package hybrid.router;

import android.app.Activity;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface LoginHandler {

    void startLogin(Activity activity, String from, int thirdRequestCode);

    void startBind(Activity activity, ExtraParams extraParams);

    boolean handleLoginResult(Activity activity, boolean success, @Nullable JSONObject userInfo);

    boolean isLoggedIn();
}
