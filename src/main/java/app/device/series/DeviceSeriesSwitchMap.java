/*
 * Builds a lookup from each DeviceSeries ordinal to a case number for a switch: Lamp 1, Pen 2,
 * WATCH 3; any other constant reads as 0.
 */
package app.device.series;

import com.syronix.iot.union.base.bean.DeviceSeries;

/**
 * DeviceSeries 的 switch 映射表
 */
public final class DeviceSeriesSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[DeviceSeries.values().length];

    static {
        $EnumSwitchMapping$0[DeviceSeries.Lamp.ordinal()] = 1;
        $EnumSwitchMapping$0[DeviceSeries.Pen.ordinal()] = 2;
        $EnumSwitchMapping$0[DeviceSeries.WATCH.ordinal()] = 3;
    }
}
