/*
 * Abstract base for sources that return their gathered information as a JSON object.
 */
package monitor.provider;

import org.json.JSONObject;

/**
 * 基础信息收集者
 *
 */
public abstract class BaseInfoProvider {

    public BaseInfoProvider() {

    }

    public abstract JSONObject collectInfo();
}
