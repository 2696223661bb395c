/*
 * Holds two ordinal-to-case tables: one for BlueToothState, with CLOSE as 1 and OPEN as 2, and one
 * for DeviceType, with Z01, Z011, Z021 and Z02 as 1 to 4.
 */
package app.devicebind.scan;

import com.syronix.iot.mid.gaiable.BlueToothState;
import com.syronix.iot.union.base.bean.DeviceType;

/* Ordinal lookup tables for switches over BlueToothState and DeviceType. */
public final class TypeStateMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[BlueToothState.values().length];
    public static final int[] $EnumSwitchMapping$1;

    static {
        $EnumSwitchMapping$0[BlueToothState.CLOSE.ordinal()] = 1;
        $EnumSwitchMapping$0[BlueToothState.OPEN.ordinal()] = 2;
        // Sized by DeviceType's own constant count, not BlueToothState's; any unlisted type reads
        // 0.
        $EnumSwitchMapping$1 = new int[DeviceType.values().length];
        $EnumSwitchMapping$1[DeviceType.Z01.ordinal()] = 1;
        $EnumSwitchMapping$1[DeviceType.Z011.ordinal()] = 2;
        $EnumSwitchMapping$1[DeviceType.Z021.ordinal()] = 3;
        $EnumSwitchMapping$1[DeviceType.Z02.ordinal()] = 4;
    }
}
