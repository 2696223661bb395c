package app.base

/** Whether this is a debug build, from the build constants. */
object AppVersion {
    @JvmStatic
    val isDebug: Boolean
        get() = BuildConfig.DEBUG
}
