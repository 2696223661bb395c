/*
 * Maps lamp bind State ordinals to case numbers: DeviceBindCheck 1, DeviceServerBind 2,
 * RetrieveUserInfo 3, BindFinish 4; any other State reads 0.
 */
package h.a0.k.f.r.g.f.bind;

import com.syronix.iot.union.ui.devicebind.lamp.State;

/* Ordinal lookup table for switches over the lamp bind State. */
public final class LampBindStateMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[State.values().length];

    static {
        $EnumSwitchMapping$0[State.DeviceBindCheck.ordinal()] = 1;
        $EnumSwitchMapping$0[State.DeviceServerBind.ordinal()] = 2;
        $EnumSwitchMapping$0[State.RetrieveUserInfo.ordinal()] = 3;
        $EnumSwitchMapping$0[State.BindFinish.ordinal()] = 4;
    }
}
