/*
 * Callbacks for device data changes, connection messages and an on/off toggle.
 */
package device.info;

import app.bytes.ConnectionEvent;
import app.bytes.DeviceEvent;

public interface DeviceListener {
    void onDataChanged(DeviceEvent deviceEvent);

    void onMessage(ConnectionEvent connectionEvent);

    void onToggle(boolean enabled);
}
