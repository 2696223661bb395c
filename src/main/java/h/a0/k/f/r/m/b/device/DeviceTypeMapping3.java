/*
 * Maps DeviceType ordinals to case numbers: Z01 1, Z011 2, Z021 3; Z02 and every other type read
 * 0.
 */
package h.a0.k.f.r.m.b.device;

import com.syronix.iot.union.base.bean.DeviceType;

/* Ordinal lookup table for switches over DeviceType. */
public final class DeviceTypeMapping3 {
    public static final int[] $EnumSwitchMapping$0 = new int[DeviceType.values().length];

    static {
        $EnumSwitchMapping$0[DeviceType.Z01.ordinal()] = 1;
        $EnumSwitchMapping$0[DeviceType.Z011.ordinal()] = 2;
        $EnumSwitchMapping$0[DeviceType.Z021.ordinal()] = 3;
    }
}
