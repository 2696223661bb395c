/*
 * Builds three ordinal-to-case tables in one static block: thirteen DeviceType constants numbered
 * 1 to 13, a second DeviceType table covering only Z02, Z021 and the Z03 group, and a DeviceSeries
 * table for Lamp, Pen and WATCH. Unlisted constants read 0 in every table.
 */
package h.a0.k.f.r.m.c.holder;

import com.syronix.iot.union.base.bean.DeviceSeries;
import com.syronix.iot.union.base.bean.DeviceType;

/* Ordinal lookup tables for switches over DeviceType and DeviceSeries. */
public final class DeviceSeriesMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[DeviceType.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        $EnumSwitchMapping$0[DeviceType.Z01.ordinal()] = 1;
        $EnumSwitchMapping$0[DeviceType.Z011.ordinal()] = 2;
        // Z02 and the constants that follow are held in locals because the second table reuses
        // them, so each is fetched once for both tables.
        DeviceType z02 = DeviceType.Z02;
        $EnumSwitchMapping$0[z02.ordinal()] = 3;
        DeviceType z021 = DeviceType.Z021;
        $EnumSwitchMapping$0[z021.ordinal()] = 4;
        DeviceType z03 = DeviceType.Z03;
        $EnumSwitchMapping$0[z03.ordinal()] = 5;
        DeviceType z031 = DeviceType.Z031;
        $EnumSwitchMapping$0[z031.ordinal()] = 6;
        DeviceType z033 = DeviceType.Z033;
        $EnumSwitchMapping$0[z033.ordinal()] = 7;
        DeviceType z036 = DeviceType.Z036;
        $EnumSwitchMapping$0[z036.ordinal()] = 8;
        DeviceType z037 = DeviceType.Z037;
        $EnumSwitchMapping$0[z037.ordinal()] = 9;
        $EnumSwitchMapping$0[DeviceType.XT01.ordinal()] = 10;
        $EnumSwitchMapping$0[DeviceType.XT061.ordinal()] = 11;
        DeviceType z0320 = DeviceType.Z0320;
        $EnumSwitchMapping$0[z0320.ordinal()] = 12;
        DeviceType z0321 = DeviceType.Z0321;
        $EnumSwitchMapping$0[z0321.ordinal()] = 13;
        // Numbers differ from the first table: Z03 is 5 there but 1 here, and Z02 moves from 3 to
        // 8, so each lookup must use the table that matches its own switch.
        $EnumSwitchMapping$1 = new int[DeviceType.values().length];
        $EnumSwitchMapping$1[z03.ordinal()] = 1;
        $EnumSwitchMapping$1[z031.ordinal()] = 2;
        $EnumSwitchMapping$1[z033.ordinal()] = 3;
        $EnumSwitchMapping$1[z036.ordinal()] = 4;
        $EnumSwitchMapping$1[z037.ordinal()] = 5;
        $EnumSwitchMapping$1[z0320.ordinal()] = 6;
        $EnumSwitchMapping$1[z0321.ordinal()] = 7;
        $EnumSwitchMapping$1[z02.ordinal()] = 8;
        $EnumSwitchMapping$1[z021.ordinal()] = 9;
        // Sized by DeviceSeries' constant count; Lamp 1, Pen 2, WATCH 3.
        $EnumSwitchMapping$2 = new int[DeviceSeries.values().length];
        $EnumSwitchMapping$2[DeviceSeries.Lamp.ordinal()] = 1;
        $EnumSwitchMapping$2[DeviceSeries.Pen.ordinal()] = 2;
        $EnumSwitchMapping$2[DeviceSeries.WATCH.ordinal()] = 3;
    }
}
