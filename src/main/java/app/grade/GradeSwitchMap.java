/*
 * Builds a lookup from each Grade ordinal to a case number that follows school order, PreSchool 1,
 * PrimaryOne through PrimarySix 2 to 7, MiddleOne through MiddleThree 8 to 10 and HighOne through
 * HighThree 11 to 13, for switching on grade. The table is sized from values(), so every ordinal
 * is a valid index, and any constant not listed reads as 0.
 */
package app.grade;

import com.syronix.iot.union.mid.app_api.bean.Grade;

/**
 * Grade 的 switch 映射表
 */
public final class GradeSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[Grade.values().length];

    static {
        $EnumSwitchMapping$0[Grade.PreSchool.ordinal()] = 1;
        $EnumSwitchMapping$0[Grade.PrimaryOne.ordinal()] = 2;
        $EnumSwitchMapping$0[Grade.PrimaryTwo.ordinal()] = 3;
        $EnumSwitchMapping$0[Grade.PrimaryThree.ordinal()] = 4;
        $EnumSwitchMapping$0[Grade.PrimaryFour.ordinal()] = 5;
        $EnumSwitchMapping$0[Grade.PrimaryFive.ordinal()] = 6;
        $EnumSwitchMapping$0[Grade.PrimarySix.ordinal()] = 7;
        $EnumSwitchMapping$0[Grade.MiddleOne.ordinal()] = 8;
        $EnumSwitchMapping$0[Grade.MiddleTwo.ordinal()] = 9;
        $EnumSwitchMapping$0[Grade.MiddleThree.ordinal()] = 10;
        $EnumSwitchMapping$0[Grade.HighOne.ordinal()] = 11;
        $EnumSwitchMapping$0[Grade.HighTwo.ordinal()] = 12;
        $EnumSwitchMapping$0[Grade.HighThree.ordinal()] = 13;
    }
}
