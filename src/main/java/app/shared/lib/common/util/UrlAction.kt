package app.shared.lib.common.util

import android.content.Context
import android.content.Intent

object UrlAction {
    fun intentFor(context: Context): Intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
}
