// Stand-in for the vendor network monitor's request record (not served).
package shared.infra.net.monitor;

import java.util.HashMap;
import java.util.Map;

public class NetworkRequest {
    private final Map<String, String> values = new HashMap<>();

    public String getString(String key) {
        return values.get(key);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
