/*
 * Maps each DeviceType constant, by its ordinal, to a branch number from 1 to 13, with any
 * unlisted constant left at 0. The numbering differs from DeviceTypeMapping's: Z03 is 4 here but 5
 * there, and XT01 is 7 here but 12 there.
 */
package garvavia.permission;

import com.syronix.iot.union.base.bean.DeviceType;

/**
 * DeviceType 到 when 分支序号的映射
 */
public final class DeviceTypeSwitch {
    public static final int[] $EnumSwitchMapping$0 = new int[DeviceType.values().length];

    static {
        $EnumSwitchMapping$0[DeviceType.Z01.ordinal()] = 1;
        $EnumSwitchMapping$0[DeviceType.Z011.ordinal()] = 2;
        $EnumSwitchMapping$0[DeviceType.Z02.ordinal()] = 3;
        $EnumSwitchMapping$0[DeviceType.Z03.ordinal()] = 4;
        $EnumSwitchMapping$0[DeviceType.Z031.ordinal()] = 5;
        $EnumSwitchMapping$0[DeviceType.Z033.ordinal()] = 6;
        $EnumSwitchMapping$0[DeviceType.XT01.ordinal()] = 7;
        $EnumSwitchMapping$0[DeviceType.Z037.ordinal()] = 8;
        $EnumSwitchMapping$0[DeviceType.Z036.ordinal()] = 9;
        $EnumSwitchMapping$0[DeviceType.XT061.ordinal()] = 10;
        $EnumSwitchMapping$0[DeviceType.Z0320.ordinal()] = 11;
        $EnumSwitchMapping$0[DeviceType.Z0321.ordinal()] = 12;
        $EnumSwitchMapping$0[DeviceType.Z021.ordinal()] = 13;
    }
}
