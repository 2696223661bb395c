/*
 * Maps each BlueToothState ordinal to a case number: CLOSE to 1, OPEN to 2, and every other
 * constant keeps the array default 0.
 */
package app.headset.bind;

import com.syronix.iot.mid.gaiable.BlueToothState;

/* Ordinal lookup table for switches over BlueToothState. */
public final class HeadSetBindBluetoothStateMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[BlueToothState.values().length];

    static {
        $EnumSwitchMapping$0[BlueToothState.CLOSE.ordinal()] = 1;
        $EnumSwitchMapping$0[BlueToothState.OPEN.ordinal()] = 2;
    }
}
