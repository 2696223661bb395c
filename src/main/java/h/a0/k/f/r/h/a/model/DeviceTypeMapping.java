/*
 * Maps DeviceType ordinals to case numbers: Z02 to 1, Z021 to 2; every other type reads the
 * default 0.
 */
package h.a0.k.f.r.h.a.model;

import com.syronix.iot.union.base.bean.DeviceType;

/* Ordinal lookup table for switches over DeviceType. */
public final class DeviceTypeMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[DeviceType.values().length];

    static {
        $EnumSwitchMapping$0[DeviceType.Z02.ordinal()] = 1;
        $EnumSwitchMapping$0[DeviceType.Z021.ordinal()] = 2;
    }
}
