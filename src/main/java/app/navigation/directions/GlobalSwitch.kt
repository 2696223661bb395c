package app.navigation.directions

class GlobalSwitch {
    companion object {
        /**
         * This is also a public static field, so Java callers can change it without setEnabled. It
         * starts as true.
         */
        @JvmField
        var enabled = true

        /** Whether an incoming video call is checked; the developer page turns it off to test the video page. */
        @JvmField
        var checkVideoCallState = true

        @JvmStatic
        fun isEnabled(): Boolean = enabled

        @JvmStatic
        fun setEnabled(enabled: Boolean) {
            this.enabled = enabled
        }
    }

}
