/*
 * Carries the outcome of an add-device step: a success flag with either a device model or series
 * info, plus retry and step counters that start at 0. The method a() returns -99 on success and
 * -100 otherwise.
 */
package app.platform.client.core.feature.add.item;

import com.syronix.iot.union.mid.app_api.bean.AddDeviceModel;
import com.syronix.iot.union.mid.app_api.bean.SeriesInfos;

import h.i.a.a.a.e.b;

public class AddDeviceInfo implements b {
    public boolean success;
    public AddDeviceModel deviceModel;
    public SeriesInfos seriesInfos;

    /**
     * Both counters start at 0 and are changed only by code outside this class, since nothing here
     * writes them.
     */
    public int retryCount = 0;
    public int stepCount = 0;

    public AddDeviceInfo(boolean success, AddDeviceModel deviceModel) {
        this.success = success;
        this.deviceModel = deviceModel;
    }

    public AddDeviceInfo(boolean success, SeriesInfos seriesInfos) {
        this.success = success;
        this.seriesInfos = seriesInfos;
    }

    public AddDeviceInfo(boolean success, SeriesInfos seriesInfos, int extra) {
        this.success = success;
        this.seriesInfos = seriesInfos;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public int a() {
        if (success) {
            return -99;
        } else {
            return -100;
        }
    }
}
