/*
 * Supplies a two-level hour and minute picker with no third level: the first level holds hour
 * labels and the second holds minute labels. The setters change the flags and the minute range,
 * which take effect on the next provide or linkage call, because each such call clears and
 * rebuilds its shared list. The find methods search those last-built lists, so they return 0 for a
 * value with no match or before the lists are built.
 */
package app.ui.picker2

import com.syronix.iot.union.mod.pickerview.contract.LinkageProvider
import java.util.Calendar

class HourMinuteLinkageProvider : LinkageProvider {

    private val firstLevelData: MutableList<String> = mutableListOf()
    private val secondLevelData: MutableList<String> = mutableListOf()

    private var rangeStart: Int = 0
    private var rangeEnd: Int = 59

    private var unlimitedOption = false
    fun setUnlimitedOption(value: Boolean) {
        unlimitedOption = value
    }

    private var showFirstLevel = true
    fun setShowFirstLevel(value: Boolean) {
        showFirstLevel = value
    }

    private var fullDay = false
    fun setFullDay(value: Boolean) {
        fullDay = value
    }

    private var fromNow = false
    fun setFromNow(value: Boolean) {
        fromNow = value
    }

    fun setRangeStart(value: Int) {
        rangeStart = value
    }

    fun setRangeEnd(value: Int) {
        rangeEnd = value
    }

    override fun thirdLevelVisible(): Boolean {
        return false
    }

    override fun provideFirstData(): List<String> {
        firstLevelData.clear()
        if (fullDay) {
            if (fromNow) {
                // Only the hours left in the current day
                val today = Calendar.getInstance()
                // At 22:xx this gives to = 1, so only 0 and 1 hours are offered.
                val to = 23 - today.get(Calendar.HOUR_OF_DAY)
                if (to >= 0) {
                    for (i in 0..to) firstLevelData.add("${i}小时")
                }
            } else {
                for (i in 0 until 24) firstLevelData.add("${i}小时")
            }
        } else {
            // Without fullDay the first level is fixed at 0 to 11 hours, and fromNow is ignored.
            for (i in 0 until 12) firstLevelData.add("${i}小时")
        }
        return firstLevelData
    }

    override fun linkageSecondData(firstIndex: Int): List<String> {
        secondLevelData.clear()
        // The label "不限制" takes index 0, which moves every minute entry up by one.
        if (unlimitedOption) {
            secondLevelData.add("不限制")
        }
        // Both ends are inclusive: the default 0..59 gives 60 entries, and a rangeStart above
        // rangeEnd gives none.
        for (i in rangeStart..rangeEnd) {
            secondLevelData.add("${i}分钟")
        }
        return secondLevelData
    }

    override fun linkageThirdData(firstIndex: Int, secondIndex: Int): MutableList<Int> {
        return mutableListOf()
    }

    override fun firstLevelVisible(): Boolean {
        return showFirstLevel
    }

    override fun findFirstIndex(firstValue: Any?): Int {
        for (i in firstLevelData.indices) {
            if (firstValue == firstLevelData[i]) {
                return i
            }
        }
        return 0
    }

    override fun findSecondIndex(firstIndex: Int, secondValue: Any?): Int {
        for (i in secondLevelData.indices) {
            if (secondValue == secondLevelData[i]) {
                return i
            }
        }
        return 0
    }

    override fun findThirdIndex(firstIndex: Int, secondIndex: Int, thirdValue: Any?): Int {
        return 0
    }

}
