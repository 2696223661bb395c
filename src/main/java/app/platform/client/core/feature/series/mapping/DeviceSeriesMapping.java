/*
 * Maps the Lamp, Pen and WATCH DeviceSeries ordinals to branch numbers 1 to 3; any other constant
 * reads as 0.
 */
package app.platform.client.core.feature.series.mapping;

import com.syronix.iot.union.base.bean.DeviceSeries;

/**
 * DeviceSeries 到 when 分支序号的映射
 */
public final class DeviceSeriesMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[DeviceSeries.values().length];

    static {
        $EnumSwitchMapping$0[DeviceSeries.Lamp.ordinal()] = 1;
        $EnumSwitchMapping$0[DeviceSeries.Pen.ordinal()] = 2;
        $EnumSwitchMapping$0[DeviceSeries.WATCH.ordinal()] = 3;
    }
}
