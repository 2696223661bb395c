/*
 * Flags rapid clicks by comparing the wall-clock time with the time of the previous call, shared
 * by all callers.
 */
package e.z.l.g.u.appcontext

import android.view.View

/**
 * @description: 点击节流效果
 */
object DebounceGuard {
    private var lastTimeMillis: Long = 0L
    private val onClickMap: MutableMap<View, Long?> = HashMap<View, Long?>()


    fun isRapidClick(): Boolean {
        return isRapidClickWithin(500)
    }

    /**
     * 连击拦截 单位ms 简写
     * @param withinMillis 小于此范围时间毫秒内算作连击
     * @return 是否拦截
     */
    fun isRapidClickWithin(withinMillis: Int): Boolean {
        val now = System.currentTimeMillis()
        val duration = now - lastTimeMillis
        // The time is stored on every call, blocked or not. With a 500 ms window, clicks at 0, 400
        // and 800 ms give false, true, true, and a 0 ms gap is not counted as rapid.
        lastTimeMillis = now
        return 1 <= duration && duration < withinMillis
    }
}
