package shared.base.ui.theme

import android.content.Context

/** The app's theme switch: the one theme the app has is enabled (the contact name page confirms with its button). */
object ThemeResolver {
    fun isEnabled(context: Context): Boolean = true
}
