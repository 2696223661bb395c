/*
 * Supplies a picker with a hidden, empty first level and a fixed second level of five percentage
 * labels, 10% to 50%, with no third level. Each provide or linkage call clears and refills its
 * public list. The find methods search those lists and fall back to index 0 when nothing matches.
 */
package app.ui.picker2

import com.syronix.iot.union.mod.pickerview.contract.LinkageProvider

class PercentageLinkageProvider : LinkageProvider {

    val firstLevelData: MutableList<String> = mutableListOf()
    val secondLevelData: MutableList<String> = mutableListOf()

    override fun thirdLevelVisible(): Boolean {
        return false
    }

    override fun provideFirstData(): MutableList<String> {
        firstLevelData.clear()
        return firstLevelData
    }

    /**
     * firstIndex is ignored, so the same five labels come back for any parent; the first level is
     * empty anyway.
     */
    override fun linkageSecondData(firstIndex: Int): MutableList<String> {
        secondLevelData.clear()
        secondLevelData.add("10%")
        secondLevelData.add("20%")
        secondLevelData.add("30%")
        secondLevelData.add("40%")
        secondLevelData.add("50%")
        return secondLevelData
    }

    override fun linkageThirdData(firstIndex: Int, secondIndex: Int): MutableList<Int> {
        return mutableListOf()
    }

    override fun firstLevelVisible(): Boolean {
        return false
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
