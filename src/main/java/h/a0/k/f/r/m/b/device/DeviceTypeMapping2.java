/*
 * Maps thirteen DeviceType constants to case numbers 1 to 13 in listed order, from Z01 through
 * XT061; any type not listed reads the array default 0.
 */
package h.a0.k.f.r.m.b.device;

import com.syronix.iot.union.base.bean.DeviceType;

/* Ordinal lookup table for switches over DeviceType. */
public final class DeviceTypeMapping2 {
    public static final int[] $EnumSwitchMapping$0 = new int[DeviceType.values().length];

    static {
        $EnumSwitchMapping$0[DeviceType.Z01.ordinal()] = 1;
        $EnumSwitchMapping$0[DeviceType.Z011.ordinal()] = 2;
        $EnumSwitchMapping$0[DeviceType.Z02.ordinal()] = 3;
        $EnumSwitchMapping$0[DeviceType.Z021.ordinal()] = 4;
        $EnumSwitchMapping$0[DeviceType.Z03.ordinal()] = 5;
        $EnumSwitchMapping$0[DeviceType.Z031.ordinal()] = 6;
        $EnumSwitchMapping$0[DeviceType.Z033.ordinal()] = 7;
        $EnumSwitchMapping$0[DeviceType.Z036.ordinal()] = 8;
        $EnumSwitchMapping$0[DeviceType.Z037.ordinal()] = 9;
        $EnumSwitchMapping$0[DeviceType.Z0320.ordinal()] = 10;
        $EnumSwitchMapping$0[DeviceType.Z0321.ordinal()] = 11;
        // XT01 and XT061 get 12 and 13 here, whereas the first table in DeviceSeriesMapping
        // numbers them 10 and 11, so numbers only hold within their own table.
        $EnumSwitchMapping$0[DeviceType.XT01.ordinal()] = 12;
        $EnumSwitchMapping$0[DeviceType.XT061.ordinal()] = 13;
    }
}
