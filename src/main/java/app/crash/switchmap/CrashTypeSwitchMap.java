/*
 * Holds a table that turns each CrashType ordinal into a case number from 1 to 5 (JAVA 1 through
 * BLOCK 5) for a switch; any unlisted constant reads as 0.
 */
package app.crash.switchmap;

import com.apm.insight.CrashType;

/**
 * CrashType 的 switch 映射表
 */
public final class CrashTypeSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[CrashType.values().length];

    static {
        $EnumSwitchMapping$0[CrashType.JAVA.ordinal()] = 1;
        $EnumSwitchMapping$0[CrashType.OOM.ordinal()] = 2;
        $EnumSwitchMapping$0[CrashType.NATIVE.ordinal()] = 3;
        $EnumSwitchMapping$0[CrashType.ANR.ordinal()] = 4;
        $EnumSwitchMapping$0[CrashType.BLOCK.ordinal()] = 5;
    }
}
