/*
 * Process-wide singleton, created on first access through a nested holder class, exposing a
 * device-info field that stays null until assigned.
 */
package app.http.identity;

public class DeviceInfoHolder {


    public DeviceInfo2 deviceInfo;
    public static DeviceInfoHolder getInstance() {
        return DeviceInfoSingleton.get();
    }


    public static class DeviceInfoSingleton {

        public static final DeviceInfoHolder INSTANCE = new DeviceInfoHolder();

        public static DeviceInfoHolder get() {
            return INSTANCE;
        }
    }
    public DeviceInfo2 getDeviceInfo() {
        return deviceInfo;
    }
}
