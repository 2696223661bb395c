/*
 * Assigns each school grade an integer code and converts codes back to grades. The codes do not
 * follow school order: preschool is 60, primary is 11 to 16, middle is 2 to 4 and high is 5 to 7.
 * Sorting by value therefore does not give school order.
 */
package com.syronix.iot.union.mid.app_api.bean

enum class Grade(val value: Int) {
    /**
     * 学前
     */
    PreSchool(60),

    /**
     * 小学一年级
     */
    PrimaryOne(11),

    /**
     * 小学二年级
     */
    PrimaryTwo(12),

    /**
     * 小学三年级
     */
    PrimaryThree(13),

    /**
     * 小学四年级
     */
    PrimaryFour(14),

    /**
     * 小学五年级
     */
    PrimaryFive(15),

    /**
     * 小学六年级
     */
    PrimarySix(16),

    /**
     * 初中一年级
     */
    MiddleOne(2),

    /**
     * 初中二年级
     */
    MiddleTwo(3),

    /**
     * 初中三年级
     */
    MiddleThree(4),

    /**
     * 高中一年级
     */
    HighOne(5),

    /**
     * 高中二年级
     */
    HighTwo(6),

    /**
     * 高中三年级
     */
    HighThree(7),

    /**
     * 未设置
     */
    UnKnown(-1);

    companion object {
        /**
         * Checks the code against each grade's value in turn, so fromInt(13) returns PrimaryThree.
         * Any code with no match, such as 0, 1 or 8, falls through to UnKnown, and so does -1.
         */
        fun fromInt(grade: Int): Grade {
            return when (grade) {
                PreSchool.value -> PreSchool
                PrimaryOne.value -> PrimaryOne
                PrimaryTwo.value -> PrimaryTwo
                PrimaryThree.value -> PrimaryThree
                PrimaryFour.value -> PrimaryFour
                PrimaryFive.value -> PrimaryFive
                PrimarySix.value -> PrimarySix
                MiddleOne.value -> MiddleOne
                MiddleTwo.value -> MiddleTwo
                MiddleThree.value -> MiddleThree
                HighOne.value -> HighOne
                HighTwo.value -> HighTwo
                HighThree.value -> HighThree
                else -> UnKnown
            }
        }
    }

}
