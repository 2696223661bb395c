/* STAND-IN of the network monitor SDK's OkHttp hook (not served): it keeps a default config and adds no monitoring. */
package app.monitor.config

import android.app.Application
import okhttp3.OkHttpClient

object OkHttpConfigurator {
    @JvmStatic
    val instance: OkHttpConfigurator
        get() = this

    var config: MonitorConfig = MonitorConfig.newBuilder().build()

    fun configure(app: Application, builder: OkHttpClient.Builder) = Unit
}
