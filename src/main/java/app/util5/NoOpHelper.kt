package app.util5

// Does nothing.
object NoOpHelper {
    /**
     * Both arguments are ignored, so any values may be passed.
     */
    fun noOp(arg1: Boolean, arg2: Boolean){}
}
