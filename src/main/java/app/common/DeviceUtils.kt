package app.common

import android.os.Build

/** The system's release, model and brand as the dot and statistics parameters report them. */
object DeviceUtils {
    fun getRelease(): String? = Build.VERSION.RELEASE

    fun getModel(): String? = Build.MODEL

    fun getBrand(): String? = Build.BRAND

    val brand: String?
        @JvmName("brand") get() = Build.BRAND
}
