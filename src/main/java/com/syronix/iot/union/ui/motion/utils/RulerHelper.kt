/*
 * Keeps the labels and pixel positions behind a horizontal ruler and maps a scroll offset to the
 * nearest tick. initScale fills labels from a range and step and derives tickCount. The caller
 * then reports each label's x position through addPosition; when the number of positions reaches
 * the number of labels, the helper asks ScrollChange to scroll to currentValue's position.
 * calculateOffset later picks the position nearest to an x and stores its label as currentValue,
 * and updateScaleIndex reports when x enters a new bucket of four units. release drops both lists
 * and the listener.
 */
package com.syronix.iot.union.ui.motion.utils

class RulerHelper(var scrollChange: ScrollChange?) {

    private var currentValue: String? = null

    /**
     * An index in labels is meant to match the same index in positions; calculateOffset and
     * addPosition look up one list with an index found in the other.
     */
    var labels: MutableList<String>? = mutableListOf()
        private set

    var positions: MutableList<Int>? = mutableListOf()
        private set

    private var scrollX: Int = 0
    private var tickCount: Int = 0

    var step = 500
        private set

    /**
     * Starts at -1 so that the first updateScaleIndex call for any x from 0 to 3 still returns
     * true.
     */
    var lastScaleIndex = -1

    // Snaps x to the nearest tick, selects that tick's label and returns the distance from it
    fun calculateOffset(x: Int): Int {
        if (positions.isNullOrEmpty()) return 0

        // Example with positions 0, 100, 200: x = 160 lies in (100, 200] with a half gap of 50 and
        // a diff of 60, so index 2 is selected and -40 returned; x = 130 selects index 1 and
        // returns 30; x exactly 0 matches no branch and returns 0 without changing the selection.
        for (i in 0 until positions!!.size) {
            val pointX = positions!![i]
            val message = "${currentValue}..pointX..${pointX}..x..$x"
            if (i == 0 && x < pointX) {
                selectIndex(0)
                return x - pointX
            } else if (i == positions!!.size - 1 && x > pointX) {
                selectIndex(labels!!.size - 1)
                return x - pointX
            }

            if (i + 1 < positions!!.size) {
                val pointX1 = positions!![i + 1]
                if (x > pointX && x <= pointX1) {
                    val distance = (pointX1 - pointX) / 2
                    val diffX = x - pointX
                    val dX: Int
                    if (diffX > distance) {
                        selectIndex(i + 1)
                        dX = x - pointX1
                    } else {
                        selectIndex(i)
                        dX = diffX
                    }
                    return dX
                }
            }
        }
        return 0
    }

    fun initScale(from: Int, to: Int, step: Int) {
        if (step != 0) this.step = step
        // A step below 4 gives scaleCount 0, and the next division throws; for example from 0 to
        // 2000 with step 500 gives scaleCount 125, tickCount 16 and labels 0, 500, 1000, 1500,
        // 2000.
        val scaleCount = this.step / 4
        tickCount = (to - from) / scaleCount
        // Labels are appended without clearing, so a second call adds to the earlier ones; to is
        // included only when it lands exactly on a step.
        for (i in from..to step this.step) {
            labels?.add(i.toString())
        }
    }

    /**
     * After this call, getLabel's !! throws, while the other methods treat the null lists as empty
     * or absent.
     */
    fun release() {
        positions?.clear()
        labels?.clear()
        labels = null
        positions = null
        scrollChange = null
    }

    interface ScrollChange {
        fun startScroll(distance: Int)
    }

    fun setCurrentValue(value: String) {
        currentValue = value
    }

    fun updateCurrentValue(value: String) {
        setCurrentValue(value)
    }

    fun selectIndex(index: Int) {
        if (index >= 0 && index < (labels?.size ?: 0)) {
            currentValue = labels?.get(index)
        }
    }

    fun getCurrentValue(): String? = currentValue

    fun getScrollX(): Int = scrollX

    fun setScrollX(scrollX: Int) {
        this.scrollX = scrollX
    }

    fun getLabel(position: Int): String {
        return if (position >= 0 && position < labels!!.size) labels!![position] else ""
    }

    fun isComplete(): Boolean {
        return labels?.size == positions?.size
    }

    fun addPosition(x: Int) {
        positions?.add(x)
        // Scrolls only on the add that makes the counts equal; for example scrollX 0 with
        // currentValue at position 300 requests startScroll(-300), and a currentValue not among
        // the labels requests nothing.
        if (positions?.size == labels?.size && scrollChange != null) {
            val index = labels?.indexOfFirst { it == currentValue } ?: -1
            if (index < 0) return
            val positionX = positions?.get(index) ?: -1
            if (positionX < 0) return
            scrollChange?.startScroll(scrollX - positionX)
        }
    }

    /**
     * 更新刻度线
     */
    fun updateScaleIndex(x: Int): Boolean {
        // Integer division truncates toward zero, so x from -3 to 3 shares bucket 0 and x from 4
        // to 7 shares bucket 1.
        val flag = x / 4
        return if (lastScaleIndex != flag) {
            lastScaleIndex = flag
            true
        } else {
            false
        }
    }

    fun getTickCount(): Int = tickCount
}
