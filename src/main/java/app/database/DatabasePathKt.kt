/*
 * Resolves a database file name to its absolute path through the Android context.
 */
package app.database

import android.content.Context

fun getDatabaseAbsolutePath(
    context: Context,
    name: String,
    useCustomDataDir: Boolean = false,
): String {
    return context.getDatabasePath(name).absolutePath
}
