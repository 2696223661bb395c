/* STAND-IN for the link state of the vendor BLE library (not served): device, connection state, GATT status. */
package e.r.a.a.a.a;

import android.bluetooth.BluetoothDevice;

public class c {
    public final BluetoothDevice a;
    public final int b;
    public final int c;

    public c(BluetoothDevice device, int state, int status) {
        a = device;
        b = state;
        c = status;
    }
}
