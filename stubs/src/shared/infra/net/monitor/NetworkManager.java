// Stand-in for the vendor network monitor (not served): keeps the registrations; nothing is monitored.
package shared.infra.net.monitor;

import java.util.ArrayList;
import java.util.List;

public final class NetworkManager {
    public interface Callback {
        void onResult(boolean status, NetworkRequest request);
    }

    private static final NetworkManager INSTANCE = new NetworkManager();
    private final List<Callback> callbacks = new ArrayList<>();

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public void register(String[] urlPatterns, String[] values, Callback callback) {
        callbacks.add(callback);
    }
}
