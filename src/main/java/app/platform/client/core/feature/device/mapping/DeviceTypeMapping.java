/*
 * Maps each DeviceType constant, by its ordinal, to a branch number from 1 to 13. The array is
 * sized from DeviceType.values(), so every ordinal is a valid index, and any constant not listed
 * keeps Java's default of 0.
 */
package app.platform.client.core.feature.device.mapping;

import com.syronix.iot.union.base.bean.DeviceType;

/**
 * DeviceType 到 when 分支序号的映射
 */
public final class DeviceTypeMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[DeviceType.values().length];

    static {
        // Same 13 constants as DeviceTypeSwitch but numbered differently, for example Z021 is 4
        // here and 13 there, so one table cannot stand in for the other.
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
        $EnumSwitchMapping$0[DeviceType.XT01.ordinal()] = 12;
        $EnumSwitchMapping$0[DeviceType.XT061.ordinal()] = 13;
    }
}
