/*
 * Maps lamp bind State ordinals to case numbers 1 through 5, from Connect up to GetDeviceInfo in
 * listed order; any State not listed keeps the array default 0.
 */
package app.device.bind.state;

import com.syronix.iot.union.ui.devicebind.lamp.State;

/* Ordinal lookup table for switches over the lamp bind State. */
public final class LampStateMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[State.values().length];

    static {
        $EnumSwitchMapping$0[State.Connect.ordinal()] = 1;
        $EnumSwitchMapping$0[State.SetMtu.ordinal()] = 2;
        $EnumSwitchMapping$0[State.HandShake.ordinal()] = 3;
        $EnumSwitchMapping$0[State.GetSig.ordinal()] = 4;
        $EnumSwitchMapping$0[State.GetDeviceInfo.ordinal()] = 5;
    }
}
