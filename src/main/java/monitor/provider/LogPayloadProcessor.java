/*
 * Rewrites a log payload in place. Each entry under "list" has its "data" array replaced by
 * wrappers that hold the original item under "payload" and that item's "service" value under
 * "log_type". The same object is returned, or a new empty object when the input is null.
 */
package monitor.provider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogPayloadProcessor implements g.a.e.o.h.a {


    /**
     * The config provider is accepted but not kept.
     */
    public LogPayloadProcessor(c.c configProvider) {
    }

    @Override
    public JSONObject a(JSONObject payload) {

        if (payload == null) {
            return new JSONObject();
        }

        try {
            // getJSONArray throws when "list" is missing; the catch below then returns the payload
            // unchanged.
            JSONArray serviceArray = payload.getJSONArray("list");
            if (serviceArray != null && serviceArray.length() > 0) {
                int serviceCount = serviceArray.length();
                for (int i = 0; i < serviceCount; ++i) {
                    JSONObject service = serviceArray.optJSONObject(i);
                    // A service without "data" throws here, leaving earlier services rewritten and
                    // later ones untouched.
                    JSONArray dataArray = service.getJSONArray("data");
                    JSONArray array = new JSONArray();
                    if (dataArray != null && dataArray.length() > 0) {
                        int dataCount = dataArray.length();
                        for (int j = 0; j < dataCount; ++j) {
                            // optJSONObject returns null for non-object items, so those are
                            // dropped from the rebuilt array.
                            JSONObject data = dataArray.optJSONObject(j);
                            if (data == null) {
                                continue;
                            }
                            JSONObject obj = new JSONObject();
                            obj.put("payload", data);
                            // Example: {"service":"x","v":1} becomes
                            // {"payload":{"service":"x","v":1},"log_type":"x"}; with no "service"
                            // key, opt gives null and put leaves log_type out.
                            obj.put("log_type", data.opt("service"));
                            array.put(obj);
                        }
                    }
                    // Replaces the array even when it is empty, so an empty or all-null data array
                    // ends up as [].
                    service.put("data", array);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payload;
    }
}
