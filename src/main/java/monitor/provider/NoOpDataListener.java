/*
 * Implements a with no members; the constructor ignores the given provider.
 */
package monitor.provider;

public class NoOpDataListener implements g.a.e.o.d.a {
    public NoOpDataListener(DeviceInfoProvider deviceInfoProvider) {

    }
}
