/*
 * Exposes the device brand, model and Android release string from android.os.Build.
 */
package app.util

import android.os.Build

object BuildInfo {

    val brand get() = Build.BRAND

    val model get() = Build.MODEL

    val osVersion get() = Build.VERSION.RELEASE

}
