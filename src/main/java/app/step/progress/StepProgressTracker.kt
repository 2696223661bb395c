/*
 * Maps a row of numeric labels to on-screen x positions and snaps an x to the nearest label.
 * initRange builds the labels, and addPosition collects one x per label. Once the counts match,
 * addPosition reports the current value's offset from the selected label. After clear both lists
 * are null, so any later call that uses labels!! throws.
 */
package app.step.progress

class StepProgressTracker(
    var listener: PositionListener?
) {
    interface PositionListener {
        fun onPositionChanged(x: Int)
    }

    private var positions: MutableList<Int>? = mutableListOf()
    private var labels: MutableList<String>? = mutableListOf()

    private var current = 0
    private var tickCount = 0
    private var currentItem: String? = null

    private var bucket = -1
    private var stepSize = 500

    fun addPosition(x: Int) {
        positions?.add(x)
        val p = positions ?: return
        val l = labels!!
        if (p.size != l.size) return
        val tempListener = listener ?: return
        val selectIndex = labels?.indexOfFirst { it == currentItem } ?: -1
        if (selectIndex < 0) return
        val pointX = positions?.get(selectIndex) ?: -1
        if (pointX < 0) return
        // With current at 300 and the selected label at 250, the listener gets 50.
        tempListener.onPositionChanged(current - pointX)
    }

    fun clear() {
        positions?.clear()
        labels?.clear()
        labels = null
        positions = null
        listener = null
    }

    fun getCurrent(): Int = current
    fun getTickCount(): Int = tickCount
    fun getCurrentItem(): String? = currentItem

    fun resolveOffset(x: Int): Int {
        if (positions.isNullOrEmpty()) return 0
        // With positions 0, 100 and 200 and x at 160, the midpoint is 50 and diff is 60, so label
        // 2 is selected and -40 returned; x at 150 ties to label 1 and returns 50.
        positions?.forEachIndexed { index, pointX ->
            if (index == 0 && x < pointX) {
                selectLabel(0)
                return x - pointX
            }
            if (index == positions?.size?.minus(1) && x > pointX) {
                // Indexes by label count, which lines up with positions only while isReady holds.
                selectLabel(labels!!.size - 1)
                return x - pointX
            }
            val nextIndex = index + 1
            val nextPoint = positions?.getOrNull(nextIndex)
            if (nextPoint != null && x > pointX && x <= nextPoint) {
                val mid = (nextPoint - pointX) / 2
                val diff = x - pointX
                if (diff > mid) {
                    selectLabel(nextIndex)
                    return x - nextPoint
                } else {
                    selectLabel(index)
                    return diff
                }
            }
        }
        // Reached when x sits exactly on the first position, which leaves the selection unchanged.
        return 0
    }

    fun getLabel(index: Int): String = if (index >= 0 && index < labels!!.size) labels!![index] else ""

    fun isReady(): Boolean = labels!!.size == positions!!.size

    fun updateBucket(value: Int): Boolean {
        // The bucket starts at -1, so the first non-negative value reports a change; values 0 to 3
        // share bucket 0.
        val newBucket = value / 4
        if (bucket != newBucket) {
            bucket = newBucket
            return true
        }
        return false
    }

    fun setCurrent(value: Int) {
        current = value
    }

    fun updateItem(item: String?) {
        currentItem = item
    }

    fun selectLabel(index: Int) {
        if (index >= 0 && index < labels!!.size) currentItem = labels!![index]
    }

    fun setCurrentItem(item: String?) { currentItem = item }

    fun initRange(start: Int, limit: Int, stepSizeValue: Int) {
        if (stepSizeValue != 0) stepSize = stepSizeValue
        // From 0 to 2000 with a step of 500, the labels are 0 to 2000 in steps of 500 and
        // tickCount is 16. A step from 1 to 3 makes this divisor zero, and a step of 0 keeps the
        // previous step size.
        tickCount = (limit - start) / (stepSize / 4)
        var i = start
        while (i <= limit) {
            labels!!.add(i.toString())
            i += stepSize
        }
    }
}
