package app.iot.lib.storage.path

import android.app.Application

/** Where the app's databases are kept: the application's own database folder. */
object DatabasePathProvider {
    fun databasePath(application: Application, name: String): String = application.getDatabasePath(name).absolutePath
}
