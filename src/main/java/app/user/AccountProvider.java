/*
 * Declares the account contract: credentials, login and logout, fragment resume and pause hooks,
 * app and device identifiers, the current UserSession and extra values; the shown code holds no
 * implementation.
 */
package app.user;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import app.session.UserSession;

public interface AccountProvider {
    String getToken();

    String getSecret();

    void login(Context context);

    void logout(Context context);

    void onResume(Fragment fragment);

    void onPause(Fragment fragment);

    String getPlatform();

    String getCuid();

    String getDeviceId();

    String getChannel();

    String getAppName();

    UserSession getSession();

    void updateExtras(HashMap<String, Object> extras);

    String getUid();
}
