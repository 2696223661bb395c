package app.navigation.directions

class GlobalSwitch {
    companion object {
        /**
         * This is also a public static field, so Java callers can change it without setEnabled. It
         * starts as true.
         */
        @JvmField
        var enabled = true

        @JvmStatic
        fun isEnabled(): Boolean = enabled

        @JvmStatic
        fun setEnabled(enabled: Boolean) {
            this.enabled = enabled
        }
    }

}
