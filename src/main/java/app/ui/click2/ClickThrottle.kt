/*
 * Gates clicks app-wide through one shared timestamp, so an accepted click blocks every caller for
 * half a second.
 */
package app.ui.click2

/**
 * 按钮点击声明，简易防止连击方案。
 * 在{@link ThrottledClickListener}中使用，保证不被连续点击。
 */
public object ClickThrottle {
    // 上次点击时间， 精度是：纳秒
    private var lastClickNanos: Long = 0

    /**
     * 当前点击是否可以被响应
     * 若用户点击太快，此处返回false。单位纳秒。
     */
    fun shouldAllowClick(): Boolean {
        val currentNanos = System.nanoTime()
        // 500000000 ns is 500 ms, and only accepted clicks move the timestamp, so clicks at 0, 300
        // and 600 ms give true, false, true.
        return if (currentNanos - lastClickNanos > 500000000) {
            lastClickNanos = currentNanos
            true
        } else {
            false
        }
    }
}
