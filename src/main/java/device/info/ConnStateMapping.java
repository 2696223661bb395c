/*
 * Maps ConnState ordinals to case numbers: CONNECTED 1, DISCONNECTING 2, DISCONNECTED 3, UNKNOWN
 * 4; any other constant keeps the default 0.
 */
package device.info;

import com.syronix.iot.mid.gaiable.ConnState;

/* Ordinal lookup table for switches over ConnState. */
public final class ConnStateMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[ConnState.values().length];

    static {
        $EnumSwitchMapping$0[ConnState.CONNECTED.ordinal()] = 1;
        $EnumSwitchMapping$0[ConnState.DISCONNECTING.ordinal()] = 2;
        $EnumSwitchMapping$0[ConnState.DISCONNECTED.ordinal()] = 3;
        $EnumSwitchMapping$0[ConnState.UNKNOWN.ordinal()] = 4;
    }
}
