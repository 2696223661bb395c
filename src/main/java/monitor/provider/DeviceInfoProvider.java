/*
 * Builds a JSON object of user and device identifiers read from the static field y.e. When y.e is
 * null it returns an empty object. An exception stops further keys from being added, and whatever
 * was already put is still returned.
 */
package monitor.provider;

import android.content.Context;

import g.a.d.c.b;
import g.a.d.y;

import org.json.JSONObject;

/**
 * 设备信息提供者
 *
 */
public final class DeviceInfoProvider extends BaseInfoProvider {

    public final Context context;

    public DeviceInfoProvider(Context context) {
        this.context = context;
    }

    @Override
    public JSONObject collectInfo() {

        JSONObject jsonObject = new JSONObject();
        try {
            b workController = y.e;
            if (workController != null) {
                jsonObject.put("user_unique_id", workController.c());
                jsonObject.put("ab_sdk_version", y.e.b());
                jsonObject.put("ssid", y.e.d());
                jsonObject.put("user_id", y.e.a());
                jsonObject.put("device_id", y.e.e());
            }
        } catch (Exception e) {
        }

        return jsonObject;
    }

}
