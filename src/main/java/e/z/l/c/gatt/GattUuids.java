/*
 * Collects the GATT service, characteristic and descriptor UUIDs as public constants. Services
 * come from passing a descriptive name to f_2.a, characteristics from c.a, and the two descriptor
 * constants are read from fields of c.
 */
package e.z.l.c.gatt;

import e.r.a.a.a.c;
import e.r.a.a.a.f_2;

import java.util.UUID;

public class GattUuids {

    static {
        f_2.a("Ear buds Z01");
        c.a("Ear buds Z01 characters used to send command to app");
        c.a("Ear buds Z01 characters used to receive command from app");
    }

    public static final UUID GAIA_SERVICE = f_2.a("CSR GAIA");
    public static final UUID GAIA_RESPONSE_CHAR = c.a("CSR GAIA Response Endpoint");
    public static final UUID GAIA_COMMAND_CHAR = c.a("CSR GAIA Command Endpoint");

    public static final UUID GAIA_DATA_CHAR = c.a("CSR GAIA Data Endpoint");

    public static final UUID LINK_LOSS_SERVICE = f_2.a("Link Loss");
    public static final UUID ALERT_LEVEL_CHAR = c.a("Alert Level");
    public static final UUID IMMEDIATE_ALERT_SERVICE = f_2.a("Immediate Alert");
    public static final UUID TX_POWER_SERVICE = f_2.a("Tx Power");
    public static final UUID TX_POWER_LEVEL_CHAR = c.a("Tx Power Level");

    public static final UUID BATTERY_SERVICE = f_2.a("Battery");
    public static final UUID BATTERY_LEVEL_CHAR = c.a("Battery Level");

    public static final UUID CLIENT_CONFIG_DESCRIPTOR = c.c;

    public static final UUID HEART_RATE_SERVICE = f_2.a("Heart Rate");
    public static final UUID DEVICE_INFORMATION_SERVICE = f_2.a("Device Information");
    public static final UUID HEART_RATE_MEASUREMENT_CHAR = c.a("Heart Rate Measurement");
    public static final UUID USER_DESCRIPTION_DESCRIPTOR = c.b;
    public static final UUID BODY_SENSOR_LOCATION_CHAR = c.a("Body Sensor Location");
    public static final UUID HEART_RATE_CONTROL_POINT_CHAR = c.a("Heart Rate Control Point");
}
