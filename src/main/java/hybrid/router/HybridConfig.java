/*
 * Host contract that adds page opening, web action lookup and dispatch, identity, display, storage
 * and whitelist queries to the HybridProvider handler getters. HybridManager.getConfig returns an
 * implementation of it and falls back to DefaultHybridHost when none was set.
 */
package hybrid.router;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;

import java.util.List;

public interface HybridConfig extends HybridProvider {
    void openPage(Activity activity, String url, String title, String from, String params, String type, String extra, List<Integer> flags, @Nullable HybridWebView.ReturnCallback returnCallback);

    WebAction findAction(String action);

    boolean handleAction(WebAction action);

    boolean isDebug();

    String getAppId();

    String getAppKey();

    String getClientId();

    String getSessionId();

    long getUid();

    String getToken();

    String getHost();

    float getDensity();

    int getDensityDpi();

    String getChannel();

    void setOrientation(int orientation);

    String getStorageValue(String key);

    void saveValue(String key, int type, String value);

    String getPreference(String key);

    boolean isWhitelisted(String url);
}
