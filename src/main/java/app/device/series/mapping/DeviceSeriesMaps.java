/*
 * Builds two separate lookups from DeviceSeries ordinal to case number, each sized from values()
 * so every ordinal is a valid index; unlisted constants read as 0 in both.
 */
package app.device.series.mapping;

import com.syronix.iot.union.base.bean.DeviceSeries;

/**
 * DeviceSeries 的 switch 映射表
 */
public final class DeviceSeriesMaps {
    public static final int[] $EnumSwitchMapping$0 = new int[DeviceSeries.values().length];
    public static final int[] $EnumSwitchMapping$1;

    static {
        DeviceSeries pen = DeviceSeries.Pen;
        $EnumSwitchMapping$0[pen.ordinal()] = 1;
        DeviceSeries lamp = DeviceSeries.Lamp;
        $EnumSwitchMapping$0[lamp.ordinal()] = 2;
        DeviceSeries watch = DeviceSeries.WATCH;
        $EnumSwitchMapping$0[watch.ordinal()] = 3;
        // The second table numbers the same constants in a different order, Lamp 1, Pen 2, WATCH
        // 3, while the first has Pen 1, Lamp 2, WATCH 3, so the two tables are not
        // interchangeable.
        $EnumSwitchMapping$1 = new int[DeviceSeries.values().length];
        $EnumSwitchMapping$1[lamp.ordinal()] = 1;
        $EnumSwitchMapping$1[pen.ordinal()] = 2;
        $EnumSwitchMapping$1[watch.ordinal()] = 3;
    }
}
