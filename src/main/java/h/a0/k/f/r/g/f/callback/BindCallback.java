/*
 * Callback delivering one DeviceEvent.WifiScanResult through onResult.
 */
package h.a0.k.f.r.g.f.callback;

import app.bytes.DeviceEvent;

public interface BindCallback {
    void onResult(DeviceEvent.WifiScanResult wifiScanResult);
}
