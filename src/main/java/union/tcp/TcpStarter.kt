package union.tcp

import android.app.Application
import app.base.DeviceInfo2
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.sdk.tcp.UnionTcpCommunication
import org.koin.core.context.GlobalContext

/**
 * Starts the app's long connection once, from the start sequence after Koin: the login packet
 * carries the signed-in user's token and id, the app version and the device's cuid; pushes that the
 * connection missed are fetched through UnionTcpCommunication. After a sign-in,
 * UserRepository.loginTcp logs in again (or enables the connection).
 */
object TcpStarter {

    private var started = false

    fun start(application: Application) {
        DeviceInfo2.setApplication(application)
        if (started) return
        started = true
        TcpFacade.setValueDelegate { key ->
            when (key) {
                "TOKEN" -> UCache.getCacheForUser().token
                "PARENT_ID" -> UCache.getCacheForUser().userId
                "VERSION" -> DeviceInfo2.getVersionName()
                else -> null
            }
        }.putValue("UDID", DeviceInfo2.getCuid())
        TcpFacade.init(application, GlobalContext.get().get<UnionTcpCommunication>())
    }
}
