package e.a0.a.ui

class ClickThrottle {
    companion object {
        /**
         * Determines whether a button click is a single click for 500 milliseconds. Prevent multiple clicks for instantaneous penetration
         */
        private var lastClickTime: Long = 0

        fun isSingleClick(): Boolean {
            val currentTime = System.nanoTime()
            // 500000000 ns is 500 ms; only accepted clicks move the window.
            val isClick = currentTime - lastClickTime > 500000000
            if (isClick) {
                lastClickTime = currentTime
            }
            return isClick
        }
    }
}
