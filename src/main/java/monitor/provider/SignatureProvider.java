/*
 * Implements a by returning null for every service name and parameter list; the constructor
 * ignores its provider.
 */
package monitor.provider;

import android.util.Pair;

import java.util.List;

public class SignatureProvider implements g.a.e.o.e.a {

    public SignatureProvider(DeviceInfoProvider deviceInfoProvider) {
    }


    @Override
    public String a(String serviceName, List<Pair<String, String>> paramList) {
        return null;
    }
}
